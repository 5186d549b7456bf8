/*
 * Drives an interstitial that is either in-app (reloads after show) or start (no reload). Loading
 * goes through the floors loader unless a config switch hides it, skips it, or hands it to the
 * native full-screen ad. Showing can be replaced by the native full ad for listed screens, or
 * followed by it through ShowInterResultCallback. Screen lists come from config on a worker thread
 * and are applied on the main thread through mHandler. mDisableShowInterCounter, set after an ad
 * closes, makes the following loads and shows skip and just call their listeners.
 */
package com.ixrerex.ads.inter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrerex.ads.open.AdLoadedListenerImpl;
import com.ixrerex.provider.base.NextActionListener;
import com.ixrerex.provider.billing.BillingManager;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.config.AppConfig;
import com.ixrerex.provider.inter.InterLoadManager;

import java.util.ArrayList;
import java.util.HashSet;

import com.ixrerex.provider.utils.UtilsKt;

public final class InterLoadManagerImpl extends BaseInterManager implements
        InterLoadManager {

    /**
     * These three flags are fixed by the constructor chosen; an in-app instance always has mReload
     * true and mIsStartInter false.
     */
    public final boolean mReload;
    public final boolean mIsStartInter;
    public final boolean mIsInAppInter;

    /**
     * Set by updateConfig and cleared on the main thread by the last runnable ConfigUpdateTask
     * posts; while true, further updateConfig calls return at once.
     */
    public boolean mUpdatingConfig = false;
    /**
     * While positive, loadInter and showInter skip work; showInter counts it down by one per
     * skipped show, and a value of -1 disables the skipping.
     */
    public int mDisableShowInterCounter = 0;
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * These three collections are read on the main thread and replaced only by
     * ConfigListUpdateTask, which runs there too.
     */
    public final HashSet<String> mShowNativeFullAfterScreens = new HashSet<>();
    public final HashSet<String> mReplaceByNativeFullScreens = new HashSet<>();
    public final ArrayList<String> mShowNativeFullAfterPrefixes = new ArrayList<>();

    public InterLoadManagerImpl() {
        mReload = true;
        mIsStartInter = false;
        mIsInAppInter = true;
    }

    // Start inter: no reload after show and not treated as an in-app inter.
    public InterLoadManagerImpl(int type) {
        mReload = false;
        mIsStartInter = true;
        mIsInAppInter = false;
    }

    @Override
    public void updateConfig() {
        // Prevents overlapping config threads; the flag is only reset by the posted runnable, so a
        // crashing task would leave updates blocked.
        if (mUpdatingConfig) {
            return;
        }
        mUpdatingConfig = true;
        new Thread(new ConfigUpdateTask(this)).start();
    }

    @Override
    public void init(Context context, String adsTestId, String adsTestIdHigh) {
        super.init(context, adsTestId, adsTestIdHigh);
        updateConfig();
    }


    @Override
    public void setScreen(String screen) {
        mScreen = screen;
        AdManagerProvider.getInstance().getNativeFull().setScreen(screen);
        // load next native
        if (showNativeFullAfter() || replaceCurrentScreenByNativeFull()) {
            AdManagerProvider.getInstance().getNativeFull()
                    .load(new NoOpNextActionListener());
        }
    }

    public boolean showNativeFullAfter() {
        if (UtilsKt.canLog()) {
            Log.d("InterLoadManagerImpl", "showNativeFullAfter: "
                    + mScreen
                    + " "
                    + mShowNativeFullAfterScreens);
        }
        // Without a screen name no exact or prefix match is tried.
        if (TextUtils.isEmpty(mScreen)) {
            return false;
        }
        // && binds tighter than ||, so this is an exact match or any prefix match; for example
        // screen "home_detail" with prefix "home" returns true.
        return mShowNativeFullAfterScreens.contains(mScreen)
                || !mShowNativeFullAfterPrefixes.isEmpty()
                && mShowNativeFullAfterPrefixes.stream()
                .anyMatch(mScreen::startsWith);
    }

    @Override
    public void loadInter(@Nullable NextActionListener listener) {
        UtilsKt.d("InterLoadManagerImpl",
                "loadInter: " + mDisableShowInterCounter);
        // While skipping is active the listener is still called, so callers never wait on a load
        // that will not happen.
        if (mDisableShowInterCounter > 0) {
            if (listener != null) {
                listener.onNextAction();
            }
        } else {
            forceLoadInter(listener);
        }
    }

    @Override
    public void forceLoadInter(@Nullable NextActionListener listener) {
        // Checks run in order: global hide, in-app disable, replace-all by native full, then
        // readiness; the first that applies ends the call.
        if (AppConfig.getInstance()
                .getBoolean("hide_ad_inter_config")) {
            UtilsKt.d("InterLoadManagerImpl",
                    "forceLoadInter: skip by hide ads config");
            if (listener != null) {
                listener.onNextAction();
            }
            return;
        }

        if (mIsInAppInter && AppConfig.getInstance()
                .getBoolean("disable_inter_in_app")) {
            UtilsKt.d("InterLoadManagerImpl",
                    "forceLoadInter: skip by hide inter in app config");
            if (listener != null) {
                listener.onNextAction();
            }
            return;
        }

        if (mIsInAppInter && AppConfig.getInstance()
                .getBoolean("inter_replace_all_by_native_full")) {
            UtilsKt.d("InterLoadManagerImpl",
                    "forceLoadInter: replaced by native full");
            // The native full ad needs a non-null listener, so a null listener is replaced with a
            // no-op one.
            AdManagerProvider.getInstance().getNativeFull().load(listener == null
                    ? new NoOpNextActionListener()
                    : listener);
            return;
        }

        // The skip covers a missing context, canLoadAds being false, or mAdmob already being set,
        // not only the time interval named in the log.
        if (mContext == null || !canLoadAds() || mAdmob != null) {
            UtilsKt.d("InterLoadManagerImpl",
                    "forceLoadInter: skip by time interval");
            if (listener != null) {
                listener.onNextAction();
            }
            return;
        }
        Log.d("InterLoadManagerImpl", "loadInter: forced");
        // The load time and loading flag are recorded before the request starts.
        mLoadTime = System.currentTimeMillis();
        mLoading = true;
        // The current screen is handed to the floors loader through its screen field.
        mInterFloorsLoader.screen = mScreen;
        mInterFloorsLoader.load(
                new AdLoadedListenerImpl(1, this, listener));
    }

    public boolean replaceCurrentScreenByNativeFull() {
        // True only for an in-app instance with a non-empty screen, when either the replace-all
        // switch is on or that screen is listed.
        return mIsInAppInter
                && !TextUtils.isEmpty(mScreen)
                && (mIsInAppInter && AppConfig.getInstance()
                .getBoolean("inter_replace_all_by_native_full")
                || mReplaceByNativeFullScreens.contains(mScreen));
    }

    @Override
    public void showInter(Activity activity, @NonNull NextActionListener listener) {
        UtilsKt.d("InterLoadManagerImpl",
                "showInter: disable one time " + mDisableShowInterCounter);
        // With a counter of 2, the first show is skipped and leaves 1; the second is skipped,
        // leaves 0 and triggers loadInter, since loads were also skipped meanwhile.
        if (mDisableShowInterCounter > 0) {
            listener.onNextAction();
            mDisableShowInterCounter--;
            if (mDisableShowInterCounter == 0) {
                loadInter(null);
            }
        } else {
            forceShowInter(activity, false, listener);
        }
    }

    @Override
    public void forceShowInter(
            Activity activity,
            boolean forceLoad,
            @NonNull NextActionListener listener
    ) {
        UtilsKt.d("InterLoadManagerImpl", "forceShowInter: ");

        // A pro user (purchase state from the billing manager) is shown no interstitial.
        BillingManager billingManager = AdManagerProvider.getInstance().mBillingManager;
        if (billingManager != null && billingManager.isPurchasedPro()) {
            listener.onNextAction();
            return;
        }

        // Passed on to the show callbacks; for start instances it is always true.
        boolean disableShowInter = mIsStartInter || AppConfig.getInstance()
                .getBoolean("enable_counter_disable_inter_from_inter_load");

        if (replaceCurrentScreenByNativeFull()) {
            long lastShowNativeFull = AdManagerProvider.getInstance().getNativeFull()
                    .getLastShowTime();
            // With the default of 15000 ms, a native full ad shown 10000 ms ago gives 10000 <
            // 15000, so the show is refused and logged as invalid_time.
            long timeInterNativeInterval = AppConfig.getInstance()
                    .getNumber(15_000L, "time_interval_app_inter");
            long presentTimeInterNativeInterval = Math.abs(
                    System.currentTimeMillis() - lastShowNativeFull);
            if (!canShowAds()
                    || mIsShow
                    || presentTimeInterNativeInterval < timeInterNativeInterval) {
                logReplaceNativeFull("invalid_time");
                listener.onNextAction();
                return;
            }
            logReplaceNativeFull("start_show");
            // The extra true argument is passed only on this replacement path; the after-inter
            // shows in ShowInterResultCallback omit it.
            AdManagerProvider.getInstance().getNativeFull().show(activity,
                    new ReplaceShowResultCallback(this, disableShowInter,
                            listener),
                    mReload, true);
            return;
        }
        showAd(activity,
                new ShowInterResultCallback(this, activity, listener,
                        forceLoad), disableShowInter);
    }

    @Override
    public void disableInterShowOneTime() {
        boolean autoAdsEnable = AppConfig.getInstance().getBoolean(
                "auto_ads_force_enable");
        UtilsKt.d("InterLoadManagerImpl",
                "disableInterShowOneTime: " + autoAdsEnable);
        // When auto_ads_force_enable is on the counter becomes -1, which the > 0 checks treat as
        // no skipping; otherwise it takes the configured count, default 2.
        mDisableShowInterCounter = autoAdsEnable ? -1 : (int) AppConfig.getInstance().getNumber(2L, "counter_disable_inter_show");
    }

    public void logReplaceNativeFull(String actionName) {
        // Events are sent only when the tracking switch is on, and analytics exceptions are logged
        // and swallowed so showing continues.
        if (!AppConfig.getInstance().getBoolean(
                "track_native_full_replace_inter")) {
            return;
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString("action_name", actionName);
            FirebaseAnalytics.getInstance(mContext).logEvent(
                    "track_native_full_replace_inter",
                    bundle);
        } catch (Exception e) {
            Log.w("InterLoadManagerImpl", "logReplaceNativeFull: ", e);
        }
    }
}
