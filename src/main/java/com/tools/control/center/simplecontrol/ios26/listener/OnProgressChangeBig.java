/*
 * Adds touch-down and touch-up callbacks to the progress-change and long-press pair.
 */
package com.tools.control.center.simplecontrol.ios26.listener;

import android.view.View;

public interface OnProgressChangeBig {

    void onTouchDown();

    void onTouchUp();

    void onChange(int progress, View view);

    void onLongClick(View view);
}
