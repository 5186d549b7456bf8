package okhttp3

import android.app.Activity
import android.content.Context
import android.os.Build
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

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.zzbp
import com.facebook.shimmer.ShimmerFrameLayout
import com.flask.colorpicker.Utils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.internal.util.client.zzf
import com.google.android.gms.internal.ads.zzbsz
import com.google.android.gms.internal.ads.zzfrw
import com.google.android.gms.measurement.internal.zzaf
import com.google.android.gms.measurement.internal.zzfy
import com.google.android.gms.measurement.internal.zzgw
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzlj
import com.google.android.gms.measurement.internal.zzll
import com.google.android.gms.measurement.internal.zzlr
import com.google.android.gms.measurement.internal.zzom
import com.google.android.gms.measurement.internal.zzpg
import com.google.android.gms.measurement.internal.zzpj
import com.google.android.material.motion.MaterialBackHandler
import com.google.android.material.motion.MaterialBackOrchestrator
import com.ixrerex.ads.banner.BannerLoadListener
import com.ixrerex.ads.banner.ReleasedBannerListener
import com.ixrerex.ads.native_new.NativeBannerAd
import com.ixrerex.provider.banner.BannerAdManager
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.splash.SplashAdditionalAdCallback
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.billing.PurchaseHelper

import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Arrays
import java.util.Optional
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher

import kotlin.text.`MatcherMatchResult$groups$1`

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okio.ByteString.Companion.encodeUtf8
import okio.Okio

import retrofit2.`OkHttpCall$1`

/**
 * Holds three values whose meaning depends on [classId]: the same type serves as a multipart
 * builder, a banner ad manager, upload callbacks, a paid event listener and more.
 */
class `MultipartBody$Builder` : zzll, zzgw, BannerAdManager, OnPaidEventListener {

    /**
     * Set once by each constructor and selects the behaviour of zza and toString: 2 and 3 are
     * upload callbacks, 5 is the toString value list, 6 leaves all three fields null.
     */
    @JvmField
    val classId: Int

    @JvmField
    var boundary: Any? = null

    @JvmField
    var type: Any? = null

    @JvmField
    var parts: Any? = null

    /**
     * Stores the three values as given. Callers must pass the types the chosen classId later casts
     * them to, or the casts fail at run time.
     */
    constructor(boundary: Any?, type: Any?, parts: Any?, classId: Int) {
        this.classId = classId
        this.boundary = boundary
        this.type = type
        this.parts = parts
    }

    constructor(parts: zzpg, boundary: String?, type: zzpj?) {
        classId = 3
        this.boundary = boundary
        this.type = type
        this.parts = parts
    }

    constructor(type: zzpg, boundary: String?, parts: ArrayList<*>?) {
        classId = 2
        this.boundary = boundary
        this.parts = parts
        this.type = type
    }

    constructor(type: MaterialBackHandler?, parts: View?) {
        classId = 4
        val sdk = Build.VERSION.SDK_INT
        // Uses the API 34 back delegate on 34 and above and the API 33 one on 33. Below 33 it is
        // null.
        boundary = if (sdk >= 34) MaterialBackOrchestrator.Api34BackCallbackDelegate()
        else if (sdk >= 33) MaterialBackOrchestrator.Api33BackCallbackDelegate() else null
        this.type = type
        this.parts = parts
    }

    constructor(boundary: String?) {
        classId = 5
        // Head of the value list; parts points to its tail.
        val head = `OkHttpCall$1`(14, false)
        type = head
        parts = head
        this.boundary = boundary
    }

    constructor(classId: Int) {
        this.classId = classId
        when (classId) {
            // classId 6 keeps boundary, type and parts null. Every other id gets a fresh random
            // UUID boundary, MIXED type and an empty part list.
            6 -> {
            }
            else -> {
                val uuid = UUID.randomUUID().toString()
                boundary = uuid.encodeUtf8()
                type = MultipartBody.MIXED
                parts = ArrayList<Any?>()
            }
        }
    }

    constructor(boundary: PurchaseHelper?, parts: ArrayList<*>?, type: ArrayList<*>?) {
        classId = 8
        this.boundary = boundary
        this.parts = parts
        this.type = type
    }

