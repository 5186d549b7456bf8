/*
 * Handles the end of an interstitial shown by InterLoadManagerImpl. If the ad closed and the
 * screen is listed for it, the native full ad follows; otherwise the caller's listener runs at
 * once. Either way, reloading comes afterwards when the manager reloads.
 */
package com.ixrerex.ads.inter;

import android.app.Activity;
import android.util.Log;

import com.ixrerex.provider.base.NextActionListener;
import com.ixrerex.provider.base.NextActionWithResultListener;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.config.AppConfig;
import com.ixrerex.provider.record.AdsScreenRecorder;

import com.ixrerex.provider.utils.UtilsKt;

public final class ShowInterResultCallback implements NextActionWithResultListener {

    private final Activity activity;
    private final NextActionListener listener;
    private final boolean forceLoad;
    private final InterLoadManagerImpl manager;

    public ShowInterResultCallback(
            InterLoadManagerImpl manager,
            Activity activity,
            NextActionListener listener,
            boolean forceLoad
    ) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
        this.forceLoad = forceLoad;
    }

    @Override
    public void onNextAction(boolean adsClosed) {
        UtilsKt.d("InterLoadManagerImpl",
                "forceShowInter: shown done " + adsClosed);

        // The native full ad follows only when the interstitial reports closed and the manager's
        // current screen matches its after-inter list or prefixes.
        boolean shouldShowNative = manager.showNativeFullAfter() && adsClosed;

        if (!shouldShowNative) {
            listener.onNextAction();
        } else {
            UtilsKt.d("InterLoadManagerImpl",
                    "forceShowInter: handle native full after ");
            if (!AppConfig.getInstance().getBoolean(
                    "native_full_after_inter_ads_check_record_to_show")) {
                AdManagerProvider.getInstance().getNativeFull().show(activity,
                        new NextActionForwarder(listener),
                        manager.mReload);
            } else {
                Log.d("InterLoadManagerImpl",
                        "forceShowInter: check show native full");
                // With the record check on, the screen recorder decides by the configured ratio,
                // default 1, whether native_full may show on this screen; if not, the flow
                // continues without it.
                if (AdsScreenRecorder.canShowAds(
                        AppConfig.getInstance().getFloatNumber(
                                "ads_check_native_full_ratio", 1f),
                        "native_full",
                        manager.mScreen)) {
                    AdManagerProvider.getInstance().getNativeFull().show(
                            activity,
                            new NextActionForwarder(listener),
                            manager.mReload
                    );
                } else {
                    listener.onNextAction();
                }
            }
        }

        UtilsKt.d("InterLoadManagerImpl", "forceShowInter: reload "
                + manager.mReload + ", force=" + forceLoad);
        // The reload starts right after the show or listener call is started, without waiting for
        // the native full ad to finish; forceLoad bypasses the skip counter that loadInter
        // honours.
        if (manager.mReload) {
            if (forceLoad) {
                manager.forceLoadInter(null);
            } else {
                manager.loadInter(null);
            }
        }
    }
}
