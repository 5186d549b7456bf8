/*
 * Supplies one native ad and its show, hide or loading state to the UI through LiveData. On
 * creation it shows an ad cached in NativeRepository or, if none is cached, loads one through
 * nativeAdModel and stores it in the repository. Once the held ad reports impressed,
 * loadNextNative waits a remotely configured refresh time and swaps in a cached or newly loaded
 * ad. The loadingNextNative flag lets only one refresh run at a time, and onCleared destroys
 * whichever ad is held last.
 */
package com.ixrerex.ads.nativead

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.nativead.NativeConfig
import com.ixrerex.provider.nativead.NativeMediaType
import com.ixrerex.provider.utils.d
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AdsViewModel(
    val nativeAdModel: NativeAdModel,
    val config: NativeConfig
) : ViewModel() {
    /**
     * Set before a refresh coroutine starts and reset in its invokeOnCompletion, so repeated calls
     * are ignored until the refresh ends.
     */
    private var loadingNextNative = false

    private val _nativeAd = MutableLiveData<NativeAdsData?>()
    private val _nativeState = MutableLiveData<AdsUiState>()
    val nativeAd: LiveData<NativeAdsData?> get() = _nativeAd
    val nativeState: LiveData<AdsUiState> get() = _nativeState

    private val _nativeConfig = MutableLiveData<NativeConfig?>(null)

    init {
        Log.d("AdsViewModel", ": init")
        Log.d(
            "AdsViewModel", "reloadNative: ${
                _nativeState.value
            } ${nativeAdModel._showTime}"
        )
        // A new MutableLiveData holds null, so this check passes and init always starts a load
        // with tracking enabled.
        if (_nativeState.value != AdsUiState.LOADING) forceReloadNative(checkShowTime = true)
    }

    fun forceReloadNative(checkShowTime: Boolean) {
        // A cache hit is shown at once, without a coroutine and without the load_success or
        // load_failed tracking.
        val nativeAdsData = NativeRepository.getNativeAds(config.type.hasMedia())
        if (nativeAdsData != null) {
            d("AdsViewModel", "reloadNative: get from repository ${nativeAdsData.impressed}")
            _nativeAd.value = nativeAdsData
            _nativeState.value = AdsUiState.SHOW
        } else {
            viewModelScope.launch {
                _nativeState.value = AdsUiState.LOADING

                // Small layouts request landscape media only, and larger ones accept all media
                // types.
                val nativeMediaType =
                    if (config.type.isSmall) NativeMediaType.LANDSCAPE else NativeMediaType.ALL
                val adChoicesPlacement = config.getSafeAdChoicePosition()
                val nativeAd = nativeAdModel.load(
                    nativeMediaType = nativeMediaType,
                    adChoicesPlacement = adChoicesPlacement
                )
                if (nativeAd != null) {
                    // The ad is cached before ensureActive, so a load that finishes after the
                    // ViewModel is cleared still leaves the ad in the repository.
                    NativeRepository.addNativeAds(nativeAd, config.type.hasMedia())
                }
                // Throws if the scope was cancelled, so a cleared ViewModel never gets its
                // LiveData written.
                ensureActive()
                _nativeAd.value = nativeAd

                if (checkShowTime) {
                    if (_nativeAd.value == null) {
                        nativeAdModel.trackReloadNative(
                            stateEvent = "load_failed",
                            ad = null
                        )
                    } else {
                        nativeAdModel.trackReloadNative(
                            stateEvent = "load_success",
                            ad = _nativeAd.value?.nativeAd
                        )
                    }
                }

                // A failed load, meaning a null ad, hides the view instead of leaving it in
                // LOADING.
                _nativeState.value =
                    if (_nativeAd.value == null) AdsUiState.HIDE else AdsUiState.SHOW
            }
        }
    }

    fun loadNextNative() {
        if (loadingNextNative) return
        if (_nativeAd.value?.impressed != true) return
        val screen = nativeAdModel.screen
        if (screen.isEmpty()) return
        d("AdsViewModel", "loadNextNative: screen $screen")
        // The key is built from the screen name, for example "native_home_refresh_time". The
        // default is 0 ms, and any value under 5000 exits loadNextNative through apply's non-local
        // return, so refresh stays off.
        val refreshTime =
            AppConfig.getInstance().getNumber(0L, "native_${screen}_refresh_time").apply {
                if (this < 5000L) return
            }
        loadingNextNative = true
        viewModelScope.launch {
            // The delay runs alongside the load, and join waits for both. With a 30000 ms refresh
            // and a 2000 ms load, the new ad appears after about 30 s. With a 40000 ms load, it
            // appears after about 40 s.
            val deferred = launch {
                delay(refreshTime)
            }
            var adsData = NativeRepository.getNativeAds(config.type.hasMedia())
            if (adsData == null) {
                val nativeMediaType =
                    if (config.type.isSmall) NativeMediaType.LANDSCAPE else NativeMediaType.ALL
                val adChoicesPlacement = config.getSafeAdChoicePosition()
                adsData = nativeAdModel.load(
                    nativeMediaType = nativeMediaType,
                    adChoicesPlacement = adChoicesPlacement
                )
            }
            d("AdsViewModel", "loadNextNative: loaded ${adsData != null}")
            if (adsData != null) {
                NativeRepository.addNativeAds(adsData, config.type.hasMedia())
            }
            deferred.join()
            // After the scope is cancelled the fetched ad stays cached but is not applied.
            if (adsData != null && isActive) {
                _nativeAd.value = adsData
                d("AdsViewModel", "loadNextNative: applied")
            }
        }.invokeOnCompletion { loadingNextNative = false }
    }

    /** The shown ad made its impression: it counts as used, and the next one may load. */
    fun showNativeAdSession() {
        _nativeAd.value?.impressedTime = System.currentTimeMillis()
        loadNextNative()
    }

    override fun onCleared() {
        // Only the ad still held is destroyed. Ads left only in the repository are untouched.
        _nativeAd.value?.apply {
            nativeAd.setOnPaidEventListener(null)
            nativeAd.destroy()
            destroyed = true
        }
        _nativeAd.value = null
    }

    class Factory(val nativeAdModel: NativeAdModel, val config: NativeConfig) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = AdsViewModel(
            nativeAdModel = nativeAdModel,
            config = config
        ) as T
    }
}
