package com.ixrerex.provider.reward;

import android.app.Activity;

import com.ixrerex.provider.base.BaseAdsManager;
import com.ixrerex.provider.base.FullScreenAdsManager;

/**
 * Reward ad contract; the callbacks hear whether the ad loaded, and whether the reward was earned.
 */
public interface RewardManager extends BaseAdsManager, FullScreenAdsManager {
    void load(RewardLoadCallback loadCallback);

    void show(Activity activity, RewardShowCallback callback);
}
