package com.tools.control.center.simplecontrol.ios26.controlcenter;

import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewSetting;

/** The "open this app" tile's link to the panel it closes. */
public final class ViewControlCenterGoneListener implements ViewSetting.OnGoneResult {
    public final ViewControlCenter viewControlCenter;

    public ViewControlCenterGoneListener(ViewControlCenter viewControlCenter) {
        this.viewControlCenter = viewControlCenter;
    }
}
