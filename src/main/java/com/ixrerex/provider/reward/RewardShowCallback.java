/*
 * Outcome of showing a rewarded ad: reward earned, dismissal, or an error message.
 */
package com.ixrerex.provider.reward;

/**
 * onRewarded runs when the user has earned the reward, before the ad is dismissed.
 */
public interface RewardShowCallback {
    void onRewarded();

    void onDismiss();

    void onError(String message);
}
