/*
 * Loads and shows one Google Mobile Ads rewarded ad, and keeps a single cached RewardedAd along
 * with the loading and isShow flags. load either reuses the cached ad, rejects a call while a
 * request is pending, or starts a request whose callback fills the cache and updates _rewardState.
 * show checks that no ad is showing and that the app process is resumed, shows a loading dialog,
 * waits 800 ms, then shows the cached ad with listeners that clear the cache and reset isShow. id
 * and context must be assigned before load, show or pushEvent runs.
 */
package com.ixrerex.ads.reward

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.ixrerex.ads.common.CustomFullScreenCallback
import com.ixrerex.ads.common.LoadingAdsDialog
import com.ixrerex.ads.common.PaidEventUtils
import com.ixrerex.ads.common.ShowCallback
import com.ixrerex.ads.common.registerDismissDialogWhenDestroy
import com.ixrerex.ads.common.safeDismissDialog
import com.ixrerex.ads.inter.FailedToShowCallback
import com.ixrerex.provider.common.safeResume
import com.ixrerex.provider.common.toWeak
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.record.AdsRecord
import com.ixrerex.provider.record.AdsScreenRecorder
import com.ixrerex.provider.reward.RewardLoadCallback
import com.ixrerex.provider.reward.RewardManager
import com.ixrerex.provider.reward.RewardShowCallback
import com.ixrerex.provider.reward.RewardState
import com.tools.control.center.simplecontrol.ios26.R
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import com.ixrerex.events.data.newAdsEvent
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdError

class RewardManagerImpl : RewardManager {

    lateinit var id: String
    private var rewardedAd: RewardedAd? = null
    /**
     * The JvmName renames the property getter so that it does not clash on the JVM with the
     * overridden isShow() function, which has the same signature.
     */
    @get:JvmName("showing")
    var isShow: Boolean = false
    override fun isShow() = isShow
    /**
     * This flag is true only while a RewardedAd.load request is pending, and both load callbacks
     * set it back to false.
     */
    private var loading: Boolean = false
    lateinit var context: Context
    /**
     * The state starts as LOADING. It becomes SUCCESS when an ad is cached, ERROR after a failed
     * load, and INIT once the ad is shown or dismissed.
     */
    private val _rewardState = MutableStateFlow(RewardState.LOADING)

