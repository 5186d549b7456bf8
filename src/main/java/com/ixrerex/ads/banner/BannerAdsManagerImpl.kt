/*
 * One class serves three roles chosen by the constructor, with first, second and third as untyped
 * storage that each role casts back. In the banner role init stores an application context, a
 * default unit id and a config key; applyBanner then inflates a container with a shimmer
 * placeholder, builds an AdView, hooks load and paid listeners, pushes a start event, loads the ad
 * and swaps the container into the caller's layout. clearAds and clearBannerAds detach listeners
 * and destroy old AdViews before removing them. Paid events in both ad roles push an event and log
 * revenue through Utils.
 */
package com.ixrerex.ads.banner

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixrerex.ads.open.Utils
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.ixrerex.ads.native_new.NativeBannerAd
import com.ixrerex.events.data.newAdsEvent
import com.ixrerex.provider.banner.BannerAdManager
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.splash.SplashAdditionalAdCallback
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.billing.PurchaseHelper

import java.util.ArrayList
import java.util.Optional

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds three values whose meaning depends on [classId]: 6 is the banner ad manager (values set
 * by init); built with a native ad, its unit id and a NativeBannerAd it is that ad's paid event
 * listener; 8 is the purchase screen's billing setup listener (PurchaseHelper and its product lists).
 */
class BannerAdsManagerImpl : BannerAdManager, OnPaidEventListener, BillingClientStateListener {

    /** Set once by each constructor. */
    @JvmField
    val classId: Int

    /**
     * Banner role: the application context. Native role: the NativeAd. Billing role: the
     * PurchaseHelper.
     */
    @JvmField
    var first: Any? = null

    /**
     * Banner role: the default unit id from init, passed second to the AppConfig lookup. Native
     * role: the unit id. Billing role: the subscription list.
     */
    @JvmField
    var second: Any? = null

    /**
     * Banner role: the config key from init, passed first to the AppConfig lookup. Native role:
     * the NativeBannerAd. Billing role: the in-app product list.
     */
    @JvmField
    var third: Any? = null

