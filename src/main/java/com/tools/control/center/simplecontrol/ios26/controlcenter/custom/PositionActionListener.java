package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.view.View;

import com.tools.control.center.simplecontrol.ios26.listener.LayoutClick;

/**
 * Forwards position-item clicks to the owning CustomPositionView. It also serves as the color
 * listener, although LayoutColor$ColorResult declares no methods.
 */
public final class PositionActionListener implements LayoutClick, LayoutColor$ColorResult {
    private final CustomPositionView customPositionView;

    public PositionActionListener(CustomPositionView customPositionView) {
        this.customPositionView = customPositionView;
    }

    public final void onActionClick(View view) {
        this.customPositionView.onActionClick(view);
    }
}
