package com.tools.control.center.simplecontrol.ios26.screen;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.activity.EdgeToEdgeApi26;
import androidx.activity.EdgeToEdgeApi28;
import androidx.activity.EdgeToEdgeApi29;
import androidx.activity.EdgeToEdgeApi30;
import androidx.activity.SystemBarStyle;
import androidx.activity.SystemBarStyle$Companion$auto$1;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewCompat$Api21Impl;
import androidx.core.view.WindowInsetsControllerCompat$Impl26;
import androidx.core.view.WindowInsetsControllerCompat$Impl30;
import androidx.core.view.WindowInsetsControllerCompat$Impl35;
import androidx.fragment.app.FragmentManager$1;
import androidx.work.Data$Builder;

import com.ixrerex.events.common.EventScreen;
import com.ixrerex.events.data.ActionEvent;
import com.ixrerex.provider.config.AdManagerProvider;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.billing.PurchaseHelper$$ExternalSyntheticLambda0;

import java.util.WeakHashMap;

/**
 * Base screen for the app's activities. It logs an open event, tells the interstitial manager
 * which screen is current on each resume, and paints both system bars with the background color.
 */
public abstract class BasesActivity extends AppCompatActivity implements EventScreen {
    public static void applyWindowsNonInsert(View view) {
        PurchaseHelper$$ExternalSyntheticLambda0 insetsListener = new PurchaseHelper$$ExternalSyntheticLambda0(17);
        WeakHashMap sViewPropertyAnimatorMap = ViewCompat.sViewPropertyAnimatorMap;
        // This replaces any insets listener already set on the view.
        ViewCompat$Api21Impl.setOnApplyWindowInsetsListener(view, insetsListener);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getScreen() {
        // Subclasses override this. Otherwise the open event and the interstitial manager receive
        // this default name.
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is registered with this activity as lifecycle owner, so the dispatcher
        // drops it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new FragmentManager$1(this, 2));
        // The open event is logged on a fresh start. A restored state whose
        // "isChangingConfigurations" flag is true skips it, so a recreation is not counted as a
        // second open.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("isChangingConfigurations")) {
            ActionEvent actionEvent = new ActionEvent(1);
            actionEvent.screen$1(getScreen());
            actionEvent.push(getContext());
        }

        // Both bars share the background color. Each getWindow() result is null-checked on its
        // own.
        int backgroundColor = getColor(R.color.background);
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(backgroundColor);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setNavigationBarColor(backgroundColor);
        }
        Window window3 = getWindow();
        if (window3 != null) {
            View view = window3.getDecorView();
            Data$Builder builder = new Data$Builder(view);
            // The controller implementation is picked by API level: 35 and up, 30 to 34, or the
            // API 26 variant below that.
            int sdkInt = Build.VERSION.SDK_INT;
            (sdkInt >= 35 ? new WindowInsetsControllerCompat$Impl35(window3, builder)
                    : sdkInt >= 30 ? new WindowInsetsControllerCompat$Impl30(window3, builder)
                    : new WindowInsetsControllerCompat$Impl26(window3, builder)).setAppearanceLightStatusBars(true);
        }
        Window window4 = getWindow();
        if (window4 != null) {
            View view2 = window4.getDecorView();
            Data$Builder builder2 = new Data$Builder(view2);
            int sdkInt2 = Build.VERSION.SDK_INT;
            (sdkInt2 >= 35 ? new WindowInsetsControllerCompat$Impl35(window4, builder2)
                    : sdkInt2 >= 30 ? new WindowInsetsControllerCompat$Impl30(window4, builder2)
                    : new WindowInsetsControllerCompat$Impl26(window4, builder2)).setAppearanceLightNavigationBars(true);
        }
    }

    public abstract void onHandleOnBackPressed();

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning from another activity points the interstitial
        // manager back at this screen.
        AdManagerProvider.getInstance().getInterLoadManager().setScreen(getScreen());
    }

    /**
     * This is set up by hand rather than through EdgeToEdge.enable. Despite the names, "dark" is
     * passed as the status bar style and "light" as the navigation bar style.
     */
    public final void setEnableEdgeToEdge() {
        SystemBarStyle$Companion$auto$1 autoDarkMode = SystemBarStyle$Companion$auto$1.INSTANCE;
        SystemBarStyle light = new SystemBarStyle(0, autoDarkMode);
        // uiMode & 48 masks the night-mode bits, and 32 means night mode is on. The status bar
        // style is fixed from that value at call time.
        SystemBarStyle dark = (getResources().getConfiguration().uiMode & 48) == 32 ? new SystemBarStyle(2, SystemBarStyle$Companion$auto$1.INSTANCE$1) : new SystemBarStyle(1, SystemBarStyle$Companion$auto$1.INSTANCE$2);
        int edgeToEdgeInit = EdgeToEdge.$r8$clinit;
        View view = getWindow().getDecorView();
        boolean detectDarkMode = (Boolean) dark.detectDarkMode.invoke(view.getResources());
        boolean detectDarkMode2 = (Boolean) autoDarkMode.invoke(view.getResources());
        // The EdgeToEdge implementation is chosen by API level, newest first.
        EdgeToEdgeApi26 impl = Build.VERSION.SDK_INT >= 30 ? new EdgeToEdgeApi30() : Build.VERSION.SDK_INT >= 29 ? new EdgeToEdgeApi29() : Build.VERSION.SDK_INT >= 28 ? new EdgeToEdgeApi28() : new EdgeToEdgeApi26();
        impl.setUp(dark, light, getWindow(), view, detectDarkMode, detectDarkMode2);
        impl.adjustLayoutInDisplayCutoutMode(getWindow());
    }
}
