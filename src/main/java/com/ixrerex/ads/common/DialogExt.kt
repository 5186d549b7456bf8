/*
 * Dialog helpers used around full-screen ads: tying a loading dialog to its activity's lifecycle,
 * and dismissing one without throwing.
 */
package com.ixrerex.ads.common

import android.app.Activity
import android.app.Dialog
import androidx.lifecycle.LifecycleOwner
import com.ixrerex.ads.open.ValueHolder

/** Dismisses the dialog when the activity is destroyed, so it never outlives its window. */
fun Activity.registerDismissDialogWhenDestroy(dialog: Dialog) {
    (this as? LifecycleOwner)?.lifecycle?.let { it.addObserver(LoadingDialogObserver(ValueHolder(dialog, 14), ValueHolder(it, 14))) }
}

/** Dismisses a dialog that is showing; a dialog whose window is gone is left alone. */
fun Dialog?.safeDismissDialog() {
    // Any exception from dismiss, such as a window already detached, is swallowed.
    try {
        if (this != null && isShowing) dismiss()
    } catch (_: Exception) {
    }
}
