/*
 * Blurs a native ad's first image, fetching it through Glide on the IO dispatcher so callers can
 * suspend off the main thread.
 */
package com.ixrerex.ads.common

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeAd
import com.ixrerex.ads.nativead.BitmapBlur
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The ad's first image, blurred; null when it has none or it cannot be loaded. */
suspend fun Context.blurBitmap(ad: NativeAd): Bitmap? = withContext(Dispatchers.IO) {
    val uri = ad.images.firstOrNull()?.uri ?: return@withContext null
    // submit().get() blocks, which is why it runs in the IO context; runCatching turns any load or
    // blur failure into null.
    runCatching { BitmapBlur.getBlurBitmap(this@blurBitmap, Glide.with(this@blurBitmap).asBitmap().load(uri).submit().get()) }.getOrNull()
}
