/*
 * A control-center view that passes its width and radius to BaseViewControl unchanged and turns
 * off the liquid-glass effect.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view;

import android.content.Context;

public final class ViewDivider extends BaseViewControl {
    @Override
    public final boolean enableLiquidGlass() {
        return false;
    }

    public ViewDivider(Context context, int width, int radius) {
        super(context, width, radius);
    }
}
