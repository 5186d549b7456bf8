/*
 * Loads and shows one full-screen ad on the splash screen, taking it from either an interstitial
 * loader or an app-open loader. load asks the loaders in a configured order and tries the other
 * one when the first gives back null, then keeps the result in appOpenAd. showOpenAds shows that
 * ad over a loading dialog and sends analytics events for failure, show and click. The two methods
 * share appOpenAd, mLoading, isShowingAd and showTime: load has to fill appOpenAd before
 * showOpenAds can show anything, and the showTime written by a show blocks the next load for a
 * configured interval.
 */
package com.ixrerex.ads.open;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixrerex.ads.inter.InterFloorsAdLoader;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrerex.ads.common.CustomFullScreenCallback;
import com.ixrerex.ads.common.LoadingAdsDialog;
import com.ixrerex.events.common.EventConfig;
import com.ixrerex.events.data.AdsEvent;
import com.ixrerex.provider.base.NextActionListener;
import com.ixrerex.provider.config.AppConfig;
import com.ixrerex.provider.open.OpenAdsManager;
import com.ixrerex.provider.record.AdsRecord;
import com.ixrerex.provider.record.AdsScreenRecorder;
import com.tools.control.center.simplecontrol.ios26.screen.SplashActivity;

import java.util.Optional;

import com.ixrerex.ads.common.DialogExtKt;


import com.ixrerex.events.data.Events;

public final class OpenOrInterAdsManager implements OpenAdsManager {
    /**
     * The single cached ad from either loader; it is set to null by clearAd, when showing fails,
     * and once the ad has been shown.
     */
    public BaseAdMobData appOpenAd;
    public InterFloorsAdLoader interLoader;
    public OpenFloorsAdLoader openLoader;

    public boolean isShowingAd;
    /**
     * Wall-clock time of the last show attempt; it stays 0 until the first show, so the first load
     * is not held back by the interval.
     */
    public long showTime;
    public Context mContext;
    /**
     * Stops a second load while one is running; it is set to true before the first loader call and
     * back to false in every branch that finishes the load.
     */
    public boolean mLoading;
    public String screen;

    @Override
    public void setScreen(String screen) {
        this.screen = "splash";
    }

    @Override
    public boolean isShow() {
        return isShowingAd;
    }

    @Override
    public void clearAd() {
        appOpenAd = null;
    }

