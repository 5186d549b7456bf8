/*
 * Copies one NativeAd asset into the view passed to accept: headline, advertiser, media image,
 * call to action, or store name for any other kind. A missing optional text asset makes the view
 * INVISIBLE, so the layout keeps its space.
 */
package com.ixrerex.ads.nativead;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Objects;
import java.util.function.Consumer;

public final class NativeTextBinder implements Consumer {
    public final int kind;
    public final NativeAd nativeAd;

    /**
     * Fixes kind 2, so every object built here binds the media image.
     */
    public NativeTextBinder(NativeAdView nativeAdView, NativeAd nativeAd) {
        this.kind = 2;
        this.nativeAd = nativeAd;
    }

    public NativeTextBinder(NativeAd nativeAd, int i) {
        this.kind = i;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0:
                ((TextView) t).setText(this.nativeAd.getHeadline());
                break;
            case 1:
                TextView textView = (TextView) t;
                NativeAd ad = this.nativeAd;
                if (ad.getAdvertiser() != null) {
                    textView.setText(ad.getAdvertiser());
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                // Kind 2 puts the media's main image into the ImageView.
                NativeAd mediaAd = this.nativeAd;
                // Without media content the ImageView keeps what it showed; with media content but
                // no main image, setImageDrawable(null) clears it.
                if (mediaAd.getMediaContent() != null) {
                    Drawable drawable = mediaAd.getMediaContent().getMainImage();
                    ((ImageView) t).setImageDrawable(drawable);
                }
                break;
            case 3:
                TextView textView2 = (TextView) t;
                NativeAd ctaAd = this.nativeAd;
                // Here visibility is set before the text, while the advertiser branch sets the
                // text first; the end state is the same.
                if (ctaAd.getCallToAction() != null) {
                    textView2.setVisibility(View.VISIBLE);
                    textView2.setText(ctaAd.getCallToAction());
                } else {
                    textView2.setVisibility(View.INVISIBLE);
                }
                break;
            // Each kind outside 0 to 3 binds the store name.
            default:
                TextView textView3 = (TextView) t;
                NativeAd storeAd = this.nativeAd;
                if (storeAd.getStore() != null) {
                    textView3.setVisibility(View.VISIBLE);
                    textView3.setText(storeAd.getStore());
                } else {
                    textView3.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
