package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress;

import android.view.View;

import com.tools.control.center.simplecontrol.ios26.controlcenter.ViewControlCenter;
import com.tools.control.center.simplecontrol.ios26.listener.OnProgressChange;

/** The panel's listener on a small slider: first is the panel. */
public final class MutablePair implements OnProgressChange {
    public final Object first;

    public MutablePair(Object first) {
        this.first = first;
    }

    @Override
    public void onChange(int progress, View view) {
        ((ViewControlCenter) first).onProgressChange(progress, view);
    }

    @Override
    public void onLongClick(View view) {
        ((ViewControlCenter) first).onLongClickView(view);
    }
}
