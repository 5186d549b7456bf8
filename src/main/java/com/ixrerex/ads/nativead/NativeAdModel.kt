/*
 * Loads one native ad through the Google Mobile Ads AdLoader and reports its lifecycle as
 * analytics events. load picks a single-id request or a waterfall that tries each id in order and
 * returns the first success. Each attempt suspends until the loader's success or failure callback
 * resumes it. The paid-event listener later stamps _showTime, which CachedNativeAdManagerImpl
 * reads for its cache check. pushAdEvent tags every event with screen and first id, while
 * trackReloadNative logs a separate Firebase event and pairs each load success with at most one
 * later impression through trackingNativeAdsSet.
 */
package com.ixrerex.ads.nativead

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import androidx.core.os.bundleOf

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixrerex.events.data.newAdsEvent
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.nativead.AdsChoicePosition
import com.ixrerex.provider.nativead.NativeMediaType
import com.ixrerex.provider.utils.canLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

private const val TAG = "NativeAdModel"

class NativeAdModel(
    val context: Context,
    var screen: String,
    var ids: List<String>,
) {
    /**
     * 0 before any load; Long.MAX_VALUE from the start of each attempt until that ad's paid event
     * sets the real time.
     */
    var _showTime: Long = 0
    var nativeAdShown: (() -> Unit)? = null
    /**
     * Hash codes of ads that loaded and still await their first tracked impression.
     */
    val trackingNativeAdsSet = HashSet<Int>()

    suspend fun load(
        nativeMediaType: NativeMediaType, adChoicesPlacement: AdsChoicePosition
    ): NativeAdsData? {
        // An empty list goes to load3Floor, which returns null without sending any request.
        return if (ids.size == 1) {
            load(nativeMediaType, adChoicesPlacement, ids.first())
        } else {
            load3Floor(nativeMediaType, adChoicesPlacement, ids)
        }
    }

    suspend fun load3Floor(
        type: NativeMediaType, position: AdsChoicePosition, ids: List<String>
    ): NativeAdsData? {
        // With ids [a, b, c], if a fails and b succeeds, b's ad is returned and c is never
        // requested; each attempt resets _showTime and pushes its own start event.
        for (id in ids) {
            val load = load(type, position, id)
            if (load != null) return load
        }
        return null
    }

    suspend fun load(
        type: NativeMediaType, position: AdsChoicePosition, id: String
    ): NativeAdsData? {
        // Only the builder is created on the IO dispatcher; the rest runs on the caller's context.
        val builder = withContext(Dispatchers.IO) {
            AdLoader.Builder(context, id)
        }


        _showTime = Long.MAX_VALUE

        val adsChoicesPlacement = when (position) {
            AdsChoicePosition.LEFT -> 0
            AdsChoicePosition.RIGHT -> 1
        }
        // When the flag is off the aspect ratio is UNKNOWN whatever the type; when on, ordinals 0
        // and 3 both give ANY and any ordinal above 3 throws.
        val mediaAspectRatio = if (AppConfig.getInstance().getBoolean("enable_media_aspect_ratio")) {

            // NativeMediaType constants are mapped by their declaration order
            val log = when (type.ordinal) {
                0 -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY
                1 -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT
                2 -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE
                3 -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY
                else -> throw NoWhenBranchMatchedException()
            }
            Log.i(TAG, "load: ${log}")

            when (type.ordinal) {
                0 -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY
                1 -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT
                2 -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE
                3 -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY
                else -> throw NoWhenBranchMatchedException()
            }
        } else NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN


        // Suspends until one of the loader callbacks calls job with the ad or null.
        return suspendCoroutine<NativeAdsData?> { continuation ->
            var nativeAdsData: NativeAdsData? = null
            val job = { data: NativeAdsData? -> continuation.resume(data) }
            builder.withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setReturnUrlsForImageAssets(false)
                    .setMediaAspectRatio(mediaAspectRatio)
                    .setAdChoicesPlacement(adsChoicesPlacement)
                    .build()
            )
            builder.forNativeAd { nativeAd ->
                nativeAdsData = NativeAdsData(nativeAd, System.currentTimeMillis())
                // The paid event, not the load, starts the cache window by stamping _showTime.
                nativeAd.setOnPaidEventListener { adValue ->
                    val valueMicros = adValue.valueMicros
                    _showTime = System.currentTimeMillis()
                    // Revenue arrives in micros; AdsEvent.adRevenue scales it to currency units.
                    pushAdEvent("ad_paid", valueMicros.toDouble(), adValue.currencyCode)
                }
                // Registered before resuming, so the ad's hash is in the tracking set before the
                // caller can display it.
                trackReloadNative("load_success", nativeAd)
                job(nativeAdsData)
            }
            builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    trackReloadNative("load_error", null)
                    // Resuming with null lets load3Floor move on to the next id.
                    job(null)
                }

                override fun onAdClicked() {
                    pushAdEvent("ad_click", 0.0, "")
                }

                // Also invokes nativeAdShown, the hook for callers wanting notice of an
                // impression.
                override fun onAdImpression() {
                    trackReloadNative("impressed", nativeAdsData?.nativeAd)
                    nativeAdShown?.invoke()
                }
            })

            val adLoader = builder.build()
            // Pushed once per attempt, so a waterfall of three failed ids gives three start
            // events.
            pushAdEvent("ad_start_load", 0.0, "")
            adLoader.loadAd(
                AdRequest.Builder().apply {
                    addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                }.build()
            )
        }
    }

    /**
     * unitId is the first entry of ids, or empty when there are none; revenue and currency are
     * passed as given.
     */
    fun pushAdEvent(eventName: String, adsRevenue: Double, adsCurrency: String) {
        newAdsEvent().apply {
            event(eventName)
            place(screen)
            adRevenue(adsRevenue)
            adCurrency(adsCurrency)
            type("native")
            unitId(ids.firstOrNull() ?: "")
            push(context)
        }
    }

    @SuppressLint("LogConditional")
    fun trackReloadNative(stateEvent: String, ad: NativeAd?) {
        // Returns early unless the config flag track_reload_native_resume is true.
        val enable = !AppConfig.getInstance().getBoolean("track_reload_native_resume")
        if (enable) return
        // An impression is logged only if its ad was registered at load success, and removing the
        // hash limits each ad to one impression event.
        if (stateEvent == "impressed") {
            if (ad == null || !trackingNativeAdsSet.contains(ad.hashCode())) return
            trackingNativeAdsSet.remove(ad.hashCode())
        }
        // Firebase errors are caught and only logged; since the hash is added after logEvent, an
        // ad whose success event threw never gets an impression event.
        try {
            val bundle = bundleOf("action_name" to stateEvent)
            FirebaseAnalytics.getInstance(context)
                .logEvent("track_reload_native_resume", bundle)
            if (stateEvent == "load_success" && ad != null) {
                trackingNativeAdsSet.add(ad.hashCode())
            }
            if (canLog()) Log.d(TAG, "trackReloadNative: ${trackingNativeAdsSet.size} $bundle")
        } catch (e: Exception) {
            Log.w(TAG, "trackReloadNative: ", e)
        }
    }
}
