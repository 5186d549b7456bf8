/*
 * Interstitial load callback that, after logging the error message, runs an AdsLoadStepTask on
 * failure or passes the loaded ad to a FloorsAdLoadObserver on success. The caller sets both
 * public fields before loading; whichever outcome arrives, both are nulled afterwards, so any
 * later callback does nothing.
 */
package com.ixrerex.ads.common;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixrerex.ads.open.FloorsAdLoadObserver;

public final class CustomInterLoadCallbacks extends InterstitialAdLoadCallback {
    public AdsLoadStepTask onAdLoadFailedRunnable;
    public FloorsAdLoadObserver onAdLoadedRunnable;

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("CustomInterLoadCallback", "onAdFailedToLoad: " + loadAdError.getMessage());
        // Reading the field into a local keeps the null check and the call on the same reference.
        AdsLoadStepTask failedRunnable = this.onAdLoadFailedRunnable;
        if (failedRunnable != null) {
            failedRunnable.run();
        }
        // Clearing both fields means neither handler can run again once one outcome has been
        // delivered.
        this.onAdLoadedRunnable = null;
        this.onAdLoadFailedRunnable = null;
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        FloorsAdLoadObserver loadedCallback = this.onAdLoadedRunnable;
        if (loadedCallback != null) {
            // The observer receives the InterstitialAd as the changed value.
            loadedCallback.onChanged(interstitialAd);
        }
        this.onAdLoadedRunnable = null;
        this.onAdLoadFailedRunnable = null;
    }
}
