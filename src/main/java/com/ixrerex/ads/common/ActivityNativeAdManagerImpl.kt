/*
 * Binds a native ad to one container. It resolves ad unit ids from remote config, falling back to
 * defaultAdUnitId, and gets an AdsViewModel that loads them. A NativeHelper renders each ad the
 * ViewModel publishes. Ads and load states are observed on lifecycleOwner, while the activity
 * holds the ViewModel. A coroutine in lifecycleOwner's scope runs the native-ad lifecycle handling
 * and passes its end result to CompletionActions.
 */
package com.ixrerex.ads.common

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixrerex.ads.nativead.NativeAdStateHandler
import com.ixrerex.ads.nativead.CompletionActions
import com.ixrerex.ads.nativead.FunctionObserver
import com.ixrerex.ads.nativead.AdsViewModel
import com.ixrerex.ads.nativead.NativeAdModel
import com.ixrerex.ads.nativead.NativeHelper
import com.ixrerex.ads.nativead.observeNativeAdLifecycle
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.config.getAdsIdList
import com.ixrerex.provider.nativead.ActivityNativeAdManager
import com.ixrerex.provider.nativead.NativeConfig
import kotlinx.coroutines.launch

/**
 * The activity native-ad manager (class id 15): defaultAdUnitId is the default ad unit id,
 * adsIdConfigKey the remote config key of the unit ids. The container's tag names the screen.
 */
class ActivityNativeAdManagerImpl(classId: Int, flag: Boolean) : ActivityNativeAdManager {
    var defaultAdUnitId = ""
    var adsIdConfigKey = ""

    override fun applyNativeAd(
        activity: AppCompatActivity,
        lifecycleOwner: LifecycleOwner,
        containerView: FrameLayout,
        nativeConfig: NativeConfig
    ) {
        // A container without a tag reports an empty screen name.
        val screen = containerView.tag?.toString() ?: ""
        val helper = NativeHelper(containerView, nativeConfig, activity)
        val ids = AdManagerProvider.getInstance().getAdsIdList(AppConfig.getInstance(), adsIdConfigKey, listOf(defaultAdUnitId))
        val factory = AdsViewModel.Factory(NativeAdModel(activity, screen, ids), nativeConfig)
        // The key includes the container id, so each container gets its own AdsViewModel in the
        // activity; a repeat call for the same container reuses it, and the factory runs only the
        // first time.
        val viewModel = ViewModelProvider(activity, factory)["native_${containerView.id}", AdsViewModel::class.java]
        viewModel.nativeAd.observe(lifecycleOwner) { helper.applyNative(it) }
        viewModel.nativeState.observe(lifecycleOwner, FunctionObserver(0,
            NativeAdStateHandler(helper, nativeConfig, containerView, screen)))
        val onComplete = CompletionActions(activity, helper, viewModel)
        // invokeOnCompletion also fires on cancellation, which lifecycleScope triggers when the
        // owner is destroyed, so onComplete gets either null or the cause.
        lifecycleOwner.lifecycleScope.launch { activity.observeNativeAdLifecycle(viewModel, helper, screen) }
            .invokeOnCompletion { onComplete(it) }
    }
}
