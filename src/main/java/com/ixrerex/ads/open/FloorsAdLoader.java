/*
 * Contract for loaders that fetch an ad and report the result to the given listener.
 */
package com.ixrerex.ads.open;

public interface FloorsAdLoader {

    void load(OnAdLoadedListener onAdLoadedListener);
}
