package com.ixrerex.ads.nativead;

import com.ixrerex.provider.config.AdManagerProvider;

import kotlin.jvm.functions.Function1;

/**
 * classId selects the branch. Every value tests a NativeAdsData for
 * removal.
 */
public final class NativeRepositoryAction implements Function1 {
    public final int classId;
    public final long cutoffTime;

    public NativeRepositoryAction(long cutoffTime, int classId) {
        this.classId = classId;
        this.cutoffTime = cutoffTime;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                AdManagerProvider.getInstance();
                // True means remove: loaded before the cutoff held in cutoffTime, already impressed, or
                // destroyed.
                return Boolean.valueOf(((NativeAdsData) obj).loadedTime < this.cutoffTime || ((NativeAdsData) obj).getImpressed() || ((NativeAdsData) obj).destroyed);
            default:
                AdManagerProvider.getInstance();
                return Boolean.valueOf(((NativeAdsData) obj).loadedTime < this.cutoffTime || ((NativeAdsData) obj).getImpressed() || ((NativeAdsData) obj).destroyed);
        }
    }
}
