/*
 * Groups UI sizing and coroutine helpers: dp conversion, a bottom bar height found through three
 * fallbacks, a banner height scaled to the screen, a once-only destroy callback for lifecycle
 * owners, and continuation resumes that log failures instead of throwing.
 */
package com.ixrerex.provider.common

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.WindowInsets
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

private val lightOverlayColor = Color.argb(230, 255, 255, 255)

private val darkOverlayColor = Color.argb(128, 27, 27, 27)

@JvmField
val defaultStartLanguageType = 4

/**
 * Truncates toward zero, so 1.5 px becomes 1.
 */
fun Int.dpToPx(context: Context) =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    ).toInt()

fun Context.getInsetsBottom(): Int {
    val windowManager =
        this.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    // From API 30 the system bar inset is read directly; older levels try a platform dimension,
    // then compare display sizes.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return windowManager.currentWindowMetrics
            .windowInsets
            .getInsets(WindowInsets.Type.systemBars())
            .bottom
    }

    try {
        val identifier = this.resources.getIdentifier(
            if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                "navigation_bar_height"
            else
                "navigation_bar_height_landscape",
            "dimen",
            "android"
        )
        // getIdentifier returns 0 when the name is unknown, which falls through to the size check.
        if (identifier > 0)
            return this.resources.getDimensionPixelSize(identifier)
    } catch (e: Exception) {
        Log.w("AdsExtension", "bottom insets: ", e)
    }
    val display = windowManager.defaultDisplay
    val size = Point()
    val realSize = Point()
    display?.getSize(size)
    display?.getRealSize(realSize)
    // A narrower usable width means a side bar, so 0; a shorter height gives half the gap plus
    // 4dp, e.g. 2400 versus 2280 gives 60 px plus 4dp.
    return if (size.x < realSize.x)
        0
    else if (size.y < realSize.y) {
        //have a navigation bar
        ((realSize.y - size.y) / 2) + 4.dpToPx(this)
    } else
        0
}

fun calculateBannerHeight(displayMetrics: DisplayMetrics): Int {
    val heightPixels = displayMetrics.heightPixels
    val density = displayMetrics.density
    val dpWidth = (displayMetrics.widthPixels.toFloat() / density).toInt()
    val isSmallScreen = heightPixels / density < 600f
    // Under 600dp tall uses 8% of height, else 11%; widths of 500dp or more get at least 120dp,
    // e.g. 1000 px tall at density 2 gives 80 px, raised to 240.
    return (heightPixels * if (isSmallScreen) 0.08f else 0.11f).toInt().let {
        if (dpWidth >= 500 && it < (120 * density).toInt())
            (120 * density).toInt()
        else
            it
    }
}

// Calls onDestroy once, either when the lifecycle reaches DESTROYED or when the collecting job completes.
fun LifecycleOwner.listenWhenDestroy(onDestroy: () -> Unit) {
    // Shared by both paths so onDestroy runs at most once.
    var destroyed = false
    lifecycleScope.launch {
        lifecycle.currentStateFlow.collectLatest {
            if (it == Lifecycle.State.DESTROYED && !destroyed) {
                destroyed = true
                onDestroy.invoke()
            }
        }
    }.invokeOnCompletion {
        if (!destroyed) {
            destroyed = true
            onDestroy.invoke()
        }
    }
}

fun <T> safeResume(value: T, continuation: Continuation<T>) {
    try {
        // Exceptions from resume, such as resuming twice, are logged, not rethrown.
        continuation.resume(value)
    } catch (e: Exception) {
        Log.e("AdsExtension", "safeResume: ", e)
    }
}

fun <T> Continuation<T>.safeResume(value: T) = safeResume(value, this)

fun <T> T.toWeak(): WeakReference<T> = WeakReference(this)
