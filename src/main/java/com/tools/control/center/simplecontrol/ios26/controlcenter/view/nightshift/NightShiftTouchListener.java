/*
 * A touch listener that never consumes events: onTouch always returns false, so each touch passes
 * on to other handlers.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.nightshift;

import android.view.MotionEvent;
import android.view.View;

class NightShiftTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
