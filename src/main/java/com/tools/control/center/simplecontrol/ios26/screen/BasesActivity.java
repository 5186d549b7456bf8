/*
 * Abstract base for the app's activities, extending AppCompatActivity and implementing
 * EventScreen. In onCreate it routes every back press to the subclass hook onHandleOnBackPressed,
 * pushes a screen-open ActionEvent and paints both system bars with the background color. In
 * onResume it passes getScreen() to the interstitial load manager. Subclasses supply the screen
 * name by overriding getScreen, and they must implement onHandleOnBackPressed.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.ixrerex.events.common.EventScreen;
import com.ixrerex.events.data.ActionEvent;
import com.ixrerex.provider.config.AdManagerProvider;
import com.tools.control.center.simplecontrol.ios26.R;

public abstract class BasesActivity extends AppCompatActivity implements EventScreen {
    /**
     * Sets SystemBarsPadding(17) as the view's window-insets listener, replacing any listener
     * already on that view.
     */
    public static void applyWindowsNonInsert(View view) {
        SystemBarsPadding insetsListener = new SystemBarsPadding(17);
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Subclasses override this to name their screen; the open event in onCreate and the
     * interstitial manager in onResume both use whatever it returns.
     */
    @Override
    public String getScreen() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is created enabled, so the default finish-on-back never runs, and each
        // subclass decides for itself whether to close.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onHandleOnBackPressed();
            }
        });
        // A null bundle means a fresh start, so the event is pushed. After a rotation the flag
        // saved as true skips the event. A bundle without the flag reads as false, so the event is
        // pushed.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("isChangingConfigurations")) {
            ActionEvent actionEvent = new ActionEvent(1);
            actionEvent.screen(getScreen());
            actionEvent.push(getContext());
        }

        // Both bars get the same background color, and light appearance is requested for both, so
        // their icons are drawn dark.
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
            WindowCompat.getInsetsController(window3, window3.getDecorView()).setAppearanceLightStatusBars(true);
        }
        Window window4 = getWindow();
        if (window4 != null) {
            WindowCompat.getInsetsController(window4, window4.getDecorView()).setAppearanceLightNavigationBars(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so a recreation logs no second open event.
        outState.putBoolean("isChangingConfigurations", isChangingConfigurations());
    }

    public abstract void onHandleOnBackPressed();

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from another activity sets the manager's
        // screen name to this one again.
        AdManagerProvider.getInstance().getInterLoadManager().setScreen(getScreen());
    }

    /**
     * Despite the names, "dark" is passed as the status bar style and "light" as the navigation
     * bar style.
     */
    public final void setEnableEdgeToEdge() {
        SystemBarStyle light = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT);
        // Masking uiMode with 48 keeps the night bits, and 32 means night mode is on. In night
        // mode the status bar gets the dark transparent style; otherwise it gets the light one.
        SystemBarStyle dark = (getResources().getConfiguration().uiMode & 48) == 32
                ? SystemBarStyle.dark(Color.TRANSPARENT) : SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT);
        EdgeToEdge.enable(this, dark, light);
    }
}
