@file:JvmName("L")

package com.tools.control.center.simplecontrol.ios26.util

import android.os.SystemClock
import android.view.View
import android.widget.TextView

/** When the last debounced click shared by the app's click listeners was accepted. */
@JvmField
var lastClickTimeGlobal = 0L

/** A click listener that ignores clicks coming sooner than debounceTime after the last one. */
fun View.setDebouncedClickListener(debounceTime: Long = 500L, onClick: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= debounceTime) {
            lastClickTime = now
            onClick(it)
        }
    }
}

fun TextView.setTextColorRes(colorRes: Int) = setTextColor(context.getColor(colorRes))
