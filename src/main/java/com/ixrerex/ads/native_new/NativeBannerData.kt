/*
 * Queued banner ad with its load time for expiry, background blur state and impression flag.
 */
package com.ixrerex.ads.native_new

import android.graphics.Bitmap
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.Job

internal data class NativeBannerData(
    val nativeAd: NativeAd,
    val loadedTime: Long,
    var blurJob: Job? = null,
    var blurBitmap: Bitmap? = null,
    var adsImpressed: Boolean = false,
)
