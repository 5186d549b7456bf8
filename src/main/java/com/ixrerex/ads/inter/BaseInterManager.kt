/*
 * Base class for interstitial ad managers: it holds one ready ad in mAdmob plus timestamps that
 * throttle loading and showing against intervals read from AppConfig. showAd checks the show
 * interval, whether the app process is at least STARTED and whether a show is already pending. It
 * then shows a non-cancelable loading dialog, waits 800 ms and either shows the ad or answers
 * false through the listener. Full-screen callbacks push analytics events through pushEvent, clear
 * mAdmob so a shown ad is never reused, and reset mIsShow. In this class mContext is only set by
 * init and mAdmob is only ever cleared.
 */
package com.ixrerex.ads.inter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.ixrerex.ads.open.Utils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.ixrerex.ads.common.CustomFullScreenCallback
import com.ixrerex.ads.common.LoadingAdsDialog
import com.ixrerex.ads.open.BaseAdMobData
import com.ixrerex.provider.base.NextActionWithResultListener
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.record.AdsRecord
import com.ixrerex.provider.record.AdsScreenRecorder
import com.ixrerex.events.data.newAdsEvent
import com.ixrerex.ads.common.registerDismissDialogWhenDestroy
import com.ixrerex.ads.common.safeDismissDialog
import com.ixrerex.provider.utils.canLog
import com.ixrerex.provider.utils.d
import kotlin.math.abs

abstract class BaseInterManager {

    /**
     * Ad ready to show; it is set to null after it is shown, fails to show or is dismissed.
     */
    @JvmField
    var mAdmob: BaseAdMobData? = null

    @JvmField
    var mContext: Context? = null

    @JvmField
    var mIdList: List<String>? = null

    @JvmField
    var mInterFloorsLoader: InterFloorsAdLoader? = null

    /**
     * True from the moment showAd commits to showing until dismissal or failure, which makes
     * overlapping showAd calls return false.
     */
    @JvmField
    var mIsShow: Boolean = false

    @JvmField
    var mLoadTime: Long = 0L

    /**
     * While true, canLoadAds refuses, but showAd still waits out the 800 ms delay in case the load
     * finishes.
     */
    @JvmField
    var mLoading: Boolean = false

    @JvmField
    var mScreen: String = ""

    /**
     * Set when an ad is actually shown; canShowAds measures its cooldown from here, and the
     * initial 0 lets the first show pass.
     */
    @JvmField
    var mShowTime: Long = 0L

    /**
     * With the default 3000 ms and a load started 1000 ms ago, this returns false; abs makes the
     * gap positive whichever timestamp is larger.
     */
    fun canLoadAds(): Boolean {
        if (mLoading) {
            return false
        }
        val delayLoad = AppConfig.getInstance().getNumber(
            3000,
            "time_interval_app_inter_load"
        )
        return abs(System.currentTimeMillis() - mLoadTime) >= delayLoad
    }

    fun canShowAds(): Boolean {
        val delay = AppConfig.getInstance().getNumber(
            15000,
            "time_interval_app_inter"
        )
        return abs(System.currentTimeMillis() - mShowTime) >= delay
    }

    /**
     * Wraps the single unit id in an immutable one-element list and builds a new floors loader on
     * every call.
     */
    open fun init(context: Context, adUnitId: String, loaderName: String) {
        mContext = context
        mIdList = java.util.List.of(adUnitId)
        mInterFloorsLoader = InterFloorsAdLoader(mContext, loaderName, mIdList)
    }

    fun isShow(): Boolean {
        return mIsShow
    }

    /**
     * Revenue is passed in micros as given; show, click and failure events send 0.0 and an empty
     * currency.
     */
    fun pushEvent(event: String, unitId: String, valueMicros: Double, currencyCode: String) {
        val adsEvent = newAdsEvent()
        adsEvent.place(mScreen)
        adsEvent.event(event)
        adsEvent.type("interstitial")
        adsEvent.unitId(unitId)
        adsEvent.adRevenue(valueMicros)
        adsEvent.adCurrency(currencyCode)
        adsEvent.push(mContext)
    }

    open fun setScreen(screen: String) {
        mScreen = screen
    }

