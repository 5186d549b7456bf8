package com.ixrerex.ads.nativead

import android.util.Log
import androidx.appcompat.app.AppCompatActivity

/**
 * Clears the native ad when the activity's native job completes.
 */
class ActivityNativeAdManagerImplExternalSyntheticLambda3(
    val activity: AppCompatActivity,
    val helper: NativeHelper,
    val model: AdsViewModel
) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        // Clears the ad view and drops the nativeAdShown callback.
        Log.d("ActivityNativeAdManager", "applyNativeAd: complete $activity")
        helper.clearAdsView()
        model.nativeAdModel.nativeAdShown = null
        return Unit
    }
}
