/*
 * Static checks, each a single platform query: whether the app holds a runtime permission, may
 * write system settings, may draw overlays, is an enabled notification listener, and is still
 * under battery optimization. Nothing is cached, so every call reports the current state, for
 * example after the user comes back from a settings screen. AUTO_START_INTENTS only lists explicit
 * component intents; this class neither resolves nor starts them.
 */
package com.tools.control.center.simplecontrol.ios26.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;

import com.tools.control.center.simplecontrol.ios26.service.NotificationService;

import java.util.Arrays;
import java.util.List;

/** Checks of the accesses the control center needs, and the vendors' auto-start screens. */
public final class CheckUtils {

    /** Auto-start managers of the phone makers that stop background services; the first that resolves is opened. */
    public static final List<Intent> AUTO_START_INTENTS = Arrays.asList(
            component("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            component("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
            component("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            component("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            component("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
            component("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            component("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            component("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity"));

    /**
     * An explicit component with no action. The intent opens only if that exact activity exists on
     * the device.
     */
    private static Intent component(String pkg, String cls) {
        return new Intent().setComponent(new ComponentName(pkg, cls));
    }

    /**
     * For runtime permissions only; the result is either PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public static boolean checkPer(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Write-settings access is a special access that the user grants on a settings screen, so
     * checkPer cannot report it.
     */
    public static boolean checkSystemWriteSetting(Context context) {
        return Settings.System.canWrite(context);
    }

    /**
     * Drawing overlays is likewise a special access, granted outside runtime permission requests.
     */
    public static boolean hadOverlay(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Whether NotificationService is among the enabled notification listeners. */
    public static boolean notificationAccess(Context context) {
        // The setting holds the enabled listeners' flattened component names; it is null when none
        // are set, which gives false.
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // Compares against this service's flattened name, its package and class joined by a slash.
        return listeners != null && listeners.contains(new ComponentName(context, NotificationService.class).flattenToString());
    }

    /** True while the system may still stop the app to save battery (no exemption granted). */
    public static boolean isBatteryOptimizationEnabled(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager also counts as still optimized.
        return pm == null || !pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
