/*
 * Styles parts of a native ad from its NativeConfig, chosen by kind. Kind 0 colors the
 * call-to-action button's background and text. Kind 1 does nothing. Any other kind draws a 1 dp
 * rounded border on the icon of a rounded card, using a Pair of card and icon.
 */
package com.ixrerex.ads.nativead;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import com.ixrerex.provider.common.AdsExtensionKt;
import com.ixrerex.provider.nativead.NativeConfig;
import com.tools.control.center.simplecontrol.ios26.R;

import java.util.function.Consumer;

public final class NativeHelperStyler implements Consumer {
    public final int kind;
    public final NativeConfig config;
    public final Context context;

    public NativeHelperStyler(NativeConfig config, Context context, int kind) {
        this.kind = kind;
        this.config = config;
        this.context = context;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                TextView cta = (TextView) o;
                Drawable background = cta.getBackground();
                // When the background is a GradientDrawable its fill is set directly and tinted as
                // well; any other background gets only the tint.
                if (background instanceof GradientDrawable bgDrawable) {
                    Integer buttonColor = config.buttonColor;
                    // A null buttonColor leaves the background as inflated in either branch.
                    if (buttonColor != null) {
                        bgDrawable.setColor(buttonColor);
                        ColorStateList colorStateList = ColorStateList.valueOf(buttonColor);
                        ViewCompat.setBackgroundTintList(cta, colorStateList);
                    }
                } else {
                    Integer buttonColor = config.buttonColor;
                    if (buttonColor != null) {
                        ColorStateList colorStateList = ColorStateList.valueOf(buttonColor);
                        ViewCompat.setBackgroundTintList(cta, colorStateList);
                    }
                }
                // The text color is set apart from the background branch and only when configured.
                Integer buttonTextColor = config.buttonTextColor;
                if (buttonTextColor != null) {
                    cta.setTextColor(buttonTextColor);
                }
                return;
            }
            case 1:
                // Nothing is styled for this view.
                return;
            default: {
                // Draws a rounded border around the visible icon of a rounded card.
                Pair pair = (Pair) o;
                // Both checks are needed: a card with radius 0 or an icon that is invisible or
                // gone gets no border. For a radius of 16 px the border's corners are also 16 px,
                // so they follow the card.
                if (((CardView) pair.first).getRadius() > 0.0F && ((ImageView) pair.second).getVisibility() == View.VISIBLE) {
                    // A new drawable is made on each call, so no two icons share one border
                    // instance.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(((CardView) pair.first).getRadius());
                    int color = context.getColor(R.color.full_native_border_background_color);
                    // The stroke is 1 dp converted to pixels for the context's density, so its
                    // pixel width grows with screen density.
                    drawable.setStroke(AdsExtensionKt.dpToPx(1, context), color);
                    ((ImageView) pair.second).setBackground(drawable);
                }
                return;
            }
        }
    }
}
