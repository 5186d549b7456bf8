package com.tools.control.center.simplecontrol.ios26.controller;

import com.tools.control.center.simplecontrol.ios26.service.NotificationService;

/** Tells the panel of its service that the torch went on or off. */
public final class zzad {
    public final NotificationService zza;

    public zzad(NotificationService service) {
        this.zza = service;
    }

    public void onFlashChange(boolean on) {
        MainViewController controller = zza.getMainViewController();
        if (controller != null && controller.mViewControlCenter != null) {
            controller.mViewControlCenter.updateFlash(on);
        }
    }
}
