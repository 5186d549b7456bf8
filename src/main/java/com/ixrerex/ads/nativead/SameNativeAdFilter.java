package com.ixrerex.ads.nativead;

import kotlin.jvm.functions.Function1;

/**
 * Matches entries whose nativeAd equals the held entry's nativeAd. Both branches compute the same
 * test, so classId does not change the result.
 */
public final class SameNativeAdFilter implements Function1 {
    public final int classId;
    public final NativeAdsData nativeAdsData;

    public SameNativeAdFilter(NativeAdsData nativeAdsData, int classId) {
        this.classId = classId;
        this.nativeAdsData = nativeAdsData;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                // The tested entry's nativeAd must not be null, or equals throws.
                return Boolean.valueOf(((NativeAdsData) obj).nativeAd.equals(this.nativeAdsData.nativeAd));
            default:
                return Boolean.valueOf(((NativeAdsData) obj).nativeAd.equals(this.nativeAdsData.nativeAd));
        }
    }
}
