/*
 * Keeps one preloaded native ad and shows it in a full-screen dialog. load runs NativeAdModel in a
 * main-thread coroutine and fills nativeAd. show empties that slot, hands the ad to a NativeHelper
 * inside the dialog, and on dismissal destroys the ad and answers the listener. Call setScreen
 * before load, because the screen goes into the model's name.
 */
package com.ixrerex.ads.native_new

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.FrameLayout
import com.ixrerex.ads.nativead.AdsUiState
import com.ixrerex.ads.nativead.NativeAdModel
import com.ixrerex.ads.nativead.NativeAdsData
import com.ixrerex.ads.nativead.NativeHelper
import com.ixrerex.provider.base.NextActionListener
import com.ixrerex.provider.base.NextActionWithResultListener
import com.ixrerex.provider.nativead.AdsChoicePosition
import com.ixrerex.provider.nativead.NativeConfig
import com.ixrerex.provider.nativead.NativeMediaType
import com.ixrerex.provider.nativead.NativeType
import com.ixrerex.provider.new_native.INativeFull
import com.ixrerex.provider.record.AdsRecord
import com.ixrerex.provider.record.AdsScreenRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The full-screen native ad: loaded ahead from cachedId and shown over the activity until the
 * user closes it; the listener then hears true, or false when no ad was ready.
 */
class NativeFullScreenAd(val context: Context, val callback: EmptyAppNativeCallback) : INativeFull {
    /**
     * Must be set before load. While it is empty, load only calls the listener.
     */
    var cachedId = ""
    private var screen = ""
    private var nativeAd: NativeAdsData? = null
    private var loadJob: Job? = null
    private var showing = false
    /**
     * Wall-clock milliseconds when the last show began, or 0 before any show.
     */
    private var lastShowTime = 0L

    override fun load(listener: NextActionListener) {
        // An ad that is already held means there is nothing to fetch, so the listener is called at
        // once.
        if (nativeAd != null || cachedId.isEmpty()) return listener.onNextAction()
        // A load that is still active is reused, so quick repeat calls share one request and all
        // their listeners fire when it ends. Example: screen "home" names the model
        // "native_full_home".
        val job = loadJob?.takeIf { it.isActive } ?: CoroutineScope(Dispatchers.Main).launch {
            nativeAd = NativeAdModel(context, "native_full_$screen", listOf(cachedId))
                .load(NativeMediaType.ALL, AdsChoicePosition.RIGHT)
        }.also { loadJob = it }
        // This fires however the job ends, including cancellation, so the listener always hears
        // back.
        job.invokeOnCompletion { listener.onNextAction() }
    }

    override fun show(activity: Activity, listener: NextActionWithResultListener, reload: Boolean) {
        val data = nativeAd
        if (data == null || showing || activity.isFinishing) {
            listener.onNextAction(false)
            if (reload) load {}
            return
        }
        // The slot is emptied before showing, so one ad is never shown twice and the next load can
        // fetch a new one.
        nativeAd = null
        showing = true
        lastShowTime = System.currentTimeMillis()
        val frame = FrameLayout(activity)
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(frame)
        val helper = NativeHelper(frame, NativeConfig(NativeType.FULL_SCREEN), activity)
        helper.applyNative(data)
        helper.applyState(AdsUiState.SHOW)
        // Dismissal is the only place where showing is reset and the shown ad is destroyed.
        dialog.setOnDismissListener {
            showing = false
            helper.clearAdsView()
            data.nativeAd.destroy()
            listener.onNextAction(true)
            if (reload) load {}
        }
        dialog.show()
        AdsScreenRecorder.onFullScreenAdsShown(AdsRecord.NativeFull)
    }

    /**
     * secondFlag is ignored.
     */
    override fun show(activity: Activity, listener: NextActionWithResultListener, reload: Boolean, secondFlag: Boolean) =
        show(activity, listener, reload)

    override fun getLastShowTime() = lastShowTime

    override fun isShow() = showing

    override fun setScreen(screen: String) {
        this.screen = screen
    }

    override fun clearAd() {
        // This destroys a held ad that was never shown. A running load is not cancelled and may
        // refill the slot.
        nativeAd?.nativeAd?.destroy()
        nativeAd = null
    }
}
