/*
 * Runs a waterfall over ad unit ids. The one-argument load builds the id list and starts at index
 * 0. Each attempt pushes an ad_start_load event and calls AppOpenAd.load with a fresh AdRequest.
 * The callbacks object carries two runnables: one forwards a loaded ad, and the other, on failure,
 * continues from the next index with the same list and listener.
 */
package com.ixrerex.ads.open;

import android.content.Context;

import com.ixrerex.ads.common.AdsLoadStepTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ixrerex.ads.common.CustomOpenAdLoadCallbacks;
import com.ixrerex.events.data.AdsEvent;
import com.ixrerex.events.data.Events;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.config.AdsIdListKt;
import com.ixrerex.provider.config.AppConfig;

import java.util.List;

/**
 * App-open floors loader: tries each ad unit id in turn (remote config key, else the defaults)
 * and hands the first loaded ad, or null after the last failure, to the listener.
 */
public final class OpenFloorsAdLoader implements FloorsAdLoader {
    private final Context context;
    private final String configKey;
    private final List<String> defaultIds;
    /** The screen the loads are reported for. */
    public String screen;

    public OpenFloorsAdLoader(Context context, String configKey, List<String> defaultIds) {
        this.context = context;
        this.configKey = configKey;
        this.defaultIds = defaultIds;
    }

    @Override
    public void load(OnAdLoadedListener listener) {
        // The list comes from the remote config key, falling back to defaultIds.
        load(0, AdsIdListKt.getAdsIdList(AdManagerProvider.getInstance(), AppConfig.getInstance(), configKey, defaultIds), listener);
    }

    public void load(int index, List<String> ids, OnAdLoadedListener listener) {
        // This also covers an empty list, where the listener hears null with no request made.
        // Example: with two ids, failures at indexes 0 and 1 lead to index 2 and null.
        if (index >= ids.size()) {
            listener.onAdLoaded(null);
            return;
        }
        String adUnitId = ids.get(index);
        pushAdEvent("ad_start_load", adUnitId);
        CustomOpenAdLoadCallbacks callbacks = new CustomOpenAdLoadCallbacks();
        // The listener travels inside a ValueHolder of id 14.
        callbacks.onAdLoadedRunnable = new FloorsAdLoadObserver(this, adUnitId, new ValueHolder(listener, 14), 0);
        // The failure task keeps the list, the listener and the current index, which is all it
        // needs to try the next id.
        callbacks.onAdLoadFailedRunnable = new AdsLoadStepTask(this, ids, listener, index, 10);
        AppOpenAd.load(context, adUnitId, new AdRequest.Builder().build(), callbacks);
    }

    /**
     * screen is read at push time, so set it before load for the events to carry the right place.
     */
    public void pushAdEvent(String event, String adUnitId) {
        AdsEvent adsEvent = Events.newAdsEvent();
        adsEvent.place(screen);
        adsEvent.event(event);
        adsEvent.type("openAd");
        adsEvent.unitId(adUnitId);
        adsEvent.push(context);
    }
}
