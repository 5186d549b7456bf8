/*
 * Runs its cleanup on each failed show. The holders are weak, so a caller, dialog or activity that
 * is already gone is simply skipped.
 */
package com.ixrerex.ads.inter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.google.android.gms.ads.AdError
import com.ixrerex.ads.common.safeDismissDialog
import com.ixrerex.provider.reward.RewardShowCallback
import com.tools.control.center.simplecontrol.ios26.R
import java.lang.ref.WeakReference

/** A full-screen ad failed to show: tell the caller, close the loading dialog, drop the holders. */
class FailedToShowCallback(
    private val context: Context,
    private val callbackHolder: WeakReference<RewardShowCallback?>,
    private val dialogHolder: WeakReference<out Dialog?>,
    private val activityHolder: WeakReference<Activity>,
) {
    operator fun invoke(error: AdError) {
        callbackHolder.get()?.onError(context.getString(R.string.some_thing_wrong_when_trying_to_show_reward_please_try_again))
        // Clearing after use makes a repeat invoke do nothing, since get() then returns null and
        // safeDismissDialog accepts null.
        callbackHolder.clear()
        dialogHolder.get().safeDismissDialog()
        dialogHolder.clear()
        activityHolder.clear()
    }
}
