/*
 * Observes the result of a floors ad load and passes it on. Kind 0 treats the observed value as an
 * app open ad; any other kind treats it as an interstitial. Each branch pushes an ad_load_success
 * event for the ad unit and gives the ad, wrapped in CapturedValueActions, to the listener held in
 * the shared holder. It then empties the holder, so the listener runs at most once unless the
 * holder is filled again.
 */
package com.ixrerex.ads.open;

import android.util.Log;

import com.ixrerex.ads.inter.InterFloorsAdLoader;
import androidx.lifecycle.Observer;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixrerex.ads.common.CapturedValueActions;

import java.util.Optional;


public final class FloorsAdLoadObserver implements Observer {
    // Selects the loader type: 0 app open loader, others interstitial loader
    private final int kind;
    private final FloorsAdLoader owner;
    private final String adUnitId;
    private final ValueHolder holder;

    public FloorsAdLoadObserver(FloorsAdLoader appOpenFloorsLoader, String adUnitId, ValueHolder listenerHolder, int type) {
        this.kind = type;
        this.owner = appOpenFloorsLoader;
        this.adUnitId = adUnitId;
        this.holder = listenerHolder;
    }

    @Override
    public final void onChanged(Object o) {
        switch (this.kind) {
            case 0:
                // For kind 0 the observed value must be an AppOpenAd and the owner an
                // OpenFloorsAdLoader, or the casts throw.
                AppOpenAd appOpenAd = (AppOpenAd) o;
                ((OpenFloorsAdLoader) owner).pushAdEvent("ad_load_success", this.adUnitId);
                Optional.ofNullable((OnAdLoadedListener) this.holder.value).ifPresent(new CapturedValueActions(appOpenAd, 5));
                this.holder.value = null;
                return;
            default:
                // For any other kind the value must be an InterstitialAd and the owner an
                // InterFloorsAdLoader.
                InterstitialAd interstitialAd = (InterstitialAd) o;
                InterFloorsAdLoader interFloorsAdLoader = (InterFloorsAdLoader) owner;
                Log.d("InterFloorsAdLoader", "loadAd: loaded");
                interFloorsAdLoader.pushAdEvent("ad_load_success", this.adUnitId);
                Optional.ofNullable((OnAdLoadedListener) this.holder.value).ifPresent(new CapturedValueActions(interstitialAd, 4));
                this.holder.value = null;
        }
    }
}
