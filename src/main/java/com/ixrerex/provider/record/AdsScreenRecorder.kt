/*
 * Keeps a short history of screens and the ad weight shown on each, and uses it to decide whether
 * a new ad may be shown. Each full-screen ad show pushes a new record onto the front of a queue.
 * Ads placed inside a named screen are added to that screen's record in screenRecordMap.
 * canShowAds compares the newest queue entries against remote config thresholds and reports each
 * decision through logAdsScreenCheckEvent. The collections are a plain LinkedList and HashMap with
 * no locking.
 */
package com.ixrerex.provider.record

import android.util.Log

import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics
import com.ixrerex.ads.common.BaseApplication
import com.ixrerex.events.common.EventConfig
import com.ixrerex.provider.config.AppConfig

import java.util.HashMap
import java.util.LinkedList

import com.ixrerex.provider.utils.canLog
import com.ixrerex.provider.utils.d

internal object AdsScreenRecorder {

    private const val TAG = "AdsScreenRecorder"

    /**
     * Newest first, and capped at 10 entries by onFullScreenAdsShown.
     */
    private val screenRecordQueue = LinkedList<ScreenRecord>()

    val screenRecordMap = HashMap<String, ScreenRecord>()

    /**
     * While this is null, the analytics event is skipped without any error.
     */
    var appContext: BaseApplication? = null

    @JvmStatic
    fun onFullScreenAdsShown(record: AdsRecord) {
        // Each full-screen show starts its own record with no parent, so only its own weight
        // counts in canShowAds.
        val currentScreenRecord = ScreenRecord(record.adsName, null)

        // Replace any earlier record shown in the same view
        if (record.viewId != null) {
            currentScreenRecord._ads.removeIf { it.viewId == record.viewId }
        }
        currentScreenRecord._ads.add(record)

        // The front of the queue is the most recent show, and trimming the tail keeps only the
        // last 10.
        screenRecordQueue.addFirst(currentScreenRecord)
        if (screenRecordQueue.size > 10) {
            screenRecordQueue.removeLast()
        }
        if (canLog()) {
            Log.d(TAG, "onFullScreenAdsShown: ${screenRecordQueue.take(4)}")
        }
    }

    @JvmStatic
    fun onAdsShown(record: AdsRecord, screenName: String) {
        // A screen name missing from the map is ignored, so an ad shown there leaves no record.
        screenRecordMap[screenName]?.let { screenRecord ->
            // Replace any earlier record shown in the same view
            if (record.viewId != null) {
                screenRecord._ads.removeIf { it.viewId == record.viewId }
            }
            screenRecord._ads.add(record)
        }
        if (canLog()) {
            Log.d(TAG, "onAdsShown: ${screenRecordQueue.take(4)}")
        }
    }

    @JvmStatic
    fun canShowAds(adsRatio: Float, adType: String, adPlace: String): Boolean {
        // This is the weight of the most recent screen only, and it is null while nothing has been
        // recorded.
        val previousRatio = screenRecordQueue.firstOrNull()?.adsRatios
        // Two full-weight screens in a row are refused unless config allows it. For example, a
        // last record of 1f and a request of 1f are blocked.
        val isBlocked =
            previousRatio != null && previousRatio == 1f && adsRatio == 1f && !AppConfig.getInstance()
                .getBoolean("allow_2_full_screen_ads_in_a_row")
        if (canLog()) {
            Log.d(TAG, "canShowAds: $adsRatio ${screenRecordQueue.firstOrNull()}")
        }
        if (isBlocked) {
            logAdsScreenCheckEvent(adType, adsRatio, adPlace, false, -1f)
            return false
        }
        // Adds up the three newest records, each with its parent's weight. Fewer records simply
        // give a smaller sum.
        val ratio =
            screenRecordQueue.take(3).fold(0f) { sum, record ->
                d(TAG, "canShowAds: ${record._ads} ${record.adsRatios}")
                sum + (record.adsRatios + (record.parent?.adsRatios ?: 0f))
            }
        // Averages the request over four slots. For example, a request of 0.5 after records of 1,
        // 0.5 and 0 gives (0.5 + 1.5) / 4 = 0.5, which passes.
        val checkRatio = (adsRatio + ratio) / 4f
        d(TAG, "canShowAds: $adsRatio $checkRatio")
        if (checkRatio <= 0.5f) {
            logAdsScreenCheckEvent(adType, adsRatio, adPlace, true, checkRatio)
            return true
        }

        // -1 is passed as the default, and any value of 0 or less turns this fallback off.
        val mostCountFullScreen =
            AppConfig.getInstance().getNumber(-1L, "no_full_screen_ads_count_condition").toInt()
        if (mostCountFullScreen <= 0) {
            logAdsScreenCheckEvent(adType, adsRatio, adPlace, false, checkRatio)
            return false
        }

        // The ad is allowed only when each of the newest N records weighed under 1. With fewer
        // than N records the count falls short, so the result is false.
        val adsCount =
            screenRecordQueue.take(mostCountFullScreen).count { record ->
                record.adsRatios < 1f
            }
        val result = adsCount == mostCountFullScreen
        logAdsScreenCheckEvent(adType, adsRatio, adPlace, result, checkRatio)
        return result
    }

    /**
     * Sends the decision as an analytics event. rawCheckRatio is -1 when the back-to-back rule
     * refused the ad before any average was computed.
     */
    private fun logAdsScreenCheckEvent(
        adType: String,
        adsRatio: Float,
        adPlace: String,
        canShowAds: Boolean,
        rawCheckRatio: Float,
    ) {
        if (AppConfig.getInstance().getBoolean("disable_ads_screen_record_event_log")) {
            return
        }
        try {
            val logPreviousScreens =
                AppConfig.getInstance().getBoolean("ads_screen_record_log_previous_screens")
            val bundle =
                bundleOf(
                    "ad_type" to adType,
                    "ad_event" to String.format("%.2f", adsRatio),
                    "ad_place" to adPlace,
                    "ad_type" to canShowAds.toString(),
                    "action_screen" to String.format("%.2f", rawCheckRatio),
                    "ad_format" to
                            if (logPreviousScreens) {
                                // Reversed so the joined text reads oldest first, for example
                                // "inter-1.0|native_full-1.0".
                                val previousScreenList =
                                    screenRecordQueue.take(3).let { list ->
                                        if (list.size <= 1) {
                                            list.toList()
                                        } else {
                                            list.toMutableList().apply { this.reverse() }
                                        }
                                    }
                                previousScreenList.joinToString("|") { "${it.screenName}-${it.adsRatios}" }
                            } else {
                                null
                            },
                )
            // When EventConfig reports debug mode, the event is only logged locally.
            if (!EventConfig.getInstance().mDebug) {
                appContext?.let { context -> FirebaseAnalytics.getInstance(context).logEvent("ads_screen_check", bundle) }
            }
            if (canLog()) {
                Log.d(TAG, "logAdsScreenCheckEvent: params $bundle")
            }
        } catch (e: Exception) {
            // A failure while building or sending the event only produces a warning, so the
            // returned decision is unaffected.
            Log.w(TAG, "logAdsScreenCheckEvent: ", e)
        }
    }
}
