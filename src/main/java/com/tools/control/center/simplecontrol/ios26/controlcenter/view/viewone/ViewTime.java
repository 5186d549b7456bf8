/*
 * Shows one centered, white text label that fills a frame with a liquid glass effect. The effect
 * is drawn only when a stored preference turns it on. The radius 50 glass settings come from a
 * shared helper, and the setters act on the inner label rather than on the frame.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.tools.control.center.simplecontrol.ios26.R;
import com.fenneria.liquidglass.LiquidGlassFrameLayout;
import com.fenneria.liquidglass.LiquidGlassViewConfig;

import com.tools.control.center.simplecontrol.ios26.util.UiHelpersKt;

public final class ViewTime extends LiquidGlassFrameLayout {
    public final TextView textViewBold;

    public ViewTime(Context context) {
        super(context);

        TextView textView = new TextView(context);
        this.textViewBold = textView;
        textView.setGravity(Gravity.CENTER);
        // -1 is 0xFFFFFFFF, which is opaque white.
        textView.setTextColor(-1);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.sfpro_regular));
        addView(textView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public final LiquidGlassViewConfig defaultLiquidGlassConfig() {
        return UiHelpersKt.liquidGlassConfigViewWithRadius(50, getContext());
    }

    @Override
    public final boolean enableLiquidGlass() {
        // Mode 0 is MODE_PRIVATE. If the key was never written, the effect stays off.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("sharedpreferences", 0);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("enable_liquid_glass", false);
        }
        return false;
    }

    public final TextView getTextViewBold() {
        return this.textViewBold;
    }

    /**
     * The drawable is set on the inner label, so the glass frame around it keeps its own look.
     */
    public final void setTextBackground(Drawable drawable) {
        this.textViewBold.setBackground(drawable);
    }

    public final void setTextSize(float size) {
        // Callers pass pixels, not sp.
        this.textViewBold.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public final void setTitle(String title) {
        this.textViewBold.setText(title);
    }
}
