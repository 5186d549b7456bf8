/*
 * Reads and writes the system auto-rotate setting and shows its state as one of two icons.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone;

import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;

import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.util.CheckUtils;

/** Rotation lock: a tap turns auto-rotate off (locked) or on; it needs write-settings access. */
public final class ViewLock extends BaseViewOne {

    public ViewLock(Context context, int screenWidth) {
        super(context, screenWidth, Color.parseColor("#99000000"));
        update();
    }

    public final boolean isLocked() {
        // A missing setting defaults to 1, which reads as auto-rotate on, so the tile then shows
        // unlocked.
        return Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1) == 0;
    }

    public final void update() {
        getImage().setImageResource(isLocked() ? R.drawable.ic_rotation_lock_on : R.drawable.ic_rotation_lock_off);
    }

    @Override
    public void onClick() {
        // Without write-settings access the tap does nothing and the icon is left as it is.
        if (CheckUtils.checkSystemWriteSetting(getContext())) {
            // Writes the opposite of the current state, 1 when locked and 0 when not, then
            // redraws.
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, isLocked() ? 1 : 0);
            update();
        }
    }
}
