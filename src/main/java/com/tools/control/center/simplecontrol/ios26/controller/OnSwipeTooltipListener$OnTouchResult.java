/*
 * One callback, fired by OnSwipeTooltipListener on a long enough swipe.
 */
package com.tools.control.center.simplecontrol.ios26.controller;

/** The tutorial's swipe was done. */
public interface OnSwipeTooltipListener$OnTouchResult {

    void onTouchResult();
}
