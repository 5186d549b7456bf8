/*
 * Puts a follow-up action behind the interstitial manager, wrapping the callback in
 * AdsNextActionListener for showInter. The extension form needs its own JVM name: with the
 * receiver as first parameter, both functions compile to the same static signature.
 */
package com.tools.control.center.simplecontrol.ios26.util

import android.app.Activity
import com.ixrerex.provider.config.AdManagerProvider

/**
 * Runs runOnFinish after the screen's interstitial when isLoadInterScreen is set (the inter
 * manager calls it whether or not an ad shows), else at once.
 */
fun showInterUtils(activity: Activity, isLoadInterScreen: Boolean, runOnFinish: () -> Unit) {
    if (isLoadInterScreen) {
        AdManagerProvider.getInstance().interLoadManager.showInter(activity, AdsNextActionListener(runOnFinish))
    } else {
        runOnFinish()
    }
}

/** The same, called on the screen. */
@JvmName("showInterUtilsOn")
fun Activity.showInterUtils(isLoadInterScreen: Boolean, runOnFinish: () -> Unit) =
    showInterUtils(this, isLoadInterScreen, runOnFinish)
