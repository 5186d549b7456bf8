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
public final class AdsUtil$1 implements DefaultLifecycleObserver {
    public final ValueHolder val$weakLifecycle;
    public final ValueHolder val$weakLoadingDialog;

    public AdsUtil$1(ValueHolder loadingDialogRef, ValueHolder lifecycleRef) {
        this.val$weakLoadingDialog = loadingDialogRef;
        this.val$weakLifecycle = lifecycleRef;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        ValueHolder loadingDialogRef = this.val$weakLoadingDialog;
        // The dialog text is captured before clearing so the log shows what was held.
        String dialogText = String.valueOf(loadingDialogRef.value);
        ValueHolder lifecycleRef = this.val$weakLifecycle;
        Log.d("AdsUtil", "onDestroy: " + dialogText + " " + lifecycleRef.value);
        // Either reference may already be null. Both are nulled afterwards, so a repeat call only
        // logs.
        Optional.ofNullable((Dialog) loadingDialogRef.value).ifPresent(new AdsUtil$1$$ExternalSyntheticLambda0(0));
        loadingDialogRef.value = null;
        Optional.ofNullable((LifecycleRegistry) lifecycleRef.value).ifPresent(new AdsUtil$1$$ExternalSyntheticLambda1(this, 0));
        lifecycleRef.value = null;
    }
}
