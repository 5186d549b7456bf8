/*
 * Outcome of a rewarded ad load: success, or an error message.
 */
package com.ixrerex.provider.reward;

public interface RewardLoadCallback {
    void onSuccess();

    void onError(String message);
}
