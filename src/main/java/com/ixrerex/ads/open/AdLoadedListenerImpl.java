/*
 * Routes a finished ad load back to the manager that asked for it, with the kind code choosing
 * which manager gets the ad and how its loading flags and waiting callback change. Owner and
 * callback are stored as plain objects and only cast inside onAdLoaded. The constructor arguments
 * must therefore match the kind, or the cast throws ClassCastException when the load completes.
 */
package com.ixrerex.ads.open;

import android.util.Log;

import com.ixrerex.ads.inter.InterLoadManagerImpl;
import com.ixrerex.ads.inter.InterShowManagerImpl;
import com.ixrerex.provider.base.NextActionListener;

import java.util.Optional;

public final class AdLoadedListenerImpl implements OnAdLoadedListener {
    // Selects the owner type: 0 open ads, 1 inter load, 2 inter show, others resume ads
    private final int kind;
    private final Object owner;
    private final Object callback;

    public AdLoadedListenerImpl(int kind, Object owner, Object callback) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onAdLoaded(BaseAdMobData baseAdMobData) {
        switch (this.kind) {
            default:
                // Resume path: stores the ad, clears the loading flag and stamps the load time. It
                // then runs the listener in the holder and empties the holder, so a later load
                // will not fire the same listener again.
                ResumeAdsManagerImpl resumeAdsManagerImpl = (ResumeAdsManagerImpl) owner;
                ValueHolder listenerHolder = (ValueHolder) callback;
                resumeAdsManagerImpl.appOpenAd = baseAdMobData;
                resumeAdsManagerImpl.isLoadingAd = false;
                resumeAdsManagerImpl.loadTime = System.currentTimeMillis();
                Log.d("ResumeAdsManagerImpl", "onAdLoaded.");
                Optional.ofNullable((NextActionListener) listenerHolder.value).ifPresent(NextActionListener::onNextAction);
                listenerHolder.value = null;
                return;
            case 1:
                // Inter load path: the ad is stored even when null, and a null callback is
                // tolerated.
                InterLoadManagerImpl interLoadManagerImpl = (InterLoadManagerImpl) owner;
                NextActionListener nextActionListener = (NextActionListener) callback;
                interLoadManagerImpl.mAdmob = baseAdMobData;
                interLoadManagerImpl.mLoading = false;
                if (nextActionListener != null) {
                    nextActionListener.onNextAction();
                }
                return;
            case 2:
                InterShowManagerImpl interShowManagerImpl = (InterShowManagerImpl) owner;
                NextActionListener nextAction = (NextActionListener) callback;
                // Both branches clear mLoading and run the callback, but only a non-null ad
                // replaces mAdmob, so a failed load keeps any earlier ad. The callback must be
                // non-null here because it is called without a check.
                if (baseAdMobData != null) {
                    interShowManagerImpl.mLoading = false;
                    interShowManagerImpl.mAdmob = baseAdMobData;
                    nextAction.onNextAction();
                    return;
                } else {
                    interShowManagerImpl.mLoading = false;
                    nextAction.onNextAction();
                    return;
                }
            case 0:
                // Open path: appOpenAd is set even when null, no loading flag is touched, and the
                // callback is then called.
                OpenAdsManagerImpl openAdsManagerImpl = (OpenAdsManagerImpl) owner;
                openAdsManagerImpl.appOpenAd = baseAdMobData;
                Log.d("OpenAdsManagerImpl", "onAdLoaded. " + baseAdMobData);
                ((NextActionListener) callback).onNextAction();
        }
    }
}
