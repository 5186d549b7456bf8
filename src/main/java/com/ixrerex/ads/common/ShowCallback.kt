/*
 * Forwards the ad SDK's reward event to the reward caller through a weak reference.
 */
package com.ixrerex.ads.common

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.ixrerex.provider.reward.RewardShowCallback
import java.lang.ref.WeakReference

/** Tells the reward caller, if still there, that the user earned the reward. */
class ShowCallback(private val holder: WeakReference<RewardShowCallback?>) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // If the caller has been collected, the reward is dropped silently.
        holder.get()?.onRewarded()
    }
}
