/*
 * Decides whether to show a full-screen ad when the app comes back to the foreground, loading it
 * through one of two floor loaders and showing it over a loading or splash dialog. The activity
 * lifecycle callbacks keep currentActivity pointing at the visible activity, skipping excluded
 * ones, and onActivityResumed preloads an open ad unless remote config turns that off.
 * onMoveToForeground runs a chain of gates. It then either shows an ad that is already cached, or,
 * in splash mode, shows a splash dialog and waits for a load or a timeout, whichever comes first.
 * The fields isLoadingAd, isShowingAd, loadTime and showTime are shared state that stops double
 * loading, double showing and showing too often.
 */
package com.ixrerex.ads.open;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.ixrerex.ads.inter.InterFloorsAdLoader;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrerex.ads.common.CustomFullScreenCallback;
import com.ixrerex.ads.common.LoadingAdsDialog;
import com.ixrerex.events.data.AdsEvent;
import com.ixrerex.provider.base.NextActionListener;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.config.ShowingAdPredicate;
import com.ixrerex.provider.config.AppConfig;
import com.ixrerex.provider.open.ResumeAdsManager;
import com.ixrerex.provider.record.AdsScreenRecorder;
import com.tools.control.center.simplecontrol.ios26.R;

import java.util.HashSet;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import com.ixrerex.provider.utils.UtilsKt;
import com.ixrerex.ads.common.DialogExtKt;


import com.ixrerex.events.data.Events;

public final class ResumeAdsManagerImpl implements ResumeAdsManager {

    public final int splashLayoutRes = R.layout.dialog_max_loading_ads;
    /**
     * Holds fully qualified class names. An activity whose getClass().getName() is in this set
     * never becomes currentActivity, so it never gets a resume ad.
     */
    public final HashSet mDisabledResumeActivitySet = new HashSet();
    public Activity currentActivity;
    /**
     * The single cached ad. The dismiss and failure callbacks set it to null, so the next loadAd
     * fetches a fresh one.
     */
    public BaseAdMobData appOpenAd = null;
    public OpenFloorsAdLoader openAdLoader = null;
    public InterFloorsAdLoader interAdLoader = null;
    public boolean isLoadingAd = false;
    public boolean isShowingAd = false;
    public long loadTime = 0;
    public long showTime = 0;
    /**
     * One-shot switch set by disableOneTime. The next onMoveToForeground resets it and skips only
     * that one return to the foreground.
     */
    public boolean disableResumeAds;
    public Context mContext;

    /**
     * Check if the configured interval since the last shown ad has passed.
     */
    public boolean canRefreshAds() {
        // Falls back to 30000 ms when the key is missing. showTime starts at 0, so the first check
        // always passes. Math.abs makes a showTime later than the current clock count by its
        // distance too.
        long timeIntervalAppResume = AppConfig.getInstance().getNumber(30000L, "time_interval_app_resume");
        return Math.abs(System.currentTimeMillis() - showTime) >= timeIntervalAppResume;
    }

