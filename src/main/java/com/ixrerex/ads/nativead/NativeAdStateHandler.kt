/*
 * Serves as the state callback of one native frame. Each state is applied to the helper, and a
 * state that counts as shown is recorded as an AdsRecord.Native. That record carries a visibility
 * ratio and the frame's view id. The ratio is picked by the NativeType ordinal and read from
 * AppConfig.
 */
package com.ixrerex.ads.nativead

import android.widget.FrameLayout
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.nativead.NativeConfig
import com.ixrerex.provider.record.AdsRecord
import com.ixrerex.provider.record.AdsScreenRecorder

/**
 * Applies an ad UI state to the helper and reports a shown native ad to AdsScreenRecorder under
 * the screen.
 */
class NativeAdStateHandler(
    val helper: NativeHelper,
    val config: NativeConfig,
    val layout: FrameLayout,
    val text: String
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        val shown
                : Boolean
        // value must be an AdsUiState. Anything else throws ClassCastException.
        val state = value as AdsUiState
        (this.helper).applyState(state)
        if (state == AdsUiState.SHOW) {
            shown = true
        } else {
            // A HIDE counts as shown only when failedType is 4.
            shown = state == AdsUiState.HIDE && (this.config).failedType == 4
        }
        if (shown) {
            AdsScreenRecorder.onAdsShown(
                AdsRecord.Native(when ((this.config).type.ordinal) {
                    // coerceAtLeast lets the config raise the ratio but never lower it. A
                    // configured 0.2 still gives 0.3, while 0.4 gives 0.4.
                    0, 1, 4, 10 -> 0.3f.coerceAtLeast(
                        AppConfig.getInstance().getFloatNumber("ads_check_native_medium_ratio", 0.3f)
                    )

                    2, 6, 7, 8 -> 0.5f.coerceAtLeast(
                        AppConfig.getInstance().getFloatNumber("ads_check_native_large_ratio", 0.5f)
                    )

                    3, 5, 11 -> 0.15f.coerceAtLeast(
                        AppConfig.getInstance().getFloatNumber("ads_check_native_small_ratio", 0.15f)
                    )

                    // The same floor applies here: a configured value below 1.0 still gives 1.0.
                    9 -> 1.0f.coerceAtLeast(
                        AppConfig.getInstance().getFloatNumber("ads_check_native_full_ratio", 1.0f)
                    )
                    else -> throw NoWhenBranchMatchedException()
                }, (this.layout).id), this.text
            )
            return Unit
        }
        return Unit
    }
}
