package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

/**
 * Implementers are registered through LayoutColor.setColorResult.
 */
public interface LayoutColor$ColorResult {
    /** The colour picked in the colour dialog. */
    void onColorResult(int color);
}
