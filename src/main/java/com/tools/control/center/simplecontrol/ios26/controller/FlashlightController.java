package com.tools.control.center.simplecontrol.ios26.controller;

import com.google.android.gms.tasks.zzad;
import com.tools.control.center.simplecontrol.ios26.service.NotificationService;

/**
 * Holds the notification service and result object passed in. isOn starts false.
 */
public final class FlashlightController {
    public boolean isOn;
    public final zzad flashChangeResult;
    public final NotificationService context;

    public FlashlightController(NotificationService notificationService, zzad flashChangeResult) {
        this.context = notificationService;
        this.flashChangeResult = flashChangeResult;
    }
}
