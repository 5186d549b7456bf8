package com.ixrerex.provider.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrerex.provider.base.BaseAdsManager;
import com.ixrerex.provider.splash.BaseSplashActivity$showSplashAdditionalAd$shown$1$1$1;

public interface BannerAdManager extends BaseAdsManager {
    /**
     * nextAction only accepts that splash callback class, so other callers must supply an instance
     * of it.
     */
    public void applyBanner(Activity activity, FrameLayout bannerContainer, String pos, BaseSplashActivity$showSplashAdditionalAd$shown$1$1$1 nextAction);

    public void applyCollapBanner(AppCompatActivity activity, FrameLayout frameLayout, String pos, String gravity);

    public void clearAds(FrameLayout bannerAdContainer);
}
