/*
 * App open ad load callback that, after logging the failure message at debug level, runs an
 * AdsLoadStepTask on failure, or hands the loaded AppOpenAd to a FloorsAdLoadObserver. Both public
 * fields must be set before loading and are nulled after either outcome, so each handler runs at
 * most once.
 */
package com.ixrerex.ads.common;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ixrerex.ads.open.FloorsAdLoadObserver;

public final class CustomOpenAdLoadCallbacks extends AppOpenAd.AppOpenAdLoadCallback {
    public AdsLoadStepTask onAdLoadFailedRunnable;
    public FloorsAdLoadObserver onAdLoadedRunnable;

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("CustomOpenAdLoad", "onAdFailedToLoad: " + loadAdError.getMessage());
        AdsLoadStepTask failedRunnable = this.onAdLoadFailedRunnable;
        if (failedRunnable != null) {
            failedRunnable.run();
        }
        // Both handlers are dropped even on failure, so a later success callback would be ignored.
        this.onAdLoadedRunnable = null;
        this.onAdLoadFailedRunnable = null;
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        FloorsAdLoadObserver loadedCallback = this.onAdLoadedRunnable;
        if (loadedCallback != null) {
            // The same observer type as the interstitial callback receives the app open ad here.
            loadedCallback.onChanged(appOpenAd);
        }
        this.onAdLoadedRunnable = null;
        this.onAdLoadFailedRunnable = null;
    }
}