    @Override
    public void disableOneTime() {
        disableResumeAds = true;
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable(boolean allowInter) {
        // An ad expires 4 hours (14,400,000 ms) after loadTime. For example, an ad loaded at time
        // t is no longer ready at t + 14,400,000.
        boolean adReady = appOpenAd != null && (System.currentTimeMillis() - loadTime) < (3600000L * 4);
        // An interstitial-typed ad only counts when the caller allows interstitials, so a request
        // for an open ad treats a cached interstitial as missing.
        if (adReady && appOpenAd.getAdType().equals("interstitial")) {
            return allowInter;
        }
        return adReady;
    }

    @Override
    public boolean isShow() {
        return isShowingAd;
    }

    @Override
    public void clearAd() {
        appOpenAd = null;
    }


    /**
     * The listener runs at once when a usable ad exists, when a load is already in flight, or when
     * no loader is set. Otherwise it runs from the loader's callback. This means callers waiting
     * on an in-flight load are not told when that load ends.
     */
    public void loadAd(boolean isInterAd, NextActionListener splashNextActionListener) {
        UtilsKt.d("ResumeAdsManagerImpl", "loadAd: start");
        // Do not load ads if there is an unused ad or one is already loading.
        if (isAdAvailable(isInterAd)) {
            UtilsKt.d("ResumeAdsManagerImpl", "loadAd: already loaded");
            Optional.ofNullable(splashNextActionListener).ifPresent(NextActionListener::onNextAction);
            return;
        }
        if (isLoadingAd) {
            UtilsKt.d("ResumeAdsManagerImpl", "loadAd: already loading");
            Optional.ofNullable(splashNextActionListener).ifPresent(NextActionListener::onNextAction);
            return;
        }
        // Set before the load starts so that overlapping calls, such as repeated
        // onActivityResumed, return early instead of starting a second load.
        isLoadingAd = true;

        // Both loaders start as null, so until one is assigned the else branch runs and nothing is
        // loaded.
        FloorsAdLoader floorsAdLoader = isInterAd ? this.interAdLoader : this.openAdLoader;
        if (floorsAdLoader != null) {
            ValueHolder splashNextActionListenerHolder = new ValueHolder(splashNextActionListener, 14);
            // The callback stores the loaded result and stamps loadTime, which opens the four-hour
            // expiry window checked in isAdAvailable.
            floorsAdLoader.load(baseAdMobData -> {
                isLoadingAd = false;
                appOpenAd = baseAdMobData;
                loadTime = System.currentTimeMillis();
                Optional.ofNullable((NextActionListener) splashNextActionListenerHolder.value)
                        .ifPresent(NextActionListener::onNextAction);
            });
        } else {
            // No loader is set for this ad kind, so nothing is loading.
            isLoadingAd = false;
            Optional.ofNullable(splashNextActionListener).ifPresent(NextActionListener::onNextAction);
        }
    }

    @Override
    public void onActivityPaused() {
        // Clearing the activity here means onMoveToForeground does nothing unless a later start or
        // resume sets it again.
        currentActivity = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (mDisabledResumeActivitySet.contains(activity.getClass().getName())) {
            return;
        }
        if (AppConfig.getInstance().getBoolean("disable_ads_resume")) {
            return;
        }
        // In splash mode the preload is skipped, because loadAndShowResumeAds loads on demand.
        if (AppConfig.getInstance().getBoolean("use_splash_resume")) {
            return;
        }
        currentActivity = activity;
        // Preloads an open ad only, with no listener, so that the normal path in
        // onMoveToForeground finds one cached.
        loadAd(false, null);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Records the activity without preloading, unlike onActivityResumed.
        if (mDisabledResumeActivitySet.contains(activity.getClass().getName())) {
            return;
        }
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped() {
        currentActivity = null;
    }

    @Override
    public void onMoveToForeground() {
        Log.d("ResumeAdsManagerImpl", "onMoveToForeground: ");
        // When either flag is on, AdsScreenRecorder.canShowAds must also agree before a resume ad
        // is shown.
        boolean showResumeAdsCheckRecord = AppConfig.getInstance().getBoolean("resume_ads_check_record_to_show") || AppConfig.getInstance().getBoolean("auto_ads_force_enable");
        // Consumes the one-shot disable, so only this single foreground return is skipped.
        if (disableResumeAds) {
            disableResumeAds = false;
            return;
        }
        // Needs an activity, the process at least STARTED, and the activity not excluded. It also
        // needs the app not purchased and no entry in mFullScreenAds to match the provider
        // predicate (no other full-screen ad showing).
        if (
                currentActivity != null
                        && (!AdManagerProvider.getInstance().mBillingManager.isPurchasedPro() && !AdManagerProvider.getInstance().mFullScreenAds.values().stream()
                        .anyMatch(new ShowingAdPredicate()))
                        && !disableResumeAds
                        && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)
                        && !mDisabledResumeActivitySet.contains(currentActivity.getClass().getName())
                        && (!showResumeAdsCheckRecord || AdsScreenRecorder.canShowAds(1.0f, "resume", "resume"))
        ) {
            // The splash path may load and may show interstitials. The normal path only shows an
            // open ad that is already cached, behind a loading dialog.
            if (AppConfig.getInstance().getBoolean("use_splash_resume")) {
                loadAndShowResumeAds(currentActivity);
            } else {
                trackSplashResumeDialog("start_show", false);
                showAdIfAvailable(currentActivity, false, null);
            }
        }
    }

    private void loadAndShowResumeAds(Activity activity) {
        Log.d("ResumeAdsManagerImpl", "loadAndShowResumeAds: ");
        // The interstitial loader is used only when both splash flags are on; otherwise the splash
        // path loads an open ad.
        boolean interAdSplashEnable = AppConfig.getInstance().getBoolean("use_splash_resume") &&
                AppConfig.getInstance().getBoolean("inter_splash_resume_enable");

        // Show splash_resume
        trackSplashResumeDialog("start_load", true);
        Dialog splashDialog = null;
        // In these two cases no splash is shown and no load is started.
        if (isShowingAd) {
            Log.d("ResumeAdsManagerImpl", "The app open ad is already showing.");
        } else if (!canRefreshAds()) {
            Log.d("ResumeAdsManagerImpl", "The app open ad smaller time open interval.");
        } else {
            // Any exception while creating the dialog leaves splashDialog null. showAdIfAvailable
            // then creates its own loading dialog.
            try {
                splashDialog = new ResumeSplashDialog(activity, splashLayoutRes);
                splashDialog.setCancelable(false);
                splashDialog.show();
                DialogExtKt.registerDismissDialogWhenDestroy(activity, splashDialog);
            } catch (Exception e) {
                Log.e("ResumeAdsManagerImpl", "showAdIfAvailable: ", e);
                splashDialog = null;
            }
            // Passing true accepts either ad type, so a cached interstitial can be shown straight
            // away.
            boolean adAvailable = isAdAvailable(true);
            if (adAvailable) {
                trackSplashResumeDialog("start_show_available", true);
                showAdIfAvailable(activity, true, splashDialog);
            } else {
                // The timeout and the load completion race each other. The AtomicBoolean lets only
                // the first one call showAdIfAvailable. The winner removes the pending timeout and
                // clears the holders so the activity and dialog are no longer referenced.
                ValueHolder activityHolder = new ValueHolder(activity, 14);
                ValueHolder dialogHolder = new ValueHolder(splashDialog, 14);
                Handler mainHandler = new Handler();
                AtomicBoolean finished = new AtomicBoolean(false);
                // Defaults to 10000 ms. Example: if the load finishes after 3 s, the listener
                // shows the ad and cancels the timeout. If it takes 12 s, the timeout fires at 10
                // s, showAdIfAvailable finds no ad and dismisses the splash, and the late listener
                // does nothing.
                long splashDelayTimeIntervalNumber = AppConfig.getInstance().getNumber(10000L, "splash_resume_delay_time_interval");
                mainHandler.postDelayed(() -> {
                    if (!finished.get()) {
                        trackSplashResumeDialog("start_show", true);
                        finished.set(true);
                        mainHandler.removeCallbacksAndMessages(null);
                        showAdIfAvailable((Activity) activityHolder.value, true, (Dialog) dialogHolder.value);
                        dialogHolder.value = null;
                        activityHolder.value = null;
                    }
                }, splashDelayTimeIntervalNumber);
                // If a load is already in flight, loadAd calls this listener at once, so the show
                // attempt happens immediately and dismisses the splash if no ad is ready.
                loadAd(interAdSplashEnable, () -> {
                    if (!finished.get()) {
                        trackSplashResumeDialog("start_show", true);
                        finished.set(true);
                        mainHandler.removeCallbacksAndMessages(null);
                        showAdIfAvailable((Activity) activityHolder.value, true, (Dialog) dialogHolder.value);
                        dialogHolder.value = null;
                        activityHolder.value = null;
                    }
                });
            }
        }
    }

    /**
     * Every early return dismisses the given splash dialog, so a refused show never leaves it on
     * screen. The gates run in this order: already showing, ad missing or expired, interval not
     * passed, interstitial not allowed.
     */
    public void showAdIfAvailable(Activity activity, boolean allowInter, Dialog splashDialog) {
        final Context appContext = activity.getApplicationContext();
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd) {
            Log.d("ResumeAdsManagerImpl", "The app open ad is already showing.");
            Optional.ofNullable(splashDialog).ifPresent(Dialog::dismiss);
            return;
        }

        // If the app open ad is not available yet, dismiss the splash dialog.
        if (!isAdAvailable(allowInter)) {
            Log.d("ResumeAdsManagerImpl", "The app open ad is not ready yet.");
            AppConfig.getInstance().getBoolean("disable_ads_resume");
            Optional.ofNullable(splashDialog).ifPresent(Dialog::dismiss);
            return;
        }

        if (!canRefreshAds()) {
            Log.d("ResumeAdsManagerImpl", "The app open ad smaller time open interval.");
            Optional.ofNullable(splashDialog).ifPresent(Dialog::dismiss);
            return;
        }

        if (!allowInter && appOpenAd.getAdType().equals("interstitial")) {
            Log.d("ResumeAdsManagerImpl", "showAdIfAvailable: cannot show inter");
            AppConfig.getInstance().getBoolean("disable_ads_resume");
            Optional.ofNullable(splashDialog).ifPresent(Dialog::dismiss);
            return;
        }

        // The holder belongs to the full-screen callbacks. It carries either the caller's splash
        // dialog or a new loading dialog, and is dismissed and cleared when the ad is dismissed or
        // fails to show.
        ValueHolder dialogHolder = new ValueHolder(splashDialog, 14);
        if (splashDialog == null) {
            // Show loading
            Log.d("ResumeAdsManagerImpl", "Will show ad.");
            Dialog dialog = null;
            try {
                dialog = new LoadingAdsDialog(activity);
                dialog.setCancelable(false);
                dialog.show();
                DialogExtKt.registerDismissDialogWhenDestroy(activity, dialog);
            } catch (Exception e) {
                Log.e("ResumeAdsManagerImpl", "showAdIfAvailable: ", e);
                dialog = null;
            }
            dialogHolder.value = dialog;
        }
        ValueHolder activityHolder = new ValueHolder(activity, 14);
        String adUnitId = appOpenAd.getAdUnitId();
        String adType = appOpenAd.getAdType();
        // A local copy is captured so that the delayed show still uses this ad even if the field
        // is cleared or replaced in the meantime.
        BaseAdMobData appOpenAd = this.appOpenAd;

        appOpenAd.setFullscreenContentCallback(new CustomFullScreenCallback(
                () -> {
                    this.appOpenAd = null;
                    isShowingAd = false;
                    Log.d("ResumeAdsManagerImpl", "onAdDismissedFullScreenContent.");
                    AppConfig.getInstance().getBoolean("disable_ads_resume");
                    // disable show inter loading ads
                    AdManagerProvider.getInstance().getInterLoadManager().disableInterShowOneTime();

                    Dialog dialog = (Dialog) dialogHolder.value;
                    DialogExtKt.safeDismissDialog(dialog);
                    dialogHolder.value = null;
                },
                (adError) -> {
                    this.appOpenAd = null;
                    isShowingAd = false;
                    UtilsKt.d("ResumeAdsManagerImpl", "onAdFailedToShowFullScreenContent.");
                    Optional.ofNullable((Dialog) dialogHolder.value).ifPresent(Dialog::dismiss);
                    dialogHolder.value = null;
                },
                () -> {
                    UtilsKt.d("ResumeAdsManagerImpl", "Called when a click is recorded for an ad.");
                },
                () -> {
                    UtilsKt.d("ResumeAdsManagerImpl", "Called when an impression is recorded for an ad.");
                }
        ));

        // Set before showing so that re-entrant calls are refused. showTime starts the refresh
        // interval even if the show later fails.
        isShowingAd = true;
        showTime = System.currentTimeMillis();
        try {
            String revenueSource = Utils.getNetworkName(this.appOpenAd);
            ResponseInfo responseInfo = this.appOpenAd.getResponseInfo();
            // Paid events are reported with the value in micros, using the type and unit id
            // captured before the listener was set. Any exception here is swallowed so the ad is
            // still shown.
            this.appOpenAd.setOnPaidEventListener(adValue -> {
                double revenue = adValue.getValueMicros();
                String currencyCode = adValue.getCurrencyCode();
                pushAdEvent("ad_paid", adType, adUnitId, revenue, currencyCode);
            });
        } catch (Exception ignored) {
        }
        // Show the ad shortly after the loading dialog is displayed.
        new Handler().postDelayed(() -> Optional.ofNullable((Activity) activityHolder.value)
                .ifPresent(showingActivity -> appOpenAd.show(showingActivity)), 200L);
    }

