/*
 * Flashlight tile with the same two-layer TransitionDrawable background as the battery-save tile.
 * Layer 0 is the off look and layer 1 the on look, and callers change state by running the
 * transition on the public field.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;

import com.tools.control.center.simplecontrol.ios26.R;

public final class ViewFlash extends ViewOneChange {

    public final TransitionDrawable transition;

    public ViewFlash(Context context, int mScreenWidth, int mCornerRadius) {
        super(context, mScreenWidth, mCornerRadius);
        float r = mScreenWidth * 35 / 100;
        GradientDrawable offBackground = TileShape.newDrawable(GradientDrawable.RECTANGLE);
        // The off layer is filled with the value passed as mCornerRadius, which the one-argument
        // constructor sets to Color.parseColor("#99000000").
        TileCorners.roundAndFill(r, 42.0F, 150.0F, offBackground, mCornerRadius);

        int onColor = 0xC3FFFFFF;
        GradientDrawable onBackground = TileShape.newDrawable(GradientDrawable.RECTANGLE);
        TileCorners.roundAndFill(r, 42.0F, 150.0F, onBackground, onColor);
        Drawable[] drawables = new Drawable[2];
        drawables[0] = offBackground;
        drawables[1] = onBackground;
        transition = new TransitionDrawable(drawables);
        setBackground(transition);
    }

    public ViewFlash(Context context) {
        this(
                context,
                context.getResources().getBoolean(R.bool.is_tablet) ? (context.getResources().getDisplayMetrics().widthPixels / 2) : context.getResources().getDisplayMetrics().widthPixels,
                Color.parseColor("#99000000")
        );
    }
}
