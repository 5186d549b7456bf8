/*
 * Keeps two first-in, first-out queues of loaded native ads, one for media ads and one for the
 * rest, chosen by the isMedia flag. addNativeAds appends to the tail, and getNativeAds prunes
 * entries from both queues and then takes from the head. Both do nothing, or return null, unless
 * the config flag native_repository_enable is true. The queues are static, so all callers share
 * them.
 */
package com.ixrerex.ads.nativead;

import android.util.Log;

import com.ixrerex.provider.config.AppConfig;
import com.ixrerex.provider.record.FunctionPredicate;
import com.ixrerex.provider.utils.UtilsKt;

import java.util.LinkedList;

import kotlin.collections.CollectionsKt;

public abstract class NativeRepository {

    public static final LinkedList<NativeAdsData> nativeAdsList = new LinkedList<>();
    public static final LinkedList<NativeAdsData> mediaNativeAdsList = new LinkedList<>();

    public static void addNativeAds(NativeAdsData adsData, boolean isMedia) {
        if (!AppConfig.getInstance().getBoolean("native_repository_enable")) {
            return;
        }

        if (UtilsKt.canLog()) {
            Log.d("NativeRepository", "native list size " + nativeAdsList.size() + " " + mediaNativeAdsList.size());
        }
        if (isMedia) {
            mediaNativeAdsList.addLast(adsData);
        } else {
            nativeAdsList.addLast(adsData);
        }
    }

    public static NativeAdsData getNativeAds(boolean isMedia) {
        // drop ads that are older than 15 minutes, already impressed or destroyed
        if (AppConfig.getInstance().getBoolean("native_repository_enable")) {
            // The cutoff is 900,000 ms before now, so an ad loaded 16 minutes ago has a loadedTime
            // below it and is removed.
            long minus15Min = System.currentTimeMillis() - 15 * 60 * 1000;

            // Both queues are pruned on every call, whichever one isMedia selects.
            nativeAdsList.removeIf(new FunctionPredicate(new NativeRepositoryAction(minus15Min, 0), 2));
            mediaNativeAdsList.removeIf(new FunctionPredicate(new NativeRepositoryAction(minus15Min, 2), 3));
        }

        if (!AppConfig.getInstance().getBoolean("native_repository_enable")) {
            return null;
        }

        if (isMedia) {
            // firstOrNull gives null for an empty queue, so that case returns null instead of
            // reaching removeFirst, which would throw.
            NativeAdsData first = CollectionsKt.firstOrNull(mediaNativeAdsList);
            if (first == null) {
                return null;
            }

            mediaNativeAdsList.removeFirst();
            return first;
        } else {
            NativeAdsData first = CollectionsKt.firstOrNull(nativeAdsList);
            if (first == null) {
                return null;
            }

            nativeAdsList.removeFirst();
            return first;
        }
    }
}
