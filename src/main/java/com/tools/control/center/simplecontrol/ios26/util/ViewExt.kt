/*
 * Click and display helpers for views and dialogs. The per-view debounce keeps its own time inside
 * each listener, while the global listener delegates to BaseStartPageClickListener id 14.
 */
package com.tools.control.center.simplecontrol.ios26.util

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ixrerex.started.startpage.BaseStartPageClickListener

/** When the last debounced click shared by the app's click listeners was accepted. */
@JvmField
var lastClickTimeGlobal = 0L

/** A click listener that ignores clicks coming sooner than debounceTime after the last one. */
fun View.setDebouncedClickListener(debounceTime: Long = 500L, onClick: (View) -> Unit) {
    // Each call captures its own lastClickTime, so separate views never block each other. Starting
    // at 0 lets the first click through.
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Example with the default 500 ms: clicks at 1000, 1300 and 1600 ms give a run, a drop
        // (300 ms later) and a run (600 ms after the last accepted click).
        if (now - lastClickTime >= debounceTime) {
            lastClickTime = now
            onClick(it)
        }
    }
}

/**
 * Resolves the color resource through Context.getColor, which follows the current theme.
 */
fun TextView.setTextColorRes(colorRes: Int) = setTextColor(context.getColor(colorRes))

/**
 * A click listener sharing the app's one-second window (lastClickTimeGlobal) with the other global
 * listeners: BaseStartPageClickListener's branch for ids without one of their own.
 */
fun View.setDebouncedGlobalClickListener(onClick: () -> Unit) =
    setOnClickListener(BaseStartPageClickListener({ _: View? -> onClick() }, 14))

/** Shows the dialog unless it is already added or the state is saved. */
fun DialogFragment.safeShow(manager: FragmentManager, tag: String) {
    // Showing after the state is saved would throw IllegalStateException on commit, and adding an
    // already added fragment would throw as well.
    if (!isAdded && !manager.isStateSaved) show(manager, tag)
}

/**
 * Delegates to the top-level toast in Wallpapers.kt.
 */
fun Context.toast(message: String) = toast(this, message)