    constructor(boundary: Matcher?) {
        classId = 10
        this.boundary = boundary
        type = `MatcherMatchResult$groups$1`(this)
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

    /** Records the upload result of a row and wakes up the threads waiting for it. */
    override fun zza(responseCode: Int, exception: IOException?, response: ByteArray?) {
        val task = this.boundary as zzlj
        task.zzg()
        val row = this.parts as zzom
        val status: zzlr
        // Only 200, 204 and 304 with no exception count as success.
        if ((responseCode == 200 || responseCode == 204 || responseCode == 304) && exception == null) {
            val log = (task.mShimmer as zzic).zzh
            zzic.zzP(log)
            log.zzl.zzb(row.zza, "[sgtm] Upload succeeded for row_id")
            status = zzlr.SUCCESS
        } else {
            val log = (task.mShimmer as zzic).zzh
            zzic.zzP(log)
            log.zzg.zzd("[sgtm] Upload failed for row_id. response, exception", row.zza, responseCode, exception)
            // A failed code is BACKOFF only if its decimal text is one of the comma-separated
            // entries in the flag. Any other failure is FAILURE.
            if ((zzfy.zzt.zzb(null) as String).split(",").contains(responseCode.toString())) {
                status = zzlr.BACKOFF
            } else {
                status = zzlr.FAILURE
            }
        }
        @Suppress("UNCHECKED_CAST")
        val result = this.type as AtomicReference<Any?>
        val service = (task.mShimmer as zzic).zzt()
        val rowId = row.zza
        val update = zzaf(rowId, status.zze, row.zzf)
        service.zzg()
        service.`zzb$1`()
        val target = service.zzah(true)
        service.zzaf(zzbp(19, service, target, update, false))
        val log = (task.mShimmer as zzic).zzh
        zzic.zzP(log)
        log.zzl.zzc(rowId, "[sgtm] Updated status for row_id", status)
        // The status is set under the reference's own monitor before notifyAll. Threads waiting on
        // that monitor then read the new value, not the old one.
        synchronized(result) {
            result.set(status)
            (result as Object).notifyAll()
        }
    }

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
            unitId = AppConfig.getInstance().getString(parts as String?, type as String?)
        } else {
            unitId = configUnitId
        }
        // With no context from init, or no unit id, no view is built and the callback only gets
        // onAdFailed.
        if (boundary as Context? != null && !TextUtils.isEmpty(unitId)) {
            try {
                val view: View = LayoutInflater.from(boundary as Context)
                    .inflate(R.layout.banner_container, layout, false) as LinearLayout
                val shimmerLayout = view.findViewById<ShimmerFrameLayout>(R.id.shimmer_container)
                val adPlaceholder = view.findViewById<LinearLayout>(R.id.fl_adplaceholder)
                shimmerLayout.visibility = View.VISIBLE
                val shimmerDrawable = shimmerLayout.mShimmerDrawable
                val valueAnimator = shimmerDrawable.mValueAnimator
                // Starts the shimmer only when its animator exists, is not running yet and the
                // drawable has a callback.
                if (valueAnimator != null && !valueAnimator.isStarted && shimmerDrawable.callback != null) {
                    shimmerDrawable.mValueAnimator.start()
                }
                // The collapsible banner is built on the activity. Other banners use the
                // application context stored by init.
                val adView = AdView(if (collapsible) activity else boundary as Context)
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
                params.gravity = Gravity.CENTER
                // Destroys any earlier AdViews in the placeholder before the new one is added.
                clearBannerAds(adPlaceholder)
                adPlaceholder.addView(adView, params)
                // A tag on the layout overrides place as the screen name. The name is used in
                // events and in the refresh-time key "banner_<screen>_refresh_time", which
                // defaults to 0.
                val screen: String? = if (layout.tag != null) layout.tag.toString() else place
                val context = boundary as Context
                layout.visibility = View.VISIBLE
                val refreshTime = AppConfig.getInstance().getNumber(0L, "banner_" + screen + "_refresh_time")
                val adListener = BannerLoadListener(
                    this, context, unitId, screen, activity, adPlaceholder, adSize, layout,
                    shimmerLayout, callback, collapsible, adView, refreshTime, collapsiblePosition,
                )
                adView.setAdListener(adListener)
                // Stays "Unknow" when responseInfo or its adapter name cannot be read.
                var adapterName: String? = "Unknow"
                try {
                    adapterName = adView.responseInfo!!.mediationAdapterClassName
                } catch (e: Exception) {
                }
                val responseInfo = adView.responseInfo
                adView.setOnPaidEventListener { value ->
                    val revenue = value.zzc.toDouble()
                    val event = Okio.newAdsEvent()
                    event.place(screen)
                    event.type("banner")
                    event.unitId(unitId)
                    event.event("ad_paid")
                    event.adRevenue(revenue)
                    event.adCurrency(value.zzb as String?)
                    event.push(context)
                    Utils.logEventWithAds(
                        context, revenue, value.zza, unitId, adapterName, "banner", screen,
                        Utils.getAdSourceName(responseInfo),
                    )
                }
                // The start event is pushed and the listeners are set before loadAd, so callbacks
                // from this load reach them.
                pushAdEvent(boundary as Context?, unitId, screen, "ad_start_load")
                adView.loadAd(getAdRequest(collapsiblePosition, collapsible))
                // Replaces whatever the layout held with the new container.
                layout.removeAllViews()
                layout.addView(view)
                layout.visibility = View.VISIBLE
            } catch (e: Exception) {
                Log.e("BannerAdsManagerImpl", "applyBanner: ", e)
                // Any failure while building hides the layout and reports onAdFailed once.
                layout.visibility = View.GONE
                Optional.ofNullable(callback).ifPresent { it.onAdFailed() }
            }
            return
        }
        Optional.ofNullable(callback).ifPresent { it.onAdFailed() }
    }

    override fun zza(
        source: String?,
        responseCode: Int,
        exception: IOException?,
        response: ByteArray?,
        headers: Map<String, List<String>>?,
    ) {
        // classId 2 hands the whole result to zzV. Other ids handle a single queued row.
        when (classId) {
            2 -> {
                val parts = this.parts as ArrayList<*>?
                (type as zzpg).zzV(true, responseCode, exception, response, boundary as String?, parts)
                return
            }
            else -> {
                val service = this.parts as zzpg
                service.zzaW().zzg()
                service.`zzu$3`()
                try {
                    // A null body is treated as empty, so the snippet below is "".
                    val body = response ?: ByteArray(0)
                    val rowId = (type as zzpj).zza
                    val appId = boundary as String?
                    if ((responseCode == 200 || responseCode == 204) && exception == null) {
                        val store = service.zze
                        zzpg.zzaS(store)
                        store.zzE(rowId)
                        service.zzaV().zzl
                            .zzc(appId, "Successfully uploaded batch from upload queue. appId, status", responseCode)
                        val network = service.zzd
                        zzpg.zzaS(network)
                        var handled = false
                        if (network.zzb()) {
                            val queue = service.zze
                            zzpg.zzaS(queue)
                            if (queue.zzD(appId)) {
                                service.zzP(appId)
                                handled = true
                            }
                        }
                        if (!handled) {
                            service.zzaL()
                        }
                    } else {
                        val text = String(body, StandardCharsets.UTF_8)
                        // Logs at most the first 32 characters of the body when there is no
                        // exception.
                        val snippet = text.substring(0, Math.min(32, text.length))
                        service.zzaV().zzi
                            .zzd(
                                "Network upload failed. Will retry later. appId, status, error", appId,
                                responseCode, exception ?: snippet,
                            )
                        val store = service.zze
                        zzpg.zzaS(store)
                        store.zzK(rowId)
                        service.zzaL()
                    }
                } finally {
                    // Runs even when handling throws, so the in-progress flag is always cleared
                    // and zzaM always runs.
                    service.zzv = false
                    service.zzaM()
                }
            }
        }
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

    fun init(context: Context, type: String?, parts: String?) {
        // Keeps the application context so the manager holds no activity.
        boundary = context.applicationContext
        this.type = type
        this.parts = parts
    }

    @Suppress("UNCHECKED_CAST")
    fun onBillingSetupFinished(result: BillingResult) {
        val parts = this.parts as ArrayList<String>?
        val helper = this.boundary as PurchaseHelper
        helper.iapList = parts
        helper.subList = type as ArrayList<String>?
        if (result.responseCode == 0) {
            CoroutineScope(Dispatchers.Main).launch {
                helper.queryProductDetails()
            }
        }
    }

    override fun onPaidEvent(value: AdValue) {
        val nativeAd = this.boundary as zzbsz
        var adapterName: String? = "Unknow"
        try {
            adapterName = nativeAd.responseInfo!!.mediationAdapterClassName
        } catch (e: Exception) {
        }
        val responseInfo = nativeAd.responseInfo
        val event = Okio.newAdsEvent()
        event.type("native")
        event.unitId(this.type as String?)
        val bannerAd = this.parts as NativeBannerAd
        // Native paid events use the place "native_banner_<currentScreen>".
        event.place("native_banner_" + bannerAd.currentScreen)
        event.event("ad_paid")
        val revenue = value.zzc.toDouble()
        event.adRevenue(revenue)
        event.adCurrency(value.zzb as String?)
        val context = bannerAd.context
        event.push(context)
        val place = "native_banner_" + bannerAd.currentScreen
        val adSourceName = Utils.getAdSourceName(responseInfo)
        val unitId = this.type as String?
        Utils.logEventWithAds(context, revenue, value.zza, unitId, adapterName, "native", place, adSourceName)
    }

    override fun toString(): String {
        when (classId) {
            // Prints as name{v1, v2}. The walk starts after the head node, and arrays are shown by
            // their contents.
            5 -> {
                val builder = StringBuilder(32)
                builder.append(boundary as String?)
                builder.append('{')
                var holder = (type as `OkHttpCall$1`).`this$0` as `OkHttpCall$1`?
                var separator = ""
                while (holder != null) {
                    val value = holder.`val$callback`
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        // Strip the brackets added around the single wrapped element.
                        val text = Arrays.deepToString(arrayOf<Any?>(value))
                        // deepToString wraps the single element in [ ], and this range drops that
                        // outer pair.
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.`this$0` as `OkHttpCall$1`?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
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
            val request: AdRequest
            if (collapsible) {
                val builder = AdRequest.Builder(4)
                val bundle = Bundle()
                // Only collapsible requests carry the "collapsible" extra with the position.
                bundle.putString("collapsible", collapsiblePosition)
                builder.addNetworkExtrasBundle(bundle)
                request = AdRequest(builder)
            } else {
                val builder = AdRequest.Builder(4)
                request = AdRequest(builder)
            }
            return request
        }

        /** Anchored adaptive banner size for the current screen width. */
        @JvmStatic
        fun getAdSize(activity: Activity): AdSize {
            val defaultDisplay = activity.windowManager.defaultDisplay
            val metrics = DisplayMetrics()
            defaultDisplay.getMetrics(metrics)
            val width = (metrics.widthPixels / metrics.density).toInt()
            val applicationContext = activity.applicationContext
            val size = AdSize.BANNER
            val clientUtil: zzfrw = zzf.zza
            var screenHeight = -1
            if (applicationContext != null) {
                val resources = (applicationContext.applicationContext ?: applicationContext).resources
                if (resources != null) {
                    val displayMetrics = resources.displayMetrics
                    if (displayMetrics != null && resources.configuration != null) {
                        // Stays -1 when no context, resources or metrics are available, which
                        // gives AdSize.INVALID.
                        screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density)
                    }
                }
            }
            val adaptiveSize: AdSize
            if (screenHeight == -1) {
                adaptiveSize = AdSize.INVALID
            } else {
                // The height is capped at 15% of screen height, at most 90, and floored at 50. For
                // example, width 360dp gives round(360/320*50) = 56. On an 800dp-high screen the
                // cap is min(90, 120) = 90, so the result is 56. Width 700 gives round(700/728*90)
                // = 87.
                val maxHeight = Math.min(90, Math.round(screenHeight * 0.15f))
                val bannerHeight = Math.max(
                    Math.min(
                        if (width > 655) Math.round(width / 728.0f * 90.0f)
                        else if (width > 632) 81
                        else if (width > 526) Math.round(width / 468.0f * 60.0f)
                        else if (width > 432) 68
                        else Math.round(width / 320.0f * 50.0f),
                        maxHeight,
                    ),
                    50,
                )
                adaptiveSize = AdSize(width, bannerHeight)
            }
            // Also set on the INVALID size.
            adaptiveSize.zze = true
            return adaptiveSize
        }

        @JvmStatic
        fun pushAdEvent(context: Context?, unitId: String?, place: String?, eventName: String?) {
            val event = Okio.newAdsEvent()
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
