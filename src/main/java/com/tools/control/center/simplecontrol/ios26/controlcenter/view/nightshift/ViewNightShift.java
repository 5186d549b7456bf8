/*
 * A bare View that holds a single NightShiftResult callback, replaced by each setNightShiftResult
 * call; nothing in this class draws anything or calls updateNight, so callers must invoke it
 * themselves.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.nightshift;

import android.content.Context;
import android.view.View;

public final class ViewNightShift extends View {

    public NightShiftResult nightShiftResult;

    public final void setNightShiftResult(final NightShiftResult result) {
        this.nightShiftResult = result;
    }

    public ViewNightShift(final Context context) {
        super(context);
    }

    public interface NightShiftResult {
        void updateNight();
    }
}
