/*
 * One callback, held by ViewProgress as mOnGoneListener, used to request the close.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress;

/** The slider asks the panel to close (before a permission screen opens). */
public interface ViewProgress$OnGoneControlListener {

    void onGoneControl();
}
