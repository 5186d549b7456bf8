/*
 * Binds a NativeAd's icon (kind 0) or its price (any other kind) into the view passed to accept.
 * When the value is missing, the NativeConfig type decides between INVISIBLE and GONE. Each icon
 * branch ends in break, which leaves the switch, so the icon path never falls into the price code.
 */
package com.ixrerex.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ixrerex.provider.nativead.NativeConfig;
import com.ixrerex.provider.nativead.NativeType;

import java.util.function.Consumer;

public final class NativeIconPriceConsumer implements Consumer {
    public final int kind;
    public final NativeAd nativeAd;
    public final NativeConfig nativeConfig;

    public NativeIconPriceConsumer(NativeAd nativeAd, NativeConfig nativeConfig, int i) {
        this.kind = i;
        this.nativeAd = nativeAd;
        this.nativeConfig = nativeConfig;
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0:
                ImageView imageView = (ImageView) t;
                NativeAd ad = this.nativeAd;
                NativeAd.Image icon = ad.getIcon();
                NativeType nativeType = NativeType.SMALL_FULL_CLICK;
                NativeType nativeType2 = NativeType.MEDIUM_FULL_CLICK;
                NativeConfig nativeConfig = this.nativeConfig;
                // A missing icon keeps its space (INVISIBLE) for MEDIUM_FULL_CLICK and
                // SMALL_FULL_CLICK and collapses (GONE) for other types; the same rule applies
                // when the URI load throws or the icon has neither a drawable nor a URI.
                if (icon == null) {
                    NativeType nativeType3 = nativeConfig.type;
                    imageView.setVisibility((nativeType3 == nativeType2 || nativeType3 == nativeType) ? 4 : 8);
                    break;
                } else if (icon.getDrawable() != null) {
                    imageView.setImageDrawable(ad.getIcon().getDrawable());
                    imageView.setVisibility(View.VISIBLE);
                    break;
                } else if (icon.getUri() != null) {
                    try {
                        // Glide.with(imageView) ties the request to the view's lifecycle, and into
                        // replaces any earlier request on the same view.
                        RequestManager manager = Glide.with(imageView);
                        Uri uri = icon.getUri();
                        manager.as(Drawable.class).load(uri).into(imageView);
                        imageView.setVisibility(View.VISIBLE);
                        break;
                    } catch (Exception e) {
                        Log.w("NativeHelper", "populateUnifiedNativeAdView: ", e);
                        NativeType nativeType4 = nativeConfig.type;
                        imageView.setVisibility((nativeType4 == nativeType2 || nativeType4 == nativeType) ? 4 : 8);
                        break;
                    }
                } else {
                    NativeType nativeType5 = nativeConfig.type;
                    imageView.setVisibility((nativeType5 == nativeType2 || nativeType5 == nativeType) ? 4 : 8);
                    break;
                }
            default:
                TextView textView = (TextView) t;
                NativeAd priceAd = this.nativeAd;
                // A missing price collapses the TextView for type ordinals 6 and 7 and only hides
                // it for every other type, which is the reverse of the icon branch's pattern.
                if (priceAd.getPrice() != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(priceAd.getPrice());
                } else {
                    int ordinal = this.nativeConfig.type.ordinal();
                    textView.setVisibility((ordinal == 6 || ordinal == 7) ? 8 : 4);
                }
                break;
        }
    }
}
