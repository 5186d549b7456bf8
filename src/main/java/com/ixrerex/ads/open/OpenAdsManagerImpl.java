/*
 * Manages the splash app open ad. load fetches an ad through the floors loader and keeps it in
 * appOpenAd; showOpenAds shows it on the splash activity behind a loading dialog. Shared fields
 * tie the steps together: showTime throttles new loads, isShowingAd blocks a second show, and
 * appOpenAd is cleared once an ad shows or fails. Every early exit calls the caller's listener
 * directly, while the show path passes the listener to the ad callbacks. mOpenAdsFloorsLoader is
 * used without a null check, so it must be assigned before load.
 */
package com.ixrerex.ads.open;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.ResponseInfo;
import com.ixrerex.ads.common.CustomFullScreenCallback;
import com.ixrerex.ads.common.LoadingAdsDialog;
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

public final class OpenAdsManagerImpl implements OpenAdsManager {

    private static final String TAG = "OpenAdsManagerImpl";
    public OpenFloorsAdLoader mOpenAdsFloorsLoader;
    public boolean isShowingAd;

    public long showTime;
    public Context mContext;
    public String screen;
    public BaseAdMobData appOpenAd;

    @Override
    public void load(NextActionListener listener) {
        Log.d(TAG, "load ads ");
        // A ready cached ad ends the load at once, so repeated calls reuse it rather than
        // requesting another.
        if (appOpenAd != null && appOpenAd.isAvailable()) {
            listener.onNextAction();
            return;
        }
        // Loads only if at least time_interval_app_open ms (30000 by default) have passed since
        // the last show. For example, a show 10 s ago under the default skips the load and just
        // continues. showTime starts at 0, so the first load always passes the check.
        long timeIntervalOpen = AppConfig.getInstance().getNumber(30000L, "time_interval_app_open");
        if (Math.abs(System.currentTimeMillis() - showTime) >= timeIntervalOpen) {
            mOpenAdsFloorsLoader.screen = screen;
            // Stores whatever the loader reports, including null, and then continues the caller's
            // flow.
            mOpenAdsFloorsLoader.load(data -> {
                appOpenAd = data;
                Log.d(TAG, "onAdLoaded. " + data);
                listener.onNextAction();
            });
        } else {
            Log.d(TAG, "The app open ad smaller time open interval.");
            listener.onNextAction();
        }
    }

    @Override
    public void showOpenAds(SplashActivity activity, NextActionListener listener) {
        Log.d(TAG, "showOpenAds: " + listener);
        Context context = activity.getApplicationContext();
        // Prevents a second overlapping show while still letting the caller's flow continue.
        if (isShowingAd) {
            Log.d(TAG, "The app open ad is already showing.");
            Optional.ofNullable(listener).ifPresent(NextActionListener::onNextAction);
            return;
        }

        if (appOpenAd != null && appOpenAd.isAvailable()) {
            Log.d(TAG, "Will show ad. " + listener);

            LoadingAdsDialog dialog = new LoadingAdsDialog(activity);

            // Dialog errors are only logged, so the ad is still shown.
            try {
                dialog.show();
                DialogExtKt.registerDismissDialogWhenDestroy(activity, dialog);
            } catch (Exception e) {
                Log.e(TAG, "showAdDialog: e " + e);
            }

            // The holder keeps the dialog so the failure callback can dismiss it once and then
            // release it.
            ValueHolder listenerHolder = new ValueHolder(dialog, 14);
            // Captured locally so the callbacks act on the ad being shown even after appOpenAd is
            // cleared.
            BaseAdMobData shownAd = appOpenAd;
            String adUnitId = shownAd.getAdUnitId();

            CustomFullScreenCallback callback =
                    new CustomFullScreenCallback(
                    new AdsUiTask(this, shownAd, listener, listenerHolder, 5),
                    adError -> {
                        shownAd.setFullscreenContentCallback(null);
                        appOpenAd = null;
                        isShowingAd = false;
                        Log.d(TAG, "onAdFailedToShowFullScreenContent: ");
                        Optional.ofNullable(listener).ifPresent(NextActionListener::onNextAction);
                        pushAdEvent("ad_show_failed", adUnitId, 0, "");
                        dismissAdDialog((LoadingAdsDialog) listenerHolder.value);
                        listenerHolder.value = null;
                    },() -> {
                        AdsScreenRecorder.onFullScreenAdsShown(AdsRecord.AppOpen.INSTANCE);
                        Log.d(TAG, "onAdShowedFullScreenContent.");
                        pushAdEvent("ad_show", adUnitId, 0, "");
                        // Clears the ad once it is shown, so the next load fetches a fresh one.
                        // isShowingAd is not reset in this callback.
                        appOpenAd = null;
                    },() -> {
                        pushAdEvent("ad_click", adUnitId, 0, "");
                    }
            );
            appOpenAd.setFullscreenContentCallback(callback);
            // Set before show so the showing guard and the load interval both count from this
            // moment.
            isShowingAd = true;
            showTime = System.currentTimeMillis();
            // Errors while attaching the paid listener are swallowed so the ad is still shown.
            try {
                String mediationAdapterClassName = Utils.getNetworkName(appOpenAd);
                ResponseInfo responseInfo = appOpenAd.getResponseInfo();
                String adType = appOpenAd.getAdType();
                appOpenAd.setOnPaidEventListener(value -> {
                    long valueMicros = value.getValueMicros();
                    Utils.logEventWithAds(context, valueMicros, value.getPrecisionType(), adUnitId, mediationAdapterClassName, adType, screen, Utils.getAdSourceName(responseInfo));
                    pushAdEvent("ad_paid", adUnitId, valueMicros, value.getCurrencyCode());
                });
            } catch (Exception e) {

            }
            appOpenAd.show(activity);
        } else {
            Log.d(TAG, "The app open ad is not ready yet.");
            Optional.ofNullable(listener).ifPresent(NextActionListener::onNextAction);
        }
    }

    /**
     * Paid events pass revenue in micros from AdValue, while show, click and failure events pass 0
     * and an empty currency. Every event is typed "openAd" and tagged with the current screen.
     */
    public void pushAdEvent(String eventName, String adUnitId, double adRevenue, String adCurrency) {
        AdsEvent event = Events.newAdsEvent();
        event.place(screen);
        event.event(eventName);
        event.unitId(adUnitId);
        event.adCurrency(adCurrency);
        event.adRevenue(adRevenue);
        event.type("openAd");
        event.push(mContext);
    }

    @Override
    public void setScreen(String screenName) {
        // Ignores screenName and always uses "splash", which then tags every pushed event and all
        // logged revenue.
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

    /**
     * Dismisses only a dialog that is currently showing, and logs any exception instead of
     * throwing.
     */
    public static void dismissAdDialog(LoadingAdsDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.e(TAG, "dismissAdDialog: e " + e);
            }
        }
    }
}
