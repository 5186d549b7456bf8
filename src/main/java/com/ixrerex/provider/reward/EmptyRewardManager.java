package com.ixrerex.provider.reward;

import android.app.Activity;


public final class EmptyRewardManager implements RewardManager {
    @Override
    public final boolean isNoAds() {
        return true;
    }

    @Override
    public final boolean isShow() {
        return false;
    }

    @Override
    public final void load(RewardLoadCallback loadCallback) {
    }

    @Override
    public final void show(Activity activity, RewardShowCallback callback) {
        // Calls onRewarded right away, so callers unlock the reward without any ad.
        callback.onRewarded();
    }
}
