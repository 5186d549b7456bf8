/*
 * Listener type with no methods; ViewSeekbar casts it to LayoutSeeBar.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

public interface ViewSeekbar$OnSeekBarChange {

    }
