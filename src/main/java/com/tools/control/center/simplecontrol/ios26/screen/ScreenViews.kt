/*
 * Exposes three view extension functions as static methods, so Java code can call them with the
 * view as the first argument. Each forwards unchanged to the extension it wraps.
 */
package com.tools.control.center.simplecontrol.ios26.screen

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tools.control.center.simplecontrol.ios26.util.loadImageUrlExt
import com.tools.control.center.simplecontrol.ios26.util.setDebouncedClickListener as debouncedClick
import com.tools.control.center.simplecontrol.ios26.util.setTextColorRes as textColorRes

/** The view helpers of util/ViewExt.kt as the screens' Kotlin code calls them (`ScreenViews.x(view, ...)`). */
object ScreenViews {
    @JvmStatic
    fun setTextColorRes(textView: TextView, colorRes: Int) = textView.textColorRes(colorRes)

    @JvmStatic
    fun setDebouncedClickListener(view: View, onClick: () -> Unit) = view.debouncedClick { onClick() }

    /** Shows an image file saved in the app's storage. */
    @JvmStatic
    fun loadImageWithFileExt(imageView: ImageView, path: String) = imageView.loadImageUrlExt(path)
}
