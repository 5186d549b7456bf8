/*
 * Handles a dialog button by passing a select event for btn_cancel on the colour screen to
 * UtilsKt.putYourActionEvent, then dismissing the dialog; the LayoutColor is kept only for its
 * Context.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.content.DialogInterface;

import com.ixrerex.provider.utils.UtilsKt;

public final class LayoutColorCancelListener implements android.content.DialogInterface.OnClickListener {
    private final LayoutColor color;

    public LayoutColorCancelListener(LayoutColor color) {
        this.color = color;
    }

    public final void onClick(DialogInterface dialog, int which) {
        UtilsKt.putYourActionEvent(this.color.getContext(), "select", "btn_cancel", "drawer_color_scr");
        dialog.dismiss();
    }
}
