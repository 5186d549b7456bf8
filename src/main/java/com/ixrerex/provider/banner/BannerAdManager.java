/*
 * Declares banner ad operations: placing a standard or collapsible banner into a FrameLayout for a
 * named position, and clearing a container; isNoAds comes from BaseAdsManager.
 */
package com.ixrerex.provider.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrerex.provider.base.BaseAdsManager;
import com.ixrerex.provider.splash.SplashAdditionalAdCallback;

public interface BannerAdManager extends BaseAdsManager {
    /**
     * The nextAction callback lets the caller hand over its follow-on step together with the
     * banner request.
     */
    public void applyBanner(Activity activity, FrameLayout bannerContainer, String pos, SplashAdditionalAdCallback nextAction);

    public void applyCollapBanner(AppCompatActivity activity, FrameLayout frameLayout, String pos, String gravity);

    public void clearAds(FrameLayout bannerAdContainer);
}
