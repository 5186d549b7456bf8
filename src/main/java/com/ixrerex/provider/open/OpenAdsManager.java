/*
 * Adds to the shared base, full-screen, loader, clearable and screening contracts a single
 * showOpenAds method. That method takes a SplashActivity rather than a general Activity, so it can
 * only be called with that screen.
 */
package com.ixrerex.provider.open;

import com.ixrerex.provider.base.BaseAdsManager;
import com.ixrerex.provider.base.ClearableAdsManager;
import com.ixrerex.provider.base.FullScreenAdsManager;
import com.ixrerex.provider.base.LoadTogetherHelper;
import com.ixrerex.provider.base.NextActionListener;
import com.ixrerex.provider.base.ScreeningAdsManager;
import com.tools.control.center.simplecontrol.ios26.screen.SplashActivity;

public interface OpenAdsManager extends BaseAdsManager, FullScreenAdsManager, LoadTogetherHelper.Loader, ClearableAdsManager, ScreeningAdsManager {
    void showOpenAds(SplashActivity splashActivity, NextActionListener nextActionListener);
}
