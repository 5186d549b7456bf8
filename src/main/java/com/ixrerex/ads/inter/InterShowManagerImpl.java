/*
 * Loads and shows the interstitial that goes with InterShowManager. Loading is refused before any
 * request when there is no context, canLoadAds is false or the hide config is set. Showing always
 * goes through showAd.
 */
package com.ixrerex.ads.inter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ixrerex.ads.open.AdLoadedListenerImpl;
import com.ixrerex.provider.base.NextActionListener;
import com.ixrerex.provider.config.AppConfig;
import com.ixrerex.provider.inter.InterShowManager;

public final class InterShowManagerImpl extends BaseInterManager implements
        InterShowManager {

    @Override
    public void load(NextActionListener listener) {
        // Unlike InterLoadManagerImpl, readiness is checked before the hide config and mAdmob is
        // not checked.
        if (mContext == null || !canLoadAds()) {
            listener.onNextAction();
            return;
        }

        if (AppConfig.getInstance()
                .getBoolean("hide_ad_inter_config")) {
            listener.onNextAction();
            return;
        }

        mLoadTime = System.currentTimeMillis();
        mLoading = true;
        mInterFloorsLoader.screen = mScreen;
        mInterFloorsLoader.load(new AdLoadedListenerImpl(2, this, listener));
    }

    @Override
    public void showInter(Activity activity, @NonNull NextActionListener listener) {
        // The skip flag is true unless enable_inter_first_time_after_splash is on.
        boolean disableShowInter = !AppConfig.getInstance()
                .getBoolean("enable_inter_first_time_after_splash");
        showAd(activity, new NextActionForwarder(listener),
                disableShowInter);
    }
}
