/*
 * Single-method callback that hands the listener the View involved in an action.
 */
package com.tools.control.center.simplecontrol.ios26.listener;

import android.view.View;

public interface LayoutClick {

    void onActionClick(View view);

}
