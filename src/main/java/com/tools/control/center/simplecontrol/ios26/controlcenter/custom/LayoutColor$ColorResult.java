package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

/**
 * Declares no methods. Implementers are registered through LayoutColor.setColorResult.
 */
public interface LayoutColor$ColorResult {
}
