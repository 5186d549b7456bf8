/*
 * Loads an interstitial by trying ad unit ids one after another. Each attempt pushes a start event
 * and sets a success observer and an AdsLoadStepTask id 11 failure step. That step reports the
 * failure and calls loadAd with the next index.
 */
package com.ixrerex.ads.inter;

import android.content.Context;
import android.util.Log;

import com.ixrerex.ads.common.AdsLoadStepTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixrerex.ads.common.CustomInterLoadCallbacks;
import com.ixrerex.ads.open.FloorsAdLoadObserver;
import com.ixrerex.ads.open.FloorsAdLoader;
import com.ixrerex.ads.open.OnAdLoadedListener;
import com.ixrerex.ads.open.ValueHolder;
import com.ixrerex.events.data.AdsEvent;
import com.ixrerex.events.data.Events;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.config.AdsIdListKt;
import com.ixrerex.provider.config.AppConfig;

import java.util.List;

/**
 * Interstitial floors loader: tries each ad unit id in turn (remote config key, else the
 * defaults) and hands the first loaded ad, or null after the last failure, to the listener.
 */
public final class InterFloorsAdLoader implements FloorsAdLoader {
    private final Context context;
    private final String configKey;
    private final List<String> defaultIds;
    /** The screen the loads are reported for. */
    public String screen;

    public InterFloorsAdLoader(Context context, String configKey, List<String> defaultIds) {
        this.context = context;
        this.configKey = configKey;
        this.defaultIds = defaultIds;
    }

    @Override
    public void load(OnAdLoadedListener listener) {
        // The id list is read from remote config on each load call, so a config change applies to
        // the next load.
        loadAd(0, AdsIdListKt.getAdsIdList(AdManagerProvider.getInstance(), AppConfig.getInstance(), configKey, defaultIds), listener);
    }

    public void loadAd(int index, List<String> ids, OnAdLoadedListener listener) {
        // An empty list reports null at once with no events; after the last failure the chain
        // arrives here with index equal to the size.
        if (index >= ids.size()) {
            listener.onAdLoaded(null);
            return;
        }
        String adUnitId = ids.get(index);
        Log.d("InterFloorsAdLoader", "loadAd: " + adUnitId);
        pushAdEvent("ad_start_load", adUnitId);
        // Each attempt gets its own callbacks object, bound to this attempt's unit id and index.
        CustomInterLoadCallbacks callbacks = new CustomInterLoadCallbacks();
        callbacks.onAdLoadedRunnable = new FloorsAdLoadObserver(this, adUnitId, new ValueHolder(listener, 14), 1);
        callbacks.onAdLoadFailedRunnable = new AdsLoadStepTask(this, ids, listener, index, 11);
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), callbacks);
    }

    /**
     * Every event is tagged as interstitial, with the current screen as its place.
     */
    public void pushAdEvent(String event, String adUnitId) {
        AdsEvent adsEvent = Events.newAdsEvent();
        adsEvent.place(screen);
        adsEvent.event(event);
        adsEvent.type("interstitial");
        adsEvent.unitId(adUnitId);
        adsEvent.push(context);
    }
}
