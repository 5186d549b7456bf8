/*
 * Keeps at most one loaded native ad in memory and pushes it, with a loading, hidden or shown
 * state, into view helpers bound to host layouts. init builds a NativeAdModel from the configured
 * ids. loadNativeWithReapply then either skips the load or launches a main-thread coroutine that
 * refreshes the ids, loads through the model and stores the result. It skips when there is no
 * model, no connection, a load already running, or a held ad still inside cacheDuration. Every
 * path calls the listener and then re-applies state to the helpers, while clearAd cancels running
 * loads, destroys the held ad and drops all helpers.
 */
package com.ixrerex.ads.nativead

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import android.widget.FrameLayout

import com.ixrerex.provider.base.NextActionListener
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.config.getAdsIdList
import com.ixrerex.provider.nativead.AdsChoicePosition
import com.ixrerex.provider.nativead.CachedNativeAdManager
import com.ixrerex.provider.nativead.NativeConfig
import com.ixrerex.provider.nativead.NativeMediaType

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val TAG = "CachedNativeAdManager"

class CachedNativeAdManagerImpl : CachedNativeAdManager {

    /**
     * The ad currently held; a finished load overwrites it with its result, so a failed reload
     * leaves it null.
     */
    var _nativeAd: NativeAdsData? = null
    var _loading = false
    /**
     * Helpers keyed by slot; only "main" is ever written here, so there is at most one helper.
     */
    val _helpers = HashMap<String, NativeHelper>()
    val scope by lazy { CoroutineScope(Dispatchers.Main) }
    var adsModel: NativeAdModel? = null

    var _adsChoicePosition: AdsChoicePosition? = null
    override fun setAdsChoicePosition() {
        _adsChoicePosition = AdsChoicePosition.RIGHT
    }

    /**
     * Compared against time since the model's _showTime; see the freshness check in
     * loadNativeWithReapply for how -1 behaves.
     */
    var cacheDuration = -1L
    var _id = ""
    var _configKey = ""
    /**
     * Must run before load; until then adsModel is null and every load only calls the listener.
     * The screen starts empty until setScreen.
     */
    fun init(context: Context, id: String, configKey: String) {
        _id = id
        _configKey = configKey
        adsModel = NativeAdModel(context, "", getIds())
    }

    override fun setScreen(screen: String) {
        adsModel?.screen = screen
    }

    /**
     * Called again inside each launched load, so the ids reflect config at load time rather than
     * at init.
     */
    fun getIds() = AdManagerProvider.getInstance().getAdsIdList(
        AppConfig.getInstance(),
        _configKey,
        listOf(_id)
    )

    override fun clearAd() {
        val job = scope.coroutineContext[Job]
        job?.children?.forEach { it.cancel() }
        // A cancelled load never reaches its own reset, so the flag is cleared here.
        _loading = false
        // The paid listener is removed before destroy so no revenue event fires for a discarded
        // ad; destroyed marks the data for anyone still holding it.
        _nativeAd?.let { data ->
            data.nativeAd.setOnPaidEventListener(null)
            data.nativeAd.destroy()
            data.destroyed = true
        }
        _nativeAd = null
        // Views are cleared before the map is emptied, otherwise the helpers would be lost while
        // still showing the old ad.
        getHelpers().forEach { it.clearAdsView() }
        _helpers.clear()
    }

    fun getHelpers() = _helpers.values.toList()

    /**
     * The existing helper is reused only when bound to the same layout; otherwise its view is
     * cleared and a new one built. Current state is pushed at once, so a layout attached after a
     * load finished shows the held ad.
     */
    override fun applyNative(layout: FrameLayout, config: NativeConfig) {
        var helper = _helpers["main"]
        if (helper == null || helper.mFrameLayout != layout) {
            helper?.clearAdsView()
            helper = NativeHelper(layout, config, layout.context)
        }
        Log.d(TAG, "applyNative: ${layout.hashCode()} ${helper.hashCode()}")
        _helpers["main"] = helper
        applyNative()
    }


    fun applyNative() {
        getHelpers().forEach { helper ->
            helper.applyNative(_nativeAd)
            helper.applyState(
                when {
                    _loading -> AdsUiState.LOADING
                    _nativeAd == null -> AdsUiState.HIDE
                    else -> AdsUiState.SHOW
                }
            )
        }
    }

    override fun load(listener: NextActionListener) = loadNativeWithReapply(listener)

    override fun loadNativeWithReapply(nextActionListener: NextActionListener) {
        Log.d(
            TAG,
            "loadNative: ${_loading} ${adsModel?._showTime ?: Long.MAX_VALUE} ${getHelpers().size}"
        )
        val adsModel = adsModel ?: kotlin.run {
            getHelpers().isEmpty()
            nextActionListener.onNextAction()
            applyNative()
            return
        }
        val activeNetworkInfo: NetworkInfo? = (adsModel.context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // The _loading check stops a second concurrent load; the caller still gets onNextAction
        // immediately.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected || _loading) {
            getHelpers().isEmpty()
            nextActionListener.onNextAction()
            applyNative()
            return
        }


        // After a load, _showTime is Long.MAX_VALUE until the paid event, so now minus it is
        // negative and at most -1: the held ad is reused. Once paid at time T, now minus T is 0 or
        // more, above the default -1, so a new load starts.
        if (_nativeAd != null && System.currentTimeMillis() - adsModel._showTime <= cacheDuration) {
            getHelpers().isEmpty()
            nextActionListener.onNextAction()
            applyNative()
            return
        }

        Log.d(TAG, "loadNative: start load")
        // Set and applied before launching so helpers show LOADING while the request runs.
        _loading = true
        applyNative()
        scope.launch {
            // Reads the field rather than the local captured above, so a model replaced by a later
            // init is the one used.
            this@CachedNativeAdManagerImpl.adsModel?.ids = getIds()
            _nativeAd = this@CachedNativeAdManagerImpl.adsModel?.load(
                NativeMediaType.ALL,
                _adsChoicePosition ?: AdsChoicePosition.LEFT
            )
            _loading = false
            getHelpers().isEmpty()
            nextActionListener.onNextAction()
            applyNative()
        }

    }

}
