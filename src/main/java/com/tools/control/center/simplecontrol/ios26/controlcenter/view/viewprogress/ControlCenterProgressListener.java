/*
 * Forwards a slider's progress changes and long presses to the panel's onProgressChange and
 * onLongClickView, passing the slider view through.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress;

import android.view.View;

import com.tools.control.center.simplecontrol.ios26.controlcenter.ViewControlCenter;
import com.tools.control.center.simplecontrol.ios26.listener.OnProgressChange;

/** The panel's listener on a small slider: viewControlCenter is the panel. */
public final class ControlCenterProgressListener implements OnProgressChange {
    /**
     * Typed as Object and cast on every call, so anything other than a ViewControlCenter here
     * throws ClassCastException at the first callback.
     */
    public final Object viewControlCenter;

    public ControlCenterProgressListener(Object viewControlCenter) {
        this.viewControlCenter = viewControlCenter;
    }

    @Override
    public void onChange(int progress, View view) {
        ((ViewControlCenter) viewControlCenter).onProgressChange(progress, view);
    }

    @Override
    public void onLongClick(View view) {
        ((ViewControlCenter) viewControlCenter).onLongClickView(view);
    }
}
