package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.view.View;

import com.tools.control.center.simplecontrol.ios26.listener.LayoutClick;

/**
 * Forwards position-item clicks to the owning CustomPositionView. It also serves as the color
 * listener.
 */
public final class PositionActionListener implements LayoutClick, LayoutColor$ColorResult {
    private final CustomPositionView customPositionView;

    public PositionActionListener(CustomPositionView customPositionView) {
        this.customPositionView = customPositionView;
    }

    public final void onActionClick(View view) {
        this.customPositionView.onActionClick(view);
    }

    /** A picked colour keeps the alpha set on the alpha bar, then is saved and sent to the service. */
    public final void onColorResult(int color) {
        int alpha = android.graphics.Color.alpha(this.customPositionView.currentColor);
        this.customPositionView.currentColor = (color & 0x00FFFFFF) | (alpha << 24);
        this.customPositionView.updateColor();
    }
}
