package com.ixrerex.provider.reward;

import android.app.Activity;

import com.ixrerex.provider.base.BaseAdsManager;
import com.ixrerex.provider.base.FullScreenAdsManager;
import com.tools.control.center.simplecontrol.ios26.screen.SettingActivity$showRewardAds$1;

/**
 * Reward ad contract; both methods use concrete callback types, not general listeners.
 */
public interface RewardManager extends BaseAdsManager, FullScreenAdsManager {
    void load(RewardManager$load$1 loadCallback);

    /**
     * The callback type belongs to the settings screen, which ties show to that caller.
     */
    void show(Activity activity, SettingActivity$showRewardAds$1 callback);
}