    /**
     * Builds an ads event tagged with place "resume" and pushes it with mContext. adRevenue
     * arrives in micros from the paid listener.
     */
    public void pushAdEvent(String eventName, String adType, String adUnitId, double adRevenue, String adCurrency) {
        AdsEvent adsEvent = Events.newAdsEvent();
        adsEvent.place("resume");
        adsEvent.event(eventName);
        adsEvent.unitId(adUnitId);
        adsEvent.adCurrency(adCurrency);
        adsEvent.adRevenue(adRevenue);
        adsEvent.type(adType);
        adsEvent.push(mContext);
    }

    public void trackSplashResumeDialog(String screenAction, boolean isSplash) {
        // Tracking runs only when remote config enables it. Exceptions are only logged so that an
        // analytics failure cannot interrupt the ad flow.
        if (!AppConfig.getInstance().getBoolean("track_splash_resume")) {
            return;
        }
        try {
            Bundle params = new Bundle();
            // "splash" marks calls from the splash path and "normal" marks calls from the direct
            // show path in onMoveToForeground.
            params.putString("action_type", isSplash ? "splash" : "normal");
            params.putString("action_name", screenAction);
            FirebaseAnalytics.getInstance(mContext).logEvent("track_splash_resume", params);
            if (UtilsKt.canLog()) {
                Log.d("ResumeAdsManagerImpl", "trackSplashResume: " + params);
            }
        } catch (Exception e) {
            Log.w("ResumeAdsManagerImpl", "trackSplashResumeDialog: ", e);
        }
    }

}
