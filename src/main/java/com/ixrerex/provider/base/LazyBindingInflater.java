/*
 * A Function0 that inflates one of two view bindings with the activity's LayoutInflater, so a
 * caller can put inflation off until first use. Each invoke inflates a new binding.
 */
package com.ixrerex.provider.base;

import android.app.Activity;

import com.tools.control.center.simplecontrol.ios26.databinding.ActivityAllAppBinding;
import com.tools.control.center.simplecontrol.ios26.databinding.ActivityGuidlineBinding;

import kotlin.jvm.functions.Function0;

/**
 * Lazy view-binding factory: id 1 inflates the guide overlay, 3 the recorder app list.
 */
public final class LazyBindingInflater implements Function0<Object> {
    public final Activity activity;
    public final int classId;

    public LazyBindingInflater(Activity activity, int classId) {
        this.activity = activity;
        this.classId = classId;
    }

    @Override
    public Object invoke() {
        // Only classId 1 selects the guide binding. Every other classId, not just 3, inflates the
        // app list.
        if (classId == 1) {
            return ActivityGuidlineBinding.inflate(activity.getLayoutInflater());
        }
        return ActivityAllAppBinding.inflate(activity.getLayoutInflater());
    }
}
