/*
 * applyNativeAd takes the activity, a LifecycleOwner, the FrameLayout to fill and the NativeConfig
 * that styles the ad, all in one call.
 */
package com.ixrerex.provider.nativead

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.ixrerex.provider.base.BaseAdsManager

/** A native ad loaded for one screen and kept for that screen's lifetime. */
interface ActivityNativeAdManager : BaseAdsManager {
    fun applyNativeAd(
        activity: AppCompatActivity,
        lifecycleOwner: LifecycleOwner,
        containerView: FrameLayout,
        nativeConfig: NativeConfig
    )
}
