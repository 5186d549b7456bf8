/*
 * Ties a loading dialog to a lifecycle. registerDismissDialogWhenDestroy adds this observer, and
 * on the owner's destroy it dismisses the dialog through ConsumerActions id 0 and removes itself
 * through CapturedValueActions id 0.
 */
package com.ixrerex.ads.common;

import android.app.Dialog;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.ixrerex.ads.open.ValueHolder;

import java.util.Optional;

/**
 * On destroy, dismisses the loading dialog and detaches from the lifecycle. Both references are
 * then cleared.
 */
public final class LoadingDialogObserver implements DefaultLifecycleObserver {
    /**
     * Both references sit in ValueHolders so onDestroy can null them, and the observer then stops
     * holding the dialog and lifecycle even while it is itself still referenced.
     */
    public final ValueHolder lifecycleRef;
    public final ValueHolder loadingDialogRef;

    public LoadingDialogObserver(ValueHolder loadingDialogRef, ValueHolder lifecycleRef) {
        this.loadingDialogRef = loadingDialogRef;
        this.lifecycleRef = lifecycleRef;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        // The dialog text is captured before clearing so the log shows what was held.
        String dialogText = String.valueOf(loadingDialogRef.value);
        Log.d("AdsUtil", "onDestroy: " + dialogText + " " + lifecycleRef.value);
        // Either reference may already be null. Both are nulled afterwards, so a repeat call only
        // logs.
        Optional.ofNullable((Dialog) loadingDialogRef.value).ifPresent(new ConsumerActions(0));
        loadingDialogRef.value = null;
        Optional.ofNullable((LifecycleRegistry) lifecycleRef.value).ifPresent(new CapturedValueActions(this, 0));
        lifecycleRef.value = null;
    }
}
