/*
 * Adjusts a native ad image view from its NativeConfig. Kind 0 and every other kind except 1 hide
 * the view, as GONE or INVISIBLE depending on the ad type. Kind 1 raises the view's horizontal
 * margins to the stroke width.
 */
package com.ixrerex.ads.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrerex.provider.nativead.NativeConfig;

import java.util.function.Consumer;

public final class NativeHelperVisibilityConsumer implements Consumer {
    public final int kind;
    public final NativeConfig config;

    public NativeHelperVisibilityConsumer(NativeConfig config, int kind) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                ImageView imageView = (ImageView) o;
                // INVISIBLE keeps the view's space in the layout while GONE removes it, so the ad
                // type decides whether the row collapses.
                int visibility = NativeHelper.shouldGoneRatingBar(config.type) ? View.GONE : View.INVISIBLE;
                imageView.setVisibility(visibility);
                break;
            case 1:
                ImageView innerImageView = (ImageView) o;
                ViewGroup.LayoutParams lp = innerImageView.getLayoutParams();
                // Margins change only when the layout params support them; other params leave the
                // view untouched.
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    int strokeWidth = config.strokeWidth;
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
                    // With strokeWidth 3 and margins of 5 and 5 nothing changes; with 0 and 10
                    // both become 3, because both sides are set together.
                    if (strokeWidth > params.leftMargin || strokeWidth > params.rightMargin) {
                        params.leftMargin = strokeWidth;
                        params.rightMargin = strokeWidth;
                    }
                }
                break;
            // Any kind other than 0 or 1 applies the same rule as kind 0.
            default:
                ImageView ratingImageView = (ImageView) o;
                int ratingVisibility = NativeHelper.shouldGoneRatingBar(config.type) ? View.GONE : View.INVISIBLE;
                ratingImageView.setVisibility(ratingVisibility);
                break;
        }
    }
}
