/*
 * Full-screen dialog shown while a resume ad loads. It inflates the given layout and falls back to
 * the default loading layout if inflation throws. It then stretches its window edge to edge,
 * colours the system bars, lets content use the display cutout on API 28 and above, and hides the
 * system bars.
 */
package com.ixrerex.ads.open;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.ViewGroup;

import com.ixrerex.ads.common.DisplayCutouts;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.tools.control.center.simplecontrol.ios26.R;


public final class ResumeSplashDialog extends Dialog {

    public final int layoutId;

    public ResumeSplashDialog(Context context, int layoutId) {
        // The fullscreen no-action-bar theme gives the dialog a full-screen window before onCreate
        // adjusts it.
        super(context, android.R.style.Theme_Material_NoActionBar_Fullscreen);
        this.layoutId = layoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view;
        try {
            // If inflating the supplied layout throws, the default loading layout is used instead,
            // so the dialog always has content.
            view = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
        } catch (Exception e) {
            Log.w("ResumeSplashDialog", "onCreate: ", e);
            view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_max_loading_ads, null, false);
        }
        setContentView(view);
        Window window = getWindow();

        // Without a window the styling below is skipped and the dialog keeps its theme defaults.
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        int backgroundColor = getContext().getColor(R.color.bg_dialog_loading_ads);
        // A background on the layout is moved onto the window so it fills the whole window.
        // Otherwise the loading colour resource is used.
        if (view.getBackground() != null) {
            Log.d("ResumeSplashDialog", "onCreate: custom background");
            Drawable background = view.getBackground();
            view.setBackground(null);
            window.setBackgroundDrawable(background);
        } else {
            window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
        // The bar colours always come from the colour resource, even when the layout supplies its
        // own background.
        window.setNavigationBarColor(backgroundColor);
        window.setStatusBarColor(backgroundColor);

        // Display cutout mode for API 28+
        if (Build.VERSION.SDK_INT >= 28) {
            DisplayCutouts.useShortEdges(window.getAttributes());
        }
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, view);
        // Hide all the system bars.
        insetsController.hide(WindowInsetsCompat.Type.systemBars());
        // Configure the behavior of the hidden system bars.
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
