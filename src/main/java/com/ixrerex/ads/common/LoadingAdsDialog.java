/*
 * A full-screen dialog without an action bar that shows the dialog_max_loading_ads layout and
 * paints the window background, status bar and navigation bar in the one bg_dialog_loading_ads
 * colour, so the loading view covers the whole screen. All window setup happens in onCreate after
 * the content view is set and is skipped entirely when the dialog has no window.
 */
package com.ixrerex.ads.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tools.control.center.simplecontrol.ios26.R;

public final class LoadingAdsDialog extends Dialog {
    public LoadingAdsDialog(Activity activity) {
        // The fullscreen no-action-bar Material theme removes the title area before any content is
        // added.
        super(activity, android.R.style.Theme_Material_NoActionBar_Fullscreen);
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_max_loading_ads);
        Window window = getWindow();
        if (window != null) {
            // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the status and navigation bar colours
            // below are ignored.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Matching the parent in both dimensions stops the dialog from shrinking to its
            // content size.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // One colour is read once and reused so background and system bars blend into a single
            // surface.
            int color = getContext().getColor(R.color.bg_dialog_loading_ads);
            window.setBackgroundDrawable(new ColorDrawable(color));
            window.setNavigationBarColor(color);
            window.setStatusBarColor(color);
            // Display cutout layout attributes exist only from API 28, so older devices skip this
            // step.
            if (Build.VERSION.SDK_INT >= 28) {
                DisplayCutouts.useShortEdges(window.getAttributes());
            }
        }
    }
}
