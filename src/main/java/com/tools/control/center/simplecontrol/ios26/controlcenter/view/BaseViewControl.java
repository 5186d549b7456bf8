/*
 * Tiles keep the width passed to the constructor and read the glass setting from shared
 * preferences. Subclasses override onClick and onLongClick; the defaults do nothing, and
 * onLongClick reports the press as unused.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenneria.liquidglass.LiquidGlassRelativeLayout;
import com.tools.control.center.simplecontrol.ios26.controlcenter.ViewControlCenter;

/**
 * Base of the panel's tiles: sized from the panel's width, glass when enable_liquid_glass is set.
 * The panel calls onClick on a tap and onLongClick on a long press.
 */
public class BaseViewControl extends LiquidGlassRelativeLayout {
    public final int screenWidth;

    public BaseViewControl(Context context, int screenWidth, int color) {
        super(context);
        this.screenWidth = screenWidth;
    }

    public final int getScreenWidth() {
        return screenWidth;
    }

    @Override
    public boolean enableLiquidGlass() {
        // The flag is read again on every call, so a changed preference takes effect the next time
        // glass is asked for; a missing key means no glass.
        SharedPreferences preferences = getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        return preferences != null && preferences.getBoolean("enable_liquid_glass", false);
    }

    public void onClick() {
    }

    /** True when the long press was used. */
    public boolean onLongClick(ViewControlCenter viewControlCenter) {
        // The panel returns this value to Android from its long-press listener, so false leaves
        // the press unconsumed.
        return false;
    }

    /** Pressed: the tile shrinks a little and springs back. */
    public void touchDown() {
        // Two 100 ms steps take the tile down to 95% and back to full size, 200 ms in all.
        animate().scaleX(0.95f).scaleY(0.95f).setDuration(100)
                .withEndAction(() -> animate().scaleX(1f).scaleY(1f).setDuration(100).start()).start();
    }
}
