/*
 * Sorts a native ad's media by its aspect ratio, taken as width over height.
 */
package com.ixrerex.ads.nativead

import com.google.android.gms.ads.nativead.NativeAd
import com.ixrerex.provider.nativead.NativeMediaType

/** The ad's media shape: none, wider than tall, taller than wide, or square. */
fun getNativeMediaType(nativeAd: NativeAd): NativeMediaType {
    // Missing media content gives NONE. Example: 1.5 is LANDSCAPE, 0.75 is PORTRAIT, and exactly 1
    // is ALL.
    val ratio = nativeAd.mediaContent?.aspectRatio ?: return NativeMediaType.NONE
    return when {
        ratio > 1f -> NativeMediaType.LANDSCAPE
        ratio < 1f -> NativeMediaType.PORTRAIT
        else -> NativeMediaType.ALL
    }
}
