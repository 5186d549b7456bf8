/*
 * Holds one step of binding a native ad into its views, chosen by kind and run through
 * Optional.ifPresent so an absent view or content skips it. Kind 0 wraps the ad view in
 * NativeViewElements and hands it to the helper's applyNativeConfig. Kind 1 creates a kind 3
 * instance that binds the ad's media content. Kind 3 also widens the margins around the stroke.
 * Kind 2 adds the icon container to a shared list, and any other kind loads an image with Glide or
 * falls back to a placeholder.
 */
package com.ixrerex.ads.nativead;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ixrerex.provider.nativead.NativeConfig;
import com.ixrerex.provider.nativead.NativeMediaType;
import com.ixrerex.provider.nativead.NativeType;

import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Consumer;

public final class NativeHelperBindConsumer implements Consumer {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The three slots take different types per kind; the casts in accept fail with
     * ClassCastException if they don't match.
     */
    public NativeHelperBindConsumer(Object o, Object o2, Object o3, int kind) {
        this.kind = kind;
        this.first = o;
        this.second = o2;
        this.third = o3;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                NativeAdView nativeAdView = (NativeAdView) o;
                NativeHelper nativeHelper = (NativeHelper) first;
                NativeViewElements nativeViewProxy = new NativeViewElements(nativeAdView);
                nativeHelper.applyNativeConfig(nativeViewProxy, (NativeConfig) second, (NativeMediaType) third);
                break;
            case 1:
                MediaView mediaView = (MediaView) o;
                NativeViewElements nativeElements = (NativeViewElements) third;
                // getMediaContent may return null, in which case the Optional skips binding and
                // the MediaView keeps no content.
                Optional.ofNullable(((NativeAd) first).getMediaContent())
                        .ifPresent(new NativeHelperBindConsumer(mediaView, (NativeConfig) second, nativeElements, 3));
                break;
            case 2:
                ImageView imageView = (ImageView) o;
                // The container is collected only for an icon view that is GONE and only in the
                // LARGE_NEW layout; first is compared by reference.
                if (imageView.getVisibility() == View.GONE && first == NativeType.LARGE_NEW) {
                    NativeViewElements nativeViewProxy2 = (NativeViewElements) second;
                    ArrayList list = (ArrayList) third;
                    nativeViewProxy2.getIconContainerOptional().ifPresent(new NativeHelperCollector(list, 0));
                }
                break;
            case 3:
                MediaContent mediaContent = (MediaContent) o;
                MediaView targetMediaView = (MediaView) first;
                targetMediaView.setMediaContent(mediaContent);
                NativeConfig config = (NativeConfig) second;
                // Margins change only when a stroke is shown and its width is positive; a width of
                // 0 leaves the layout as it is.
                if (config.showStroke && config.strokeWidth > 0) {
                    ViewGroup.LayoutParams layoutParam = targetMediaView.getLayoutParams();
                    if (layoutParam instanceof ViewGroup.MarginLayoutParams) {
                        int strokeWidth3 = config.strokeWidth;
                        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParam;
                        // If strokeWidth is 4 and the margins are 8 left and 2 right, both become
                        // 4: the larger side is also lowered, because both sides are always set
                        // together.
                        if (strokeWidth3 > margins.leftMargin || strokeWidth3 > margins.rightMargin) {
                            margins.leftMargin = strokeWidth3;
                            margins.rightMargin = strokeWidth3;
                        }
                    }
                    NativeViewElements mediaElements = (NativeViewElements) third;
                    // The blur background, if present, gets the same margin rule through the kind
                    // 1 visibility consumer.
                    mediaElements.getBlurBackgroundOptional().ifPresent(new NativeHelperVisibilityConsumer(config, 1));
                }
                break;
            // Covers every kind other than 0 to 3: first is the helper, second the image link and
            // third an optional drawable resource id.
            default:
                ImageView imageViewInEither = (ImageView) o;
                NativeHelper nativeHelperInEither = (NativeHelper) first;
                String link = (String) second;
                Integer placeholder = (Integer) third;
                try {
                    // With no link or no context only the placeholder is shown; with no
                    // placeholder either, the view is left unchanged.
                    if (link == null || nativeHelperInEither.mContext == null) {
                        if (placeholder != null) {
                            imageViewInEither.setImageResource(placeholder);
                        }
                    } else {
                        RequestBuilder<Drawable> requestBuilder = Glide.with(nativeHelperInEither.mContext).load(link);
                        if (placeholder != null) {
                            requestBuilder = requestBuilder.placeholder(placeholder);
                        }
                        requestBuilder.into(imageViewInEither);
                    }
                } catch (Exception e) {
                    Log.d("NativeHelper", "populateProAdView: ", e);
                }
                break;
        }
    }
}
