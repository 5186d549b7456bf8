/*
 * Keeps a small first-in-first-out queue of preloaded native ads for a banner slot and fetches a
 * new one through AdLoader only when the queue is short or stale. load first decides from
 * cachedId, the loading flag, the queue size and age, and oneTimeNative whether to call the
 * listener at once, wait for the running request, or start a new one. A successful ad is appended
 * with its load time and gets a background blur job. On either success or failure the listener
 * runs at most once. Start, failure and click events are pushed for analytics, and an impression
 * can trigger the next load.
 */
package com.ixrerex.ads.native_new

import android.text.TextUtils
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.ixrerex.ads.common.BaseApplication
import com.ixrerex.ads.common.blurBitmap
import com.ixrerex.ads.open.ValueHolder
import com.ixrerex.events.data.newAdsEvent
import com.ixrerex.provider.base.NextActionListener
import com.ixrerex.provider.common.safeResume
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.new_native.INativeBanner
import java.util.LinkedList
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class NativeBannerAd(val context: BaseApplication, val oneTimeNative: Boolean) : INativeBanner {
    /**
     * True from the start of a request until forNativeAd or onAdFailedToLoad clears it; while it
     * is true, load waits on loadAdsJob instead of requesting again.
     */
    private var loading = false;
    /**
     * Oldest entry first: forNativeAd appends, stale entries are removed from the front, and
     * clearAd empties it.
     */
    private val nativeAdQueue = LinkedList<NativeBannerData>()
    private val adViews = HashMap<Any, Any>();
    private var loadAdsJob: Job? = null;
    /**
     * Must be set before load; while it is empty, load only calls the listener and makes no
     * request.
     */
    var cachedId = ""
    var currentScreen = ""
    override fun setScreen(screen: String) {
        currentScreen = screen;
    }

    override fun clearAd() {
        nativeAdQueue.forEach { it.nativeAd.destroy() }
        nativeAdQueue.clear()
    }

    override fun load(listener: NextActionListener) {
        if (cachedId.isEmpty()) {
            listener.onNextAction();
            return;
        }
        val finalCachedId = cachedId;
        val onNativeLoaded = Runnable { listener.onNextAction() }

        if (TextUtils.isEmpty(finalCachedId)) {
            onNativeLoaded.run()
            return
        }
        val isLoading = loading;
        val nativeLoadQueueCount = nativeAdQueue.size;
        val isOneTimeNative = oneTimeNative;
        Log.d("NativeBannerAd", "loadAd: start load $isLoading $nativeLoadQueueCount $isOneTimeNative")
        // A second caller never starts a parallel request; it waits for the running job to finish
        // and then gets its callback.
        if (loading) {
            CoroutineScope(Dispatchers.Main).launch {
                loadAdsJob?.join()
                onNativeLoaded.run()
            }
            return;
        }

        // Pruning only runs with two or more ads queued. For example, with three ads where the
        // first is 5 h old and the second 1 h old, the first is destroyed, the loop stops, two
        // remain, and the listener runs without a new load.
        if (nativeAdQueue.size >= 2) {
            var alreadyInGetLastValidElement = false;
            while (!nativeAdQueue.isEmpty()) {
                val lastNativeData = nativeAdQueue.first;
                val loadTime = lastNativeData?.loadedTime ?: 0L;
                val nativeTime = System.currentTimeMillis();
                Log.d("NativeBannerAd", "loadAd: time ${nativeTime - loadTime}")
                // 4 * 3600 * 1000 = 14,400,000 ms. Only the front entry is checked, because
                // entries are appended in load order and so later ones are never older.
                if (lastNativeData != null && nativeTime - loadTime <= 4 * 3600 * 1000) {
                    //valid now, break to end loop
                    break;
                } else {
                    //remove and destroy
                    if (!alreadyInGetLastValidElement) {
                        //cancel old ads view after reload if not yet imp
                        val adViews = adViews.values;
                        for (adView in adViews) {

                        }
                        alreadyInGetLastValidElement = true;
                    }
                    nativeAdQueue.removeFirst();
                    lastNativeData?.nativeAd?.destroy();
                    Log.d(
                        "NativeBannerAd",
                        "loadAd: destroy ${lastNativeData?.nativeAd?.hashCode()}"
                    )
                }
            }
            // If pruning left fewer than two ads, control falls through so that a new ad is
            // requested.
            if (nativeAdQueue.size >= 2) {
                onNativeLoaded.run()
                return;
            }
        }

        // In one-time mode a single queued ad is enough, so no further request is made.
        if (isOneTimeNative && !nativeAdQueue.isEmpty()) {
            onNativeLoaded.run()
            return;
        }


        // The listener is taken out after its first run, so whichever of success or failure fires
        // first calls it, and later callbacks find nothing to run.
        val weakListener = ValueHolder(onNativeLoaded, 14)
        // Filled when the ad arrives, so that onAdImpression can mark that same entry as
        // impressed.
        val weakNativeData = ValueHolder(null, 14)
        cachedId = finalCachedId;
        // Set before launching so that calls to load made before the ad returns take the waiting
        // branch.
        loading = true;
        val adsEvent = newAdsEvent()
        adsEvent.type("native")
        adsEvent.unitId(finalCachedId)
        adsEvent.place("native_banner_$currentScreen")
        adsEvent.event("ad_start_load")
        adsEvent.push(context)
        // The job only completes once forNativeAd or onAdFailedToLoad resumes the continuation,
        // which is what the join in the waiting branch relies on.
        loadAdsJob = CoroutineScope(Dispatchers.Main).launch {
            suspendCoroutine<Unit> { cr ->
                val builder = AdLoader.Builder(context, finalCachedId)
                val mediaOrientation = 1;
                builder.withNativeAdOptions(
                    NativeAdOptions.Builder().setReturnUrlsForImageAssets(false)
                        .setMediaAspectRatio(mediaOrientation).build()
                )
                builder.forNativeAd { nativeAd ->
                    val nativeData = NativeBannerData(nativeAd, System.currentTimeMillis())
                    weakNativeData.value = nativeData
                    nativeAdQueue.add(nativeData)
                    // The blur runs separately, so the listener may run while blurBitmap is still
                    // null.
                    nativeData.blurJob = CoroutineScope(Dispatchers.Main).launch {
                        blurNativeData(nativeAd, nativeData)
                    }
                    // Cleared before the listener runs, so a listener that calls load again can
                    // start a fresh request.
                    loading = false;
                    (weakListener.value as? Runnable)?.run()
                    weakListener.value = null;
                    cr.safeResume(Unit)
                }

                builder.withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.d("NativeBannerAd", "onAdFailedToLoad: " + loadAdError.message)
                        // The listener is notified on failure too, so callers proceed even when no
                        // ad was added.
                        loading = false;
                        (weakListener.value as? Runnable)?.run()
                        weakListener.value = null;
                        cr.safeResume(Unit)
                        val adsEvent = newAdsEvent()
                        adsEvent.type("native")
                        adsEvent.unitId(finalCachedId)
                        adsEvent.place("native_banner_$currentScreen")
                        adsEvent.event("ad_load_failed")
                        adsEvent.push(context)
                    }

                    override fun onAdClosed() {
                        // Code to be executed when the user is about to return to the app after tapping on an ad.
                    }

                    override fun onAdImpression() {
                        val nativeBannerData = weakNativeData.value as NativeBannerData?
                        Log.d(
                            "NativeBannerAd",
                            "onAdImpression: impressed ${nativeBannerData?.nativeAd?.hashCode()}"
                        )
                        (weakNativeData.value as NativeBannerData?)?.adsImpressed = true
                        // Cleared so that a repeated impression callback cannot mark the entry
                        // again.
                        weakNativeData.value = null;
                        // When the config flag is set, the next ad is preloaded with a listener
                        // that does nothing, except in one-time mode.
                        if (AppConfig.getInstance().getBoolean("native_banner_load_next_when_show")) {
                            if (!oneTimeNative) {
                                load(object : NextActionListener {
                                    override fun onNextAction() {

                                    }
                                })
                            }
                        }
                    }

                    override fun onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }

                    override fun onAdLoaded() {
                        Log.d("NativeBannerAd", "Ad loaded successfully.")
                    }

                    override fun onAdClicked() {
                        AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
                        val adsEvent = newAdsEvent()
                        adsEvent.type("native")
                        adsEvent.unitId(finalCachedId)
                        adsEvent.place("native_banner_$currentScreen")
                        adsEvent.event("ad_click")
                        adsEvent.push(context)
                    }
                })
                val adLoader = builder.build()
                adLoader.loadAd(AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build())
            }
        }
    }

    private suspend fun blurNativeData(
        ad: NativeAd,
        nativeData: NativeBannerData
    ) {
        val blurBitmap = context.blurBitmap(ad)

        // If blurJob was cancelled while the bitmap was being built, yield throws and the result
        // is not stored.
        yield()

        nativeData.blurBitmap = blurBitmap
    }
}
