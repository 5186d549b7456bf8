package com.ixrerex.ads.nativead;

import kotlin.jvm.functions.Function1;

/**
 * Matches entries whose nativeAd equals the held entry's nativeAd. Both branches compute the same
 * test, so switching_field does not change the result.
 */
public final class SameNativeAdFilter implements Function1 {
    public final int switching_field;
    public final NativeAdsData f$0;

    public SameNativeAdFilter(NativeAdsData nativeAdsData, int i) {
        this.switching_field = i;
        this.f$0 = nativeAdsData;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                // The tested entry's nativeAd must not be null, or equals throws.
                return Boolean.valueOf(((NativeAdsData) obj).nativeAd.equals(this.f$0.nativeAd));
            default:
                return Boolean.valueOf(((NativeAdsData) obj).nativeAd.equals(this.f$0.nativeAd));
        }
    }
}
