/*
 * Contract for native ads loaded ahead of their screen that mixes in clearing, screening and
 * LoadTogetherHelper loading. applyNative fills a FrameLayout from a NativeConfig, and
 * loadNativeWithReapply takes a NextActionListener.
 */
package com.ixrerex.provider.nativead

import android.widget.FrameLayout
import com.ixrerex.provider.base.BaseAdsManager
import com.ixrerex.provider.base.ClearableAdsManager
import com.ixrerex.provider.base.LoadTogetherHelper
import com.ixrerex.provider.base.NextActionListener
import com.ixrerex.provider.base.ScreeningAdsManager

/** A native ad loaded ahead of its screen and shown there from the cache. */
interface CachedNativeAdManager : BaseAdsManager, ClearableAdsManager, ScreeningAdsManager, LoadTogetherHelper.Loader {
    fun applyNative(containerView: FrameLayout, nativeConfig: NativeConfig)
    fun setAdsChoicePosition()
    fun loadNativeWithReapply(nextActionListener: NextActionListener)
}
