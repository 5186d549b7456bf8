/*
 * Passes a torch change to the service's open panel, if there is one.
 */
package com.tools.control.center.simplecontrol.ios26.controller;

import com.tools.control.center.simplecontrol.ios26.service.NotificationService;

/** Tells the panel of its service that the torch went on or off. */
public final class FlashChangeResult {
    public final NotificationService service;

    public FlashChangeResult(NotificationService service) {
        this.service = service;
    }

    public void onFlashChange(boolean on) {
        MainViewController controller = service.getMainViewController();
        // With no controller or no panel on screen, the change is dropped here.
        if (controller != null && controller.mViewControlCenter != null) {
            controller.mViewControlCenter.updateFlash(on);
        }
    }
}