    @Override
    public void load(final NextActionListener listener) {
        Log.d("OpenOrInterAdsManager", "load ads ");
        if (appOpenAd != null && appOpenAd.isAvailable()) {
            listener.onNextAction();
            return;
        }
        long mTimeInterval = AppConfig.getInstance().getNumber(30000L, "time_interval_app_open");
        // With the default interval of 30000 ms, a load 10000 ms after a show gives 10000 < 30000
        // and is skipped; Math.abs also blocks the load if the clock has moved back to within the
        // interval.
        if (Math.abs(System.currentTimeMillis() - showTime) < mTimeInterval) {
            Log.d("OpenOrInterAdsManager", "The app open ad smaller time open interval.");
            listener.onNextAction();
            return;
        }
        if (mLoading) {
            listener.onNextAction();
            return;
        }
        mLoading = true;

        final long mCurrentTimeLoaded = System.currentTimeMillis();
        // Remote config chooses which loader goes first; the other one is used only when the first
        // hands back a null ad.
        boolean isLoadOpenFirst = AppConfig.getInstance().getBoolean("load_open_splash_first");
        if (isLoadOpenFirst) {
            openLoader.screen = screen;
            openLoader.load(new OnAdLoadedListener() {
                @Override
                public void onAdLoaded(BaseAdMobData ad) {
                    // A null ad means the app-open load failed, so the interstitial loader is
                    // tried before the flow continues.
                    if (ad == null) {
                        interLoader.screen = screen;
                        interLoader.load(new OnAdLoadedListener() {
                            @Override
                            public void onAdLoaded(BaseAdMobData ad) {
                                if (ad != null) {
                                    appOpenAd = ad;
                                }
                                mLoading = false;
                                listener.onNextAction();
                            }
                        });
                    } else {
                        appOpenAd = ad;
                        mLoading = false;
                        listener.onNextAction();
                    }
                }
            });
            return;
        }
        interLoader.screen = screen;
        interLoader.load(new OnAdLoadedListener() {
            @Override
            public void onAdLoaded(BaseAdMobData ad) {
                Log.d("OpenOrInterAdsManager", "load: loaded inter " + ad);
                if (ad == null) {
                    openLoader.screen = screen;
                    openLoader.load(new OnAdLoadedListener() {
                        @Override
                        public void onAdLoaded(BaseAdMobData ad) {
                            Log.d("OpenOrInterAdsManager", "load: loaded open " + ad);
                            if (ad != null) {
                                appOpenAd = ad;
                            }
                            // Load time is logged only on this interstitial-then-open path,
                            // measured from before the first loader call; integer division drops
                            // the fraction, so 2500 ms is sent as "2". Any exception is ignored so
                            // that the flow still continues.
                            if (AppConfig.getInstance().getBoolean("check_load_time_ads")) {
                                long millis = System.currentTimeMillis() - mCurrentTimeLoaded;
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ad_type", "app_open");
                                    bundle.putString("ad_time", String.valueOf(millis / 1000L));
                                    FirebaseAnalytics.getInstance(mContext).logEvent("ad_load_time", bundle);
                                    EventConfig.getInstance().customPush();
                                } catch (Exception e) {
                                }
                            }
                            mLoading = false;
                            listener.onNextAction();
                        }
                    });
                } else {
                    appOpenAd = ad;
                    mLoading = false;
                    listener.onNextAction();
                }
            }
        });
    }

    @Override
    public void showOpenAds(final SplashActivity activity, final NextActionListener listener) {
        Log.d("OpenOrInterAdsManager", "showOpenAds: " + listener);
        final ValueHolder activityHolder = new ValueHolder(activity, 14);

        if (!ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            Optional.ofNullable(listener).ifPresent(t -> t.onNextAction());
            return;
        }
        Context context = ((Activity) activityHolder.value).getApplicationContext();
        if (isShowingAd) {
            Log.d("OpenOrInterAdsManager", "The app open ad is already showing.");
            Optional.ofNullable(listener).ifPresent(t -> t.onNextAction());
            return;
        }

        // If the app open ad is not available yet, invoke the callback.
        if (appOpenAd == null || !appOpenAd.isAvailable()) {
            Log.d("OpenOrInterAdsManager", "The app open ad is not ready yet.");
            Optional.ofNullable(listener).ifPresent(t -> t.onNextAction());
            return;
        }

        Log.d("OpenOrInterAdsManager", "Will show ad. " + listener);
        // The ad is kept in a local variable because appOpenAd is set to null on show or failure;
        // the failure callback still needs this reference to detach its content callback.
        final BaseAdMobData shownAd = appOpenAd;
        final String scAdType = appOpenAd.getAdType();
        final String placement_id = appOpenAd.getAdUnitId();

        Activity hostActivity = (Activity) activityHolder.value;
        // The loading dialog is shown before the ad and tied to the activity's destruction; if
        // showing it throws, the error is logged and the ad is still shown.
        Dialog dialog = new LoadingAdsDialog(hostActivity);
        try {
            dialog.show();
            DialogExtKt.registerDismissDialogWhenDestroy(hostActivity, dialog);
        } catch (Exception e) {
            Log.e("OpenOrInterAdsManager", "showAdDialog: e " + e);
        }
        final ValueHolder dialogHolder = new ValueHolder(dialog, 14);

        AdsUiTask callback3 = new AdsUiTask(this, shownAd, listener, dialogHolder, 6);

        // On show failure the state is reset so a new ad can be loaded and shown, the caller
        // continues, the event is recorded, and the holder is set to null so the same dialog is
        // not dismissed twice.
        Observer<AdError> callback4 = new Observer<AdError>() {
            @Override
            public void onChanged(AdError adError) {
                shownAd.setFullscreenContentCallback(null);
                appOpenAd = null;
                isShowingAd = false;
                Log.d("OpenOrInterAdsManager", "onAdFailedToShowFullScreenContent: ");
                Optional.ofNullable(listener).ifPresent(t -> t.onNextAction());
                pushAdEvent("ad_show_failed", scAdType, placement_id, 0.0, "");
                OpenOrInterAdsManager.dismissAdDialog((LoadingAdsDialog) dialogHolder.value);
                dialogHolder.value = null;
            }
        };
        Runnable callback5 = new Runnable() {
            @Override
            public void run() {
                // An ad whose type is "interstitial" is recorded as an inter show; every other
                // type is recorded as app-open.
                AdsScreenRecorder.onFullScreenAdsShown("interstitial".equals(appOpenAd.getAdType())
                        ? AdsRecord.Inter.INSTANCE : AdsRecord.AppOpen.INSTANCE);
                Log.d("OpenOrInterAdsManager", "onAdShowedFullScreenContent.");
                pushAdEvent("ad_show", scAdType, placement_id, 0.0, "");
                // The ad is cleared once it is on screen so that a later showOpenAds call cannot
                // show it again.
                appOpenAd = null;
            }
        };

        Runnable callback6 = new Runnable() {
            @Override
            public void run() {
                pushAdEvent("ad_click", scAdType, placement_id, 0.0, "");
            }
        };
        CustomFullScreenCallback contentCallback = new CustomFullScreenCallback(callback3, callback4, callback5, callback6);
        appOpenAd.setFullscreenContentCallback(contentCallback);

        // The flags are set before show is called, so a second showOpenAds call made while this
        // one runs returns early. The new showTime also starts the wait that load applies before
        // its next load.
        isShowingAd = true;
        showTime = System.currentTimeMillis();
        try {
            final String networkName = Utils.getNetworkName(appOpenAd);
            // The revenue listener is attached only while the ad is still available; exceptions
            // from reading the network name or response info are ignored and do not stop the show.
            if (appOpenAd.isAvailable()) {
                ResponseInfo responseInfo = appOpenAd.getResponseInfo();
                appOpenAd.setOnPaidEventListener(new OpenAdPaidEventListener(this, context, placement_id, networkName, scAdType, responseInfo, 1));
            }
        } catch (Exception e) {
        }
        // When the ad asks for a delay, the show is posted to the main looper through
        // AdsPostedTask. Otherwise it is shown now, and the holder drops its activity reference.
        if (appOpenAd.delayShowTime() > 0) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(new AdsPostedTask(28, this, activityHolder), appOpenAd.delayShowTime());
        } else {
            appOpenAd.show((Activity) activityHolder.value);
            activityHolder.value = null;
        }
    }

    /**
     * Builds one ads event tagged with the current screen value as its place and pushes it with
     * mContext; revenue and currency are passed in by the caller, and the event callbacks here
     * send 0.0 and "".
     */
    public void pushAdEvent(String event, String adType, String unitId, double adRevenue, String adCurrency) {
        final AdsEvent adsEvent = Events.newAdsEvent();
        adsEvent.place(screen);
        adsEvent.event(event);
        adsEvent.unitId(unitId);
        adsEvent.adRevenue(adRevenue);
        adsEvent.adCurrency(adCurrency);
        adsEvent.type(adType);
        adsEvent.push(mContext);
    }

    public static void dismissAdDialog(LoadingAdsDialog adDialog) {
        // Dismissing is skipped for a null dialog or one that is not showing, and an exception
        // from dismiss is only logged, so callers can call this without checking the dialog's
        // state first.
        if (adDialog != null && adDialog.isShowing()) {
            try {
                adDialog.dismiss();
            } catch (Exception e) {
                Log.e("OpenOrInterAdsManager", "dismissAdDialog: e " + e);
            }
        }
    }
}
