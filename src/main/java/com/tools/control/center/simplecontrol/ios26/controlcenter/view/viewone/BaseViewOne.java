/*
 * Base tile that fills itself with one padded ImageView and, when enableLiquidGlass() returns
 * false, paints its own rounded background. Subclasses reach the icon through getImage and may
 * replace the background after this constructor runs.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tools.control.center.simplecontrol.ios26.controlcenter.view.BaseViewControl;
import com.fenneria.liquidglass.LiquidGlassViewConfig;

import com.tools.control.center.simplecontrol.ios26.util.UiHelpersKt;

public abstract class BaseViewOne extends BaseViewControl {

    public final ImageView image;

    public BaseViewOne(Context context, int mScreenWidth, int mCornerRadius) {
        super(context, mScreenWidth, mCornerRadius);
        // Padding is 5% of mScreenWidth, so a width of 1080 gives 54 px on every side.
        int padding = (int) (5.0f * mScreenWidth / 100);
        image = new ImageView(context);
        image.setPadding(padding, padding, padding, padding);
        addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!enableLiquidGlass()) {
            // The product is an int, and the division is integer division before the float
            // conversion, so 1080 gives exactly 378.
            float r = mScreenWidth * 35 / 100;
            GradientDrawable drawable = TileShape.newDrawable(GradientDrawable.RECTANGLE);
            TileCorners.roundAndFill(r, 42.0F, 150.0F, drawable, mCornerRadius);
            setBackground(drawable);
            setAlpha(1f);
        }
    }

    public final ImageView getImage() {
        return image;
    }

    @Override
    public final LiquidGlassViewConfig defaultLiquidGlassConfig() {
        // The liquid-glass variant uses a fixed radius argument of 80.
        return UiHelpersKt.liquidGlassConfigViewWithRadius(80, getContext());
    }
}