    override fun load(callback: RewardLoadCallback?) {
        // The callback is held weakly, so a load that finishes after the caller is gone does not
        // keep the caller alive.
        val callbackHolder = callback.toWeak()
        // A cached ad answers at once, and no new request is made, so repeated load calls are
        // cheap until show uses the ad.
        rewardedAd?.let {
            _rewardState.value = RewardState.SUCCESS
            callback?.onSuccess()
            return
        }
        // A second call made during a pending load gets an error straight away, and the pending
        // request will not notify this second caller.
        if (loading) {
            _rewardState.value = RewardState.LOADING
            callback?.onError(context.getString(R.string.ads_not_ready_to_show_please_try_again))
            callbackHolder.clear()
            return
        }

        val adRequest = AdRequest.Builder().build()
        Log.d("RewardManagerImpl", "load Reward: ")
        loading = true
        _rewardState.value = RewardState.LOADING
        pushEvent("ad_start_load")
        // The coroutine runs on the main thread and stays suspended until one of the load
        // callbacks resumes it. No code follows the suspension.
        CoroutineScope(Dispatchers.Main).launch {
            suspendCoroutine { continuation ->
                RewardedAd.load(
                    context,
                    this@RewardManagerImpl.id,
                    adRequest,
                    object : RewardedAdLoadCallback() {
                        // loading is cleared before onError runs, so a retry made from inside
                        // onError starts a new request instead of being rejected.
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            _rewardState.value = RewardState.ERROR
                            this@RewardManagerImpl.rewardedAd = null
                            pushEvent("ad_load_failed")
                            this@RewardManagerImpl.loading = false
                            continuation.safeResume(Unit)
                            callbackHolder.get()?.onError(loadAdError.message)
                            callbackHolder.clear()
                        }

                        // The ad is cached before onSuccess runs, so a load call made from inside
                        // onSuccess takes the cached-ad path at once.
                        override fun onAdLoaded(ad: RewardedAd) {
                            _rewardState.value = RewardState.SUCCESS
                            this@RewardManagerImpl.rewardedAd = ad
                            this@RewardManagerImpl.loading = false
                            continuation.safeResume(Unit)
                            pushEvent("ad_load_success")
                            callbackHolder.get()?.onSuccess()
                            callbackHolder.clear()
                        }
                    })
            }
        }
    }

    /**
     * Sends one analytics event tagged as rewarded with the current unit id. Only paid-event
     * reporting would need the revenue and currency, and the calls here leave them at their
     * defaults of 0.0 and no currency.
     */
    fun pushEvent(name: String, valueUSD: Double = 0.0, currency: String = "") {
        newAdsEvent().apply {
            place("")
            event(name)
            type("rewarded")
            adRevenue(valueUSD)
            adCurrency(currency)
            unitId(this@RewardManagerImpl.id)
        }.push(context)
    }

    override fun show(activity: Activity, callback: RewardShowCallback?) {
        val callbackHolder = callback.toWeak()
        var loadingDialog: LoadingAdsDialog? = null
        // This rejects a show while another is in progress, and also any show while the process
        // lifecycle is below RESUMED, for example when the app is in the background.
        if (!isShow && ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // If building the dialog throws, the outer catch only logs it and the show goes on
            // with no dialog. If showing the dialog throws, the caller is told and show returns
            // before isShow is set.
            try {
                loadingDialog = LoadingAdsDialog(activity).apply {
                    setCancelable(false)
                    try {
                        show()
                        activity.registerDismissDialogWhenDestroy(this)
                    } catch (e: Exception) {
                        callbackHolder.get()?.onError(this@RewardManagerImpl.context.getString(R.string.some_thing_wrong_when_trying_to_show_reward_please_try_again))
                        callbackHolder.clear()
                        return
                    }
                }
            } catch (e: Exception) {
                Log.e("RewardManagerImpl", "show reward: ", e)
            }

            Log.i("RewardManagerImpl", "start show reward ads")
            // Set before the delay so a second show during the 800 ms wait is rejected. The else
            // branch below, a lost activity, a failed show and onDismiss set it back to false.
            isShow = true
            // Weak holders keep the delayed runnable and the ad listeners from holding on to the
            // activity or the dialog after they are gone.
            val dialogHolder = loadingDialog.toWeak()
            val activityHolder = activity.toWeak()
            Handler(Looper.getMainLooper()).postDelayed({
                // The ad may have been used, or the activity closed, during the 800 ms wait.
                // Either case goes to the else branch, which reports not ready.
                if (rewardedAd != null && activityHolder.get()?.isDestroyed != true && activityHolder.get()?.isFinishing != true) {
                    // The adapter name is read once, when the ad is shown. If reading responseInfo
                    // throws, the name falls back to "Unknow".
                    val adAdapterClassName = try {
                        rewardedAd!!.responseInfo.mediationAdapterClassName
                    } catch (e: Exception) {
                        "Unknow"
                    }

                    var responseInfo = rewardedAd?.responseInfo
                    // Each paid event is forwarded with the adapter name and the responseInfo
                    // captured before the ad reference is cleared.
                    rewardedAd?.setOnPaidEventListener {
                        PaidEventUtils.pushPaidAdjustEvent(
                            adAdapterClassName, responseInfo, it
                        )
                    }
                    // Going by their bodies, the four lambdas handle dismissal, failure to show,
                    // the ad being shown, and a click, in that order.
                    rewardedAd?.fullScreenContentCallback = CustomFullScreenCallback(
                        {
                            // After dismissal the cache is empty and the state is INIT, so the
                            // caller must call load again before the next show.
                            isShow = false
                            _rewardState.value = RewardState.INIT
                            rewardedAd = null
                            Log.d(
                                "RewardManagerImpl",
                                "onAdDismissedFullScreenContent:  ${dialogHolder.get()}"
                            )
                            callbackHolder.get()?.onDismiss()
                            callbackHolder.clear()
                            dialogHolder.get().safeDismissDialog()
                            dialogHolder.clear()
                            activityHolder.clear()

                        },
                        Observer<AdError> {
                            // isShow is reset here. FailedToShowCallback receives the same
                            // holders, so it can reach the caller, the dialog and the activity.
                            isShow = false
                            FailedToShowCallback(
                                context,
                                callbackHolder,
                                dialogHolder,
                                activityHolder
                            )(it)
                        },
                        {
                            AdsScreenRecorder.onFullScreenAdsShown(AdsRecord.Reward)
                            pushEvent("ad_show")
                            _rewardState.value = RewardState.INIT
                            // The reference is dropped once the ad appears, so a load made during
                            // playback starts a fresh request rather than returning this ad.
                            rewardedAd = null

                        },
                        {
                            pushEvent("ad_click")
                            AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
                        })

                    activityHolder.get()?.let {
                        // ShowCallback wraps the same weak callback holder that the dismissal and
                        // failure handlers use.
                        rewardedAd?.show(it, ShowCallback(callbackHolder)) ?: run {
                            callbackHolder.get()?.onError(context.getString(R.string.ads_not_ready_to_show_please_try_again))
                            callbackHolder.clear()
                            Log.d("RewardManagerImpl", "The rewarded ad wasn't ready yet.")
                        }
                    } ?: run {
                        isShow = false
                        callbackHolder.get()?.onError(context.getString(R.string.some_thing_wrong_when_trying_to_show_reward_please_try_again))
                        callbackHolder.clear()
                        dialogHolder.get().safeDismissDialog()
                        dialogHolder.clear()
                        activityHolder.clear()
                    }
                } else {
                    isShow = false
                    callbackHolder.get()
                        ?.onError(context.getString(R.string.ads_not_ready_to_show_please_try_again))
                    callbackHolder.clear()
                    dialogHolder.get().safeDismissDialog()
                    dialogHolder.clear()
                    activityHolder.clear()

                }
            }, 800)
        } else {
            // This reached the caller because another ad is showing or the app is not resumed.
            // isShow and the dialog are left untouched.
            callbackHolder.get()
                ?.onError(context.getString(R.string.ads_not_ready_to_show_please_try_again))
            callbackHolder.clear()
        }
    }
}
