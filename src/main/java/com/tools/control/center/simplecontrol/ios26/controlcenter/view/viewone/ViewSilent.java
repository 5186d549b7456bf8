/*
 * Shows and flips the ringer mode through AudioManager, redrawing the icon after every attempt.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;

import com.tools.control.center.simplecontrol.ios26.R;

/** Silent mode: a tap switches the ringer between normal and vibrate. */
public final class ViewSilent extends BaseViewOne {

    public ViewSilent(Context context, int screenWidth) {
        super(context, screenWidth, Color.parseColor("#99000000"));
        update((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
    }

    public final void update(AudioManager audioManager) {
        // Any mode other than normal, whether vibrate or silent, shows the silent icon; a null
        // manager shows it off.
        boolean silent = audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
        getImage().setImageResource(silent ? R.drawable.ic_silent_on : R.drawable.ic_silent_off);
    }

    @Override
    public void onClick() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        try {
            // Normal goes to vibrate; vibrate or silent both go back to normal.
            audioManager.setRingerMode(audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
                    ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
        } catch (SecurityException ignored) {
            // do-not-disturb access missing: the ringer stays as it is
        }
        // Runs even when the change was refused, so the icon shows the mode the system actually
        // holds.
        update(audioManager);
    }
}
