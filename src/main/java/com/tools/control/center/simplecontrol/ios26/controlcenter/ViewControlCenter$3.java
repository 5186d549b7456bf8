package com.tools.control.center.simplecontrol.ios26.controlcenter;

/** The big brightness slider's link back to its panel, whose small slider takes its last value. */
public final class ViewControlCenter$3 {
    public final ViewControlCenter this$0;

    public ViewControlCenter$3(ViewControlCenter viewControlCenter) {
        this.this$0 = viewControlCenter;
    }
}
