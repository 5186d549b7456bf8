package com.ixrerex.ads.nativead;

import android.graphics.Rect;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;
import java.util.function.Consumer;

import kotlin.ExceptionsKt;

/**
 * Kind 0 applies a padding rect as margins; any other kind destroys a NativeAdView.
 */
public final class NativeHelperConsumer implements Consumer {
    public final int kind;
    public final NativeHelper helper;

    public NativeHelperConsumer(NativeHelper nativeHelper, int i) {
        this.kind = i;
        this.helper = nativeHelper;
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0:
                Rect rect = (Rect) t;
                NativeHelper nativeHelper = this.helper;
                Objects.requireNonNull(nativeHelper);
                ExceptionsKt.d("NativeHelper", "applyConfig: paddings " + rect);
                // Margins are set only where the layout params support them. The same rect goes to
                // both the placeholder and the shimmer, so the loading shimmer covers the same
                // area as the ad slot.
                if (nativeHelper.mPlaceholder.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) nativeHelper.mPlaceholder.getLayoutParams();
                    marginLayoutParams.topMargin = rect.top;
                    marginLayoutParams.bottomMargin = rect.bottom;
                    marginLayoutParams.leftMargin = rect.left;
                    marginLayoutParams.rightMargin = rect.right;
                }
                if (nativeHelper.mShimmerLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) nativeHelper.mShimmerLayout.getLayoutParams();
                    marginLayoutParams2.topMargin = rect.top;
                    marginLayoutParams2.bottomMargin = rect.bottom;
                    marginLayoutParams2.leftMargin = rect.left;
                    marginLayoutParams2.rightMargin = rect.right;
                    return;
                }
                return;
            default:
                NativeAdView nativeAdView = (NativeAdView) t;
                Objects.requireNonNull(this.helper);
                // Destroying releases the ad's resources, so the view must not be bound again
                // afterwards.
                nativeAdView.destroy();
                return;
        }
    }
}
