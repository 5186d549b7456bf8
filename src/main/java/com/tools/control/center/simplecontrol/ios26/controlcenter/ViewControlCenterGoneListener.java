/*
 * A single listener bound to the panel, shared by both sliders and the setting tile so that any of
 * them can close it.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter;

import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewSetting;
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress.ViewProgress$OnGoneControlListener;
import com.tools.control.center.simplecontrol.ios26.listener.ControlResult;

/** The "open this app" tile's and the sliders' link to the panel they close. */
public final class ViewControlCenterGoneListener implements ViewSetting.OnGoneResult, ViewProgress$OnGoneControlListener {
    public final ViewControlCenter viewControlCenter;

    public ViewControlCenterGoneListener(ViewControlCenter viewControlCenter) {
        this.viewControlCenter = viewControlCenter;
    }

    @Override
    public void onGoneControl() {
        ControlResult controlResult = viewControlCenter.getMControlResult();
        if (controlResult != null) {
            controlResult.onGone();
        }
    }
}
