/*
 * Drives PermissionActivity under Robolectric and checks its rules: the enable button stays
 * disabled until overlay, notification-listener and battery-exemption access are all granted, and
 * a click then saves the flag, starts NotificationService and opens SettingActivity. Each test
 * builds a fresh activity against the application from AdsTestApp.start and grants access through
 * Robolectric shadows and secure settings. It then reads results from the shadow application's
 * queues of started activities and services. Those queues are shared and drained as they are read,
 * so the order of the getNext calls matters. Other tests cover the native ad frame, the guide
 * screen's timeout, the overlay op watch and the battery request.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixrerex.ads.AdsTestApp;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.service.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // AdsTestApp.start gets an empty map here; the returned application is what the
        // preferences, shadows and started-intent queues below are read from.
        app = AdsTestApp.start(new HashMap<>());
        // The companion's access flag is static, so it is reset to false before each test rather
        // than carried over from an earlier one.
        PermissionActivity.Companion.setHasAccess(false);
    }

    /** Overlay, notification access (the service among the enabled listeners) and battery exemption. */
    private void grantAll() {
        ShadowSettings.setCanDrawOverlays(true);
        // The listener setting holds flattened component names; putting NotificationService's own
        // name there is how notification access is granted in these tests.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        // The exemption is granted for this package's name on the shadow PowerManager.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    @Test
    public void enableWorksOnlyWithEveryAccessThenStartsTheControlCenterAndOpensTheMainScreen() {
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        View enable = controller.get().findViewById(R.id.enable_control);
        // With nothing granted, the button starts out disabled.
        assertFalse(enable.isEnabled());

        grantAll();
        // Access is granted after setup, so the screen has to pass through pause and resume to
        // look at it again; only after that is the button expected to be enabled.
        controller.pause().resume();
        assertTrue(enable.isEnabled());
        enable.performClick();

        assertTrue(app.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("ena_control_center", false));
        // The service queue and the activity queue are separate, and each read removes the entry
        // it returns.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        // 11 is the command value the service is expected to receive; 0 is only the default
        // returned when the extra is missing.
        assertEquals(11, service.getIntExtra("data_id_notification", 0));
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // After handing off to the main screen, the permission screen finishes itself.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withAccessAlreadyGrantedTheScreenDoesNotOpenItselfAgain() {
        grantAll();
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Draining the main looper lets any posted navigation run first, so a null here means no
        // start was queued at all.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(screen.findViewById(R.id.enable_control).isEnabled());
    }

    @Test
    public void theNativeAdShowsUnlessDisableNativePermissionIsSet() throws InterruptedException {
        // The first child of ad_frame is the ad layout, which holds fl_adplaceholder and
        // shimmer_container.
        ViewGroup ad = Robolectric.buildActivity(PermissionActivity.class).setup().get().findViewById(R.id.ad_frame);
        // The frame holds the loading skeleton at once; the ad replaces it once loaded.
        ViewGroup placeholder = ad.getChildAt(0).findViewById(R.id.fl_adplaceholder);
        // Loading completes off the main thread, so each round sleeps real time and then drains
        // the looper; it gives up after 100 rounds of 20 ms, about two seconds.
        for (int i = 0; i < 100 && placeholder.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(placeholder.getChildAt(0) instanceof NativeAdView);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        // Once the ad is in, the shimmer skeleton is hidden.
        assertEquals(View.GONE, ad.getChildAt(0).findViewById(R.id.shimmer_container).getVisibility());

        HashMap<String, Object> config = new HashMap<>();
        config.put("disable_native_permission", true);
        // The flag goes in as a remote-config default before the second screen is built, and that
        // screen then leaves ad_frame with no children.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        ad = Robolectric.buildActivity(PermissionActivity.class).setup().get().findViewById(R.id.ad_frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ad.getChildCount());
    }

    @Test
    public void theGuideOpensFromTheOverlayRowAndClosesAfterThreeAndAHalfSecondsOrOnTap() {
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        screen.findViewById(R.id.view_overlay).performClick();
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // The overlay row passes init_param 1 to the guide.
        assertEquals(1, guide.getIntExtra("init_param", 0));

        GuideActivity waited = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        // In virtual time the guide is still open at 3400 ms and has finished by 3500 ms, which
        // pins its timeout between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertFalse(waited.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(waited.isFinishing());

        // A second guide built from the same intent checks that a tap on root_view closes it
        // without waiting.
        GuideActivity tapped = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        tapped.findViewById(R.id.root_view).performClick();
        assertTrue(tapped.isFinishing());
    }

    /** How many times the screen has been started since the last call. */
    private int permissionStarts() {
        int count = 0;
        // Reads until the queue is empty, so each call also discards everything started before it,
        // other activities included.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(PermissionActivity.class.getName())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void theOverlayRowWatchesTheOpOnceAndNoLongerOnceTheScreenIsGone() {
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        ActivityController<PermissionActivity> gone = Robolectric.buildActivity(PermissionActivity.class).setup();
        gone.get().findViewById(R.id.view_overlay).performClick();
        gone.pause().stop().destroy();
        // Drains whatever the click started, so that only starts caused by the op change are
        // counted next.
        permissionStarts();
        // With the first screen destroyed, this op change must start nothing, so its watch has to
        // end with the screen.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertEquals(0, permissionStarts());

        View row = Robolectric.buildActivity(PermissionActivity.class).setup().get().findViewById(R.id.view_overlay);
        row.performClick();
        // Two clicks on one live screen; a single start after the op change shows the watch is
        // registered once, not once per click.
        row.performClick();
        permissionStarts();
        shadowOf(ops).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(1, permissionStarts());
    }

    @Test
    public void theBatteryRowCanAskAgainAfterTheRequestIsDeclined() {
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        View row = screen.findViewById(R.id.view_battery_ignore);
        row.performClick();
        // The row disables itself while the request is out, so a second tap can't send another
        // one.
        assertFalse(row.isEnabled());
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());

        // A declined request comes back as RESULT_CANCELED with no data, and after a second of
        // virtual time the row is usable again.
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(row.isEnabled());
    }
}
