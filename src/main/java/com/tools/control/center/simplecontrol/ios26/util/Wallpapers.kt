/*
 * Shared helpers for wallpapers and small UI chores: a toast, visibility setters, a connectivity
 * check, Glide image loading, bitmap downscaling, a download through the OkHttp client kept in
 * RetrofitInstance, and saving a picked image as the gallery wallpaper. saveGalleryWallpaper
 * relies on resizeBitmap, so no saved wallpaper has a side longer than 1920 px. Only the file's
 * path goes into preferences, for other code to read.
 */
package com.tools.control.center.simplecontrol.ios26.util

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.ixrerex.ads.open.Utils
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.service.RetrofitInstance
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

fun toast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

fun View.beGone() = Utils.beGone(this)

fun View.visible() {
    visibility = View.VISIBLE
}

@Suppress("DEPRECATION")
fun isNetworkAvailable(context: Context): Boolean =
    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

/** Shows an image from the wallpaper server (a thumbnail) or a picked image's uri. */
fun ImageView.loadImageUrlExt(url: String?) {
    // centerCrop fills the whole view and crops whatever overflows; the placeholder shows until
    // the image arrives.
    Glide.with(context).load(url).centerCrop().placeholder(R.drawable.place_holder).into(this)
}

/** Scales a picked image down so its longer side is at most 1920 px; a smaller one is kept as is. */
fun resizeBitmap(bitmap: Bitmap): Bitmap {
    // Example: for 4000 x 3000 the scale is 0.48, giving 1920 x 1440. For 1600 x 900 the scale is
    // 1.2, so the same bitmap is returned.
    val scale = 1920f / maxOf(bitmap.width, bitmap.height)
    if (scale >= 1f) return bitmap
    // coerceAtLeast keeps extreme ratios valid. For 5000 x 2 the height would be 0.768 and
    // truncate to 0, which createScaledBitmap rejects; it becomes 1 instead.
    return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
}

/**
 * Downloads url into the app's files as name (off the main thread), then calls onSuccess with the
 * file, or onFailure when the server or the network fails; both on the caller's thread.
 */
suspend fun downloadFileToInternalStorage(url: String, onFailure: () -> Unit, context: Context, name: String, onSuccess: (File) -> Unit) {
    // The blocking call runs on the IO dispatcher. The result comes back on the caller's
    // dispatcher, so the callbacks run there.
    val file = withContext(Dispatchers.IO) {
        // Any exception, including an invalid URL that Request.Builder rejects, ends in null and
        // therefore in onFailure.
        try {
            RetrofitInstance.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) return@use null
                // FileOutputStream creates the file or truncates an existing one of the same name.
                // Both use blocks close their streams even if the copy throws.
                File(context.filesDir, name).also { out -> FileOutputStream(out).use { response.body!!.byteStream().copyTo(it) } }
            }
        } catch (e: Exception) {
            null
        }
    }
    if (file != null) onSuccess(file) else onFailure()
}

/**
 * Saves a picked image as the gallery wallpaper: resized, written to filePath as JPEG and its path
 * kept as wallpaper_gallery. Returns the bitmap written.
 */
fun Context.saveGalleryWallpaper(bitmap: Bitmap, filePath: File): Bitmap {
    // When the image needs no scaling, the returned bitmap is the same object that was passed in.
    val resizedBitmap = resizeBitmap(bitmap)

    // Creates the file, or truncates it if it exists.
    val outputStream = FileOutputStream(filePath)
    // Re-encoded as JPEG at quality 80, whatever the source format was.
    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
    outputStream.flush()
    outputStream.close()

    val path = filePath.absolutePath

    val preferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
    if (preferences != null) {
        val editor = preferences.edit()
        // apply updates the in-memory value at once and writes it to disk in the background.
        editor.putString("wallpaper_gallery", path)
        editor.apply()
    }
    return resizedBitmap
}