    fun showAd(activity: Activity, listener: NextActionWithResultListener, showCountEvent: Boolean) {
        val canShow = canShowAds()
        // STARTED on the process lifecycle means some activity of the app is visible, so no ad is
        // shown while the app is in the background.
        val isResumed = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(
            Lifecycle.State.STARTED
        )
        d(
            "BaseInterManager",
            "showAd: showing=$mIsShow, loading=$mLoading, available=${mAdmob != null}, resumed=$isResumed, canShow=$canShow"
        )
        if (!canShow || mIsShow || !isResumed) {
            listener.onNextAction(false)
            return
        }
        // With no ad and no load running there is nothing to wait for, so control drops to the
        // final false.
        if (mLoading || mAdmob != null) {
            // If constructing the dialog throws, showing goes ahead without one; if show() throws,
            // the inlined apply lets return leave showAd with false before mIsShow is set.
            val loadingDialog = try {
                LoadingAdsDialog(activity).apply {
                    setCancelable(false)
                    try {
                        show()
                        activity.registerDismissDialogWhenDestroy(this)
                    } catch (ignore: Exception) {
                        listener.onNextAction(false)
                        return
                    }
                }
            } catch (error: Exception) {
                Log.e("BaseInterManager", "showAd: ", error)
                null
            }
            // Mutable locals captured by the delayed closure, so each branch can drop its
            // references to the dialog and activity.
            var dialog: Dialog? = loadingDialog
            var mActivity: Activity? = activity
            // Set before the delay so a second call during the 800 ms is rejected.
            mIsShow = true

            if (canLog()) {
                Log.d("BaseInterManager", "start post delay to show")
            }

            // Show the ad after a short delay while the loading dialog is visible
            Handler().postDelayed({
                // Checked again after the delay because the ad may have arrived, expired or been
                // cleared meanwhile.
                if (mAdmob == null || !mAdmob!!.isAvailable()) {
                    mIsShow = false
                    listener.onNextAction(false)
                    dialog.safeDismissDialog()
                    dialog = null
                    mActivity = null
                } else {
                    // Values are copied now because the shown callback sets mAdmob to null before
                    // paid events may arrive.
                    val source = Utils.getNetworkName(mAdmob!!)
                    val unitId = mAdmob!!.adUnitId
                    val responseInfo = mAdmob!!.responseInfo
                    mAdmob!!.setOnPaidEventListener { adValue: AdValue ->
                        pushEvent("ad_paid", unitId, adValue.valueMicros.toDouble(), adValue.currencyCode)
                        Utils.logEventWithAds(
                            mContext,
                            adValue.valueMicros,
                            adValue.precisionType,
                            unitId,
                            source,
                            "interstitial",
                            mScreen,
                            Utils.getAdSourceName(responseInfo)
                        )
                    }

                    // Only the dismissal path reports true; with showCountEvent set it also has
                    // the inter load manager skip one show.
                    val onFullScreenAdsDismissed = Runnable {
                        mIsShow = false
                        mAdmob = null
                        Log.d(
                            "BaseInterManager",
                            "onAdDismissedFullScreenContent:  " + (dialog != null) + " " + showCountEvent
                        )
                        if (showCountEvent) {
                            AdManagerProvider.getInstance().interLoadManager.disableInterShowOneTime()
                        }
                        listener.onNextAction(true)
                        dialog.safeDismissDialog()
                        dialog = null
                    }

                    val onFullScreenAdsFailedToShow = Observer<AdError> { error ->
                        Log.d("BaseInterManager", "showAd: failed" + error.message)
                        pushEvent("ad_show_failed", unitId, 0.0, "")
                        mIsShow = false
                        mAdmob = null
                        listener.onNextAction(false)
                        dialog.safeDismissDialog()
                        dialog = null
                    }

                    // Does not call the listener; the flow continues on dismissal. Setting
                    // mShowTime here starts the show cooldown.
                    val onFullScreenAdsShown = Runnable {
                        pushEvent("ad_show", unitId, 0.0, "")
                        mAdmob = null
                        mShowTime = System.currentTimeMillis()
                        AdsScreenRecorder.onFullScreenAdsShown(AdsRecord.Inter)
                    }

                    // Has the resume ads manager skip one time after an ad click.
                    val onFullScreenAdsClick = Runnable {
                        pushEvent("ad_click", unitId, 0.0, "")
                        AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
                    }

                    mAdmob!!.setFullscreenContentCallback(CustomFullScreenCallback(
                        onFullScreenAdsDismissed,
                        onFullScreenAdsFailedToShow,
                        onFullScreenAdsShown,
                        onFullScreenAdsClick
                    ))
                    if (mActivity != null) {
                        d("BaseInterManager", "called show inter")
                        // Clearing mActivity after show stops the posted closure from holding the
                        // activity.
                        mAdmob!!.show(mActivity!!)
                        mActivity = null
                    } else {
                        listener.onNextAction(false)
                        dialog.safeDismissDialog()
                        dialog = null
                        mActivity = null
                    }
                }
            }, 800L)
            return
        }
        // Reached only when no ad is ready and none is loading.
        listener.onNextAction(false)
    }
}
