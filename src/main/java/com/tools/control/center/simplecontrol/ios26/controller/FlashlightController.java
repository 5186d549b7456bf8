/*
 * Turns the device torch on or off through CameraManager and reports each change to
 * FlashChangeResult. The on/off state is held only in isOn, which starts false; it is not read
 * back from the system.
 */
package com.tools.control.center.simplecontrol.ios26.controller;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.tools.control.center.simplecontrol.ios26.service.NotificationService;

public final class FlashlightController {
    public boolean isOn;
    public final FlashChangeResult flashChangeResult;
    public final NotificationService context;

    public FlashlightController(NotificationService notificationService, FlashChangeResult flashChangeResult) {
        this.context = notificationService;
        this.flashChangeResult = flashChangeResult;
    }

    /** Switches the torch of the first camera that has a flash; the result reports the new state. */
    public final void toggle() {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Cameras are checked in the order the system lists them. A null FLASH_INFO_AVAILABLE
            // counts as having no flash.
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    manager.setTorchMode(id, !isOn);
                    // isOn is flipped only after setTorchMode returns. If that call throws, the
                    // state and the callback are left unchanged and the exception is swallowed
                    // below.
                    isOn = !isOn;
                    flashChangeResult.onFlashChange(isOn);
                    return;
                }
            }
        } catch (CameraAccessException | RuntimeException ignored) {
        }
    }
}