    /**
     * Stores the three values as given. Callers must pass the types the chosen classId later casts
     * them to, or the casts fail at run time.
     */
    constructor(first: Any?, second: Any?, third: Any?, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Leaves all three values null; the banner role fills them through init.
     */
    constructor(classId: Int) {
        this.classId = classId
    }

    /**
     * subList goes to second and iapList to third, matching the reads in onBillingSetupFinished.
     */
    constructor(helper: PurchaseHelper?, iapList: ArrayList<*>?, subList: ArrayList<*>?) {
        classId = 8
        this.first = helper
        this.third = iapList
        this.second = subList
    }

    override fun applyBanner(
        activity: Activity,
        layout: FrameLayout,
        place: String,
        callback: SplashAdditionalAdCallback?,
    ) {
        // Short form with no configured unit id, not collapsible and no collapsible position.
        applyBanner(activity, layout, place, "", false, "", callback)
    }

    /**
     * An empty configUnitId takes the unit id from AppConfig; a collapsible banner is built on the
     * activity and its request carries collapsiblePosition.
     */
    fun applyBanner(
        activity: Activity,
        layout: FrameLayout,
        place: String?,
        configUnitId: String?,
        collapsible: Boolean,
        collapsiblePosition: String?,
        callback: SplashAdditionalAdCallback?,
    ) {
        val unitId: String?
        if (TextUtils.isEmpty(configUnitId)) {
            AdManagerProvider.getInstance()
            // An empty configUnitId means the unit id is read from AppConfig using the two strings
            // stored by init.
            unitId = AppConfig.getInstance().getString(third as String, second as String)
        } else {
            unitId = configUnitId
        }
        // With no context from init, or no unit id, no view is built and the callback only gets
        // a failure (false).
        if (first as Context? != null && !TextUtils.isEmpty(unitId)) {
            try {
                val view: View = LayoutInflater.from(first as Context)
                    .inflate(R.layout.banner_container, layout, false) as LinearLayout
                val shimmerLayout = view.findViewById<ShimmerFrameLayout>(R.id.shimmer_container)
                val adPlaceholder = view.findViewById<LinearLayout>(R.id.fl_adplaceholder)
                shimmerLayout.visibility = View.VISIBLE
                shimmerLayout.startShimmer()
                // The collapsible banner is built on the activity. Other banners use the
                // application context stored by init.
                val adView = AdView(if (collapsible) activity else first as Context)
                val adSize = getAdSize(activity)
                // The shimmer placeholder gets the banner's pixel height, so the layout keeps its
                // size while the ad loads.
                shimmerLayout.layoutParams.height = adSize.getHeightInPixels(activity)
                adView.setAdSize(adSize)
                adView.setAdUnitId(unitId!!)
                adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                // Centres the banner within the full-width placeholder.
                params.gravity = Gravity.CENTER
                // Destroys any earlier AdViews in the placeholder before the new one is added.
                clearBannerAds(adPlaceholder)
                adPlaceholder.addView(adView, params)
                // A tag on the layout overrides place as the screen name. The name is used in
                // events and in the refresh-time key "banner_<screen>_refresh_time", which
                // defaults to 0.
                val screen: String? = if (layout.tag != null) layout.tag.toString() else place
                val context = first as Context
                layout.visibility = View.VISIBLE
                val refreshTime = AppConfig.getInstance().getNumber(0L, "banner_" + screen + "_refresh_time")
                val adListener = BannerLoadListener(
                    this, context, unitId, screen, activity, adPlaceholder, adSize, layout,
                    shimmerLayout, callback, collapsible, adView, refreshTime, collapsiblePosition,
                )
                adView.setAdListener(adListener)
                // The lambda captures this load's screen, unit id and context, so each AdView
                // reports under the place it was built for.
                adView.setOnPaidEventListener { value ->
                    // Read once paid, when the loaded ad's response is known; "Unknow" when it
                    // cannot be read.
                    var adapterName: String? = "Unknow"
                    // The !! turns a missing response into an exception that the empty catch
                    // absorbs, keeping the default name.
                    try {
                        adapterName = adView.responseInfo!!.mediationAdapterClassName
                    } catch (e: Exception) {
                    }
                    val responseInfo = adView.responseInfo
                    // Revenue stays in micros as a Double: 1500 micros is pushed as 1500.0.
                    val revenue = value.valueMicros.toDouble()
                    val event = newAdsEvent()
                    event.place(screen)
                    event.type("banner")
                    event.unitId(unitId)
                    event.event("ad_paid")
                    event.adRevenue(revenue)
                    event.adCurrency(value.currencyCode)
                    event.push(context)
                    Utils.logEventWithAds(
                        context, revenue, value.precisionType, unitId, adapterName, "banner", screen,
                        Utils.getAdSourceName(responseInfo),
                    )
                }
                // The start event is pushed and the listeners are set before loadAd, so callbacks
                // from this load reach them.
                pushAdEvent(first as Context?, unitId, screen, "ad_start_load")
                adView.loadAd(getAdRequest(collapsiblePosition, collapsible))
                // Releases any banner the layout held and replaces it with the new container.
                clearAds(layout)
                layout.addView(view)
                layout.visibility = View.VISIBLE
            } catch (e: Exception) {
                Log.e("BannerAdsManagerImpl", "applyBanner: ", e)
                // Any failure while building hides the layout and reports a failure (false) once.
                layout.visibility = View.GONE
                Optional.ofNullable(callback).ifPresent { it.onNextAction(false) }
            }
            // Returning skips the failure report below; on success the callback only goes to the
            // load listener.
            return
        }
        Optional.ofNullable(callback).ifPresent { it.onNextAction(false) }
    }

    override fun applyCollapBanner(activity: AppCompatActivity, layout: FrameLayout, place: String, unitId: String) {
        // Collapsible banners always anchor at "bottom" and take no callback.
        applyBanner(activity, layout, place, unitId, true, "bottom", null)
    }

    /**
     * Looks two levels deep under the first child. Each AdView found gets an inert listener and no
     * paid listener before destroy, so it cannot call back after release.
     */
    override fun clearAds(layout: FrameLayout) {
        try {
            // When the first child is not a ViewGroup nothing is destroyed and the children are
            // only removed.
            if (layout.getChildAt(0) is ViewGroup) {
                val container = layout.getChildAt(0) as ViewGroup
                for (i in 0 until container.childCount) {
                    if (container.getChildAt(i) is AdView) {
                        val adView = container.getChildAt(i) as AdView
                        adView.setAdListener(ReleasedBannerListener())
                        adView.setOnPaidEventListener(null)
                        adView.removeAllViews()
                        adView.destroy()
                    } else if (container.getChildAt(i) is ViewGroup) {
                        val group = container.getChildAt(i) as ViewGroup
                        for (j in 0 until group.childCount) {
                            if (group.getChildAt(j) is AdView) {
                                val adView = group.getChildAt(j) as AdView
                                adView.setAdListener(ReleasedBannerListener())
                                adView.setOnPaidEventListener(null)
                                adView.removeAllViews()
                                adView.destroy()
                            }
                        }
                        group.removeAllViews()
                    }
                }
                container.removeAllViews()
            }
            layout.removeAllViews()
        } catch (e: Exception) {
            Log.e("BannerAdsManagerImpl", "clearAds: ", e)
        }
    }

    /**
     * Must run before applyBanner: without a context the banner is reported as failed, and the
     * short form reads second and third as the AppConfig lookup strings.
     */
    fun init(context: Context, defaultUnitId: String?, configKey: String?) {
        // Keeps the application context so the manager holds no activity.
        first = context.applicationContext
        this.second = defaultUnitId
        this.third = configKey
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBillingSetupFinished(result: BillingResult) {
        // Both lists are handed to the helper before the response is checked, so it holds them
        // even when setup fails.
        val iapList = this.third as ArrayList<String>?
        val helper = this.first as PurchaseHelper
        helper.iapList = iapList
        helper.subList = second as ArrayList<String>?
        if (result.responseCode == 0) {
            CoroutineScope(Dispatchers.Main).launch {
                helper.queryProductDetails()
            }
        }
    }

    /** The purchase screen asks again when it is next opened. */
    override fun onBillingServiceDisconnected() {
    }

    override fun onPaidEvent(value: AdValue) {
        // Requires the values of the native-ad constructor: a NativeAd, its unit id and a
        // NativeBannerAd, or the casts throw.
        val nativeAd = this.first as NativeAd
        var adapterName: String? = "Unknow"
        try {
            adapterName = nativeAd.responseInfo!!.mediationAdapterClassName
        } catch (e: Exception) {
        }
        val responseInfo = nativeAd.responseInfo
        val event = newAdsEvent()
        event.type("native")
        event.unitId(this.second as String?)
        val bannerAd = this.third as NativeBannerAd
        // Native paid events use the place "native_banner_<currentScreen>".
        event.place("native_banner_" + bannerAd.currentScreen)
        event.event("ad_paid")
        val revenue = value.valueMicros.toDouble()
        event.adRevenue(revenue)
        event.adCurrency(value.currencyCode)
        // Context and current screen are read from the NativeBannerAd when the payment arrives, so
        // the place names the screen shown then.
        val context = bannerAd.context
        event.push(context)
        val place = "native_banner_" + bannerAd.currentScreen
        val adSourceName = Utils.getAdSourceName(responseInfo)
        val unitId = this.second as String?
        Utils.logEventWithAds(context, revenue, value.precisionType, unitId, adapterName, "native", place, adSourceName)
    }

    companion object {

        @JvmStatic
        fun clearBannerAds(layout: LinearLayout) {
            for (i in 0 until layout.childCount) {
                if (layout.getChildAt(i) is AdView) {
                    val adView = layout.getChildAt(i) as AdView
                    adView.setAdListener(ReleasedBannerListener())
                    adView.setOnPaidEventListener(null)
                    adView.destroy()
                }
            }
            layout.removeAllViews()
        }

        @JvmStatic
        fun getAdRequest(collapsiblePosition: String?, collapsible: Boolean): AdRequest {
            val builder = AdRequest.Builder()
            if (collapsible) {
                val bundle = Bundle()
                // Only collapsible requests carry the "collapsible" extra with the position.
                bundle.putString("collapsible", collapsiblePosition)
                builder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
            }
            return builder.build()
        }

        /** Anchored adaptive banner size for the current screen width. */
        @JvmStatic
        fun getAdSize(activity: Activity): AdSize {
            val defaultDisplay = activity.windowManager.defaultDisplay
            val metrics = DisplayMetrics()
            defaultDisplay.getMetrics(metrics)
            // Width in dp: 1080 pixels at density 2.75 gives 392.7, truncated to 392.
            val width = (metrics.widthPixels / metrics.density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width)
        }

        @JvmStatic
        fun pushAdEvent(context: Context?, unitId: String?, place: String?, eventName: String?) {
            val event = newAdsEvent()
            event.place(place)
            event.type("banner")
            event.unitId(unitId)
            event.event(eventName)
            // Non-paid events report revenue 0.0 and an empty currency.
            event.adRevenue(0.0)
            event.adCurrency("")
            event.push(context)
        }
    }
}
