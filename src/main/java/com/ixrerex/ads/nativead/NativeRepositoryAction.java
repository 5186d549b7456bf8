package com.ixrerex.ads.nativead;

import com.ixrerex.provider.config.AdManagerProvider;

import kotlin.jvm.functions.Function1;

/**
 * switching_field selects the branch. Every value tests a NativeAdsData for
 * removal.
 */
public final class NativeRepositoryAction implements Function1 {
    public final int switching_field;
    public final long f$0;

    public NativeRepositoryAction(long j, int i) {
        this.switching_field = i;
        this.f$0 = j;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                AdManagerProvider.getInstance();
                // True means remove: loaded before the cutoff held in f$0, already impressed, or
                // destroyed.
                return Boolean.valueOf(((NativeAdsData) obj).loadedTime < this.f$0 || ((NativeAdsData) obj).getImpressed() || ((NativeAdsData) obj).destroyed);
            default:
                AdManagerProvider.getInstance();
                return Boolean.valueOf(((NativeAdsData) obj).loadedTime < this.f$0 || ((NativeAdsData) obj).getImpressed() || ((NativeAdsData) obj).destroyed);
        }
    }
}
