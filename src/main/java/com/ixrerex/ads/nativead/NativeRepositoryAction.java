package com.ixrerex.ads.nativead;

import androidx.datastore.preferences.core.MutablePreferences;

import com.google.firebase.heartbeatinfo.HeartBeatInfoStorage;
import com.ixrerex.provider.config.AdManagerProvider;

import kotlin.jvm.functions.Function1;

/**
 * switching_field selects the branch. Values 0 and any other except 1 test a NativeAdsData for
 * removal. Value 1 writes f$0 into preferences.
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
            case 1:
                ((MutablePreferences) obj).setUnchecked$datastore_preferences_core(HeartBeatInfoStorage.GLOBAL, Long.valueOf(this.f$0));
                return null;
            default:
                AdManagerProvider.getInstance();
                return Boolean.valueOf(((NativeAdsData) obj).loadedTime < this.f$0 || ((NativeAdsData) obj).getImpressed() || ((NativeAdsData) obj).destroyed);
        }
    }
}
