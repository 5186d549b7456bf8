/*
 * Runs one deferred step chosen by id over three untyped slots, cast on each run to what that id
 * needs. Id 9 needs a NativeHelper, a NoAdsModel and a View. Ids 10 and 11 need a floors loader,
 * its id list and the listener. The floors steps are what move a loader to its next ad unit id
 * after a failure.
 */
package com.ixrerex.ads.common;

import android.view.View;

import com.ixrerex.ads.inter.InterFloorsAdLoader;
import com.ixrerex.ads.nativead.NativeHelper;
import com.ixrerex.ads.open.OpenFloorsAdLoader;
import com.ixrerex.ads.open.OnAdLoadedListener;
import com.ixrerex.provider.model.NoAdsModel;

import java.util.List;

/**
 * One Runnable for several callers, chosen by id: 9 shows a cross ad in its prepared view; 10
 * (open) and 11 (interstitial) report a failed floor and go on with the next ad unit id.
 */
public final class AdsLoadStepTask implements Runnable {
    private final int id;
    private final Object f0;
    private final Object f1;
    private final Object f2;
    private final int index;

    public AdsLoadStepTask(Object f0, Object f1, Object f2, int id) {
        // Index defaults to 0, and only the floors steps read it.
        this(f0, f1, f2, 0, id);
    }

    public AdsLoadStepTask(Object f0, Object f1, Object f2, int index, int id) {
        this.id = id;
        this.f0 = f0;
        this.f1 = f1;
        this.f2 = f2;
        this.index = index;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (id) {
            case 9:
                ((NativeHelper) f0).applyProAdsView((NoAdsModel) f1, (View) f2);
                return;
            case 10: {
                OpenFloorsAdLoader loader = (OpenFloorsAdLoader) f0;
                List<String> ids = (List<String>) f1;
                loader.pushAdEvent("ad_load_failed", ids.get(index));
                loader.load(index + 1, ids, (OnAdLoadedListener) f2);
                return;
            }
            case 11: {
                InterFloorsAdLoader loader = (InterFloorsAdLoader) f0;
                List<String> ids = (List<String>) f1;
                // With ids [a, b] and index 0, this reports a as failed and calls loadAd(1); a
                // failure there leads to loadAd(2), which hands null to the listener.
                loader.pushAdEvent("ad_load_failed", ids.get(index));
                loader.loadAd(index + 1, ids, (OnAdLoadedListener) f2);
                return;
            }
            default:
        }
    }
}
