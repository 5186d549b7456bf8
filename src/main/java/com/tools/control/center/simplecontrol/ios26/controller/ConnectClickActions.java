/*
 * Turns the three connectivity taps into system settings screens. Each one closes the panel first,
 * then starts the activity from the service's context.
 */
package com.tools.control.center.simplecontrol.ios26.controller;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.tools.control.center.simplecontrol.ios26.listener.ConnectClickResult;

/**
 * A holder of its target: the slider ViewProgressBig (class id 15), or the controller whose
 * connectivity toggles it carries out (class id 0).
 */
public final class ConnectClickActions implements ConnectClickResult {
    public final Object target;
    public final int classId;

    public ConnectClickActions(Object target, int classId) {
        this.target = target;
        this.classId = classId;
    }

    /** Opens a system settings screen over the closed panel. */
    private void openSettings(String action) {
        // The cast holds only for the class id 0 holder; with the slider as target, a tap throws
        // ClassCastException.
        MainViewController controller = (MainViewController) target;
        controller.touchResult.onCancel();
        Context context = controller.mNotificationService;
        // The context is a service, not an activity, so the intent needs FLAG_ACTIVITY_NEW_TASK to
        // start.
        context.startActivity(new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onAirClick() {
        openSettings(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
    }

    @Override
    public void onDataClick() {
        // The data tap opens the data roaming settings screen.
        openSettings(Settings.ACTION_DATA_ROAMING_SETTINGS);
    }

    /** Apps may no longer switch Wi-Fi themselves: the system's Wi-Fi panel is opened instead. */
    @Override
    public void onWifiClick() {
        openSettings(Settings.Panel.ACTION_WIFI);
    }
}
