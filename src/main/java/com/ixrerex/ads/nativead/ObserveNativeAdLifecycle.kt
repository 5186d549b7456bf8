/*
 * Keeps a native ad model in step with this activity's lifecycle: it sets the screen and show
 * callback on each resume and clears both views and callback on destroy.
 */
package com.ixrerex.ads.nativead

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AppCompatActivity.observeNativeAdLifecycle(
    viewModel: AdsViewModel,
    nativeHelper: NativeHelper,
    screen: String
) {
    // This suspends for as long as the state flow emits, and collectLatest drops handling of an
    // older state once a newer one arrives.
    lifecycle.currentStateFlow.collectLatest {
        val nativeModel = viewModel.nativeAdModel
        when (it) {
            Lifecycle.State.DESTROYED -> {
                nativeHelper.clearAdsView()
                Log.d("ActivityNativeAdManager", "applyNativeAd: destroy $this")
                // Nulling the callback stops the model holding a lambda that captures the view
                // model once the activity is gone.
                nativeModel.nativeAdShown = null
            }
            Lifecycle.State.RESUMED -> {
                nativeModel.screen = screen
                Log.d("ActivityNativeAdManager", "applyNativeAd: resume $this")
                nativeModel.nativeAdShown = {
                    viewModel.showNativeAdSession()
                }
            }
            else -> Unit
        }
    }
}
