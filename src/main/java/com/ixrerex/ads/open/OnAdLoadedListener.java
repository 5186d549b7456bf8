/*
 * Callback that receives a loaded ad wrapped as BaseAdMobData, which some callers treat as
 * possibly null.
 */
package com.ixrerex.ads.open;

public interface OnAdLoadedListener {

    void onAdLoaded(BaseAdMobData appOpenAd);
}
