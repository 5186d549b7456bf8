/*
 * Each test starts NotificationService with command 11 through PanelDriver.start, takes its
 * MainViewController, and acts on the overlay views with PanelDriver.swipe, clicks and virtual
 * looper time. Layout and tiles come from the sharedpreferences file written before start. Later
 * changes reach the service either through onStartCommand or, for the main screen's switches,
 * through deliver, which hands the intent SettingActivity queued to the running service. Checks
 * look at window attachment, visibility, layout params and what the shadow application and
 * vibrator recorded.
 */
package com.tools.control.center.simplecontrol.ios26.service;

import static com.tools.control.center.simplecontrol.ios26.service.PanelDriver.start;
import static com.tools.control.center.simplecontrol.ios26.service.PanelDriver.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.controlcenter.ViewControlCenter;
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.Preview;
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewOneChange;
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.LayoutColor;
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.nightshift.ViewNightShift;
import com.tools.control.center.simplecontrol.ios26.controller.MainViewController;
import com.tools.control.center.simplecontrol.ios26.screen.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Calendar;

/** The control center through its service: enable, handle, swipe, panel, close. */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterTest {
    /**
     * Uses the plain Robolectric application; unlike the screen tests, no AdsTestApp.start runs
     * here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void enablingShowsTheSavedHandleAndTheOverlaysCoverTheScreen() {
        // The values are written before the service starts, so the handle is built from them:
        // orientation_view 3, width_notification 300, height_notification 20 and an ARGB colour.
        app.getSharedPreferences("sharedpreferences", 0).edit().putInt("orientation_view", 3)
                .putInt("width_notification", 300).putInt("height_notification", 20)
                .putInt("color_notification", 0x80FF0000).apply();
        MainViewController controller = start(11).getMainViewController();

        assertTrue(controller.getMViewStartControl().isAttachedToWindow());
        WindowManager.LayoutParams handle = (WindowManager.LayoutParams) controller.getMViewStartControl().getLayoutParams();
        // With orientation_view 3, the handle is expected to sit at the top-left start edge.
        assertEquals(Gravity.START | Gravity.TOP, handle.gravity);
        // The handle's width comes from height_notification and its height from
        // width_notification: 20 gives 20 * 2 + 5 = 45 pixels wide, and 300 gives 300 tall.
        assertEquals(20 * 2 + 5, handle.width);
        assertEquals(300, handle.height);
        assertEquals(0x80FF0000, controller.getMViewStartControl().paint.getColor());
        Point display = new Point();
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(display);
        assertEquals(display.x, controller.getParamViewControl().width);
        assertEquals(display.y, controller.getParamViewControl().height);
    }

    @Test
    public void swipingTheHandleOpensThePanelAndClosingRunsTheTilesAction() {
        // arr_control is a JSON array of tiles by type; here it holds a single tile of type 4.
        app.getSharedPreferences("sharedpreferences", 0).edit().putString("arr_control", "[{\"type\":4}]").apply();
        MainViewController controller = start(11).getMainViewController();
        ViewControlCenter panel = controller.mViewControlCenter;
        // The panel exists but stays off the window until the handle is swiped.
        assertFalse(panel.isAttachedToWindow());

        // A 200-pixel swipe to the left on the handle attaches the panel.
        swipe(controller.getMViewStartControl(), -200, 0);
        assertTrue(panel.isAttachedToWindow());

        View camera = null;
        for (View view : panel.getMArrAllView()) {
            if (view instanceof ViewOneChange && ((ViewOneChange) view).getItemControl().getType() == 4) camera = view;
        }
        assertNotNull(camera);
        // Clearing the queue leaves the tile's start as the next one read.
        shadowOf(app).clearNextStartedActivities();
        camera.performClick();
        // The click closes the panel, and idling lets the posted work finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isAttachedToWindow());
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
        // After the tile's action has run, action is back to 0.
        assertEquals(0, controller.action);
    }

    @Test
    public void theTutorialShowsItsTwoStepsOnce() {
        MainViewController controller = start(11).getMainViewController();
        Preview tooltip = controller.getMViewTooltip();
        assertTrue(tooltip.isAttachedToWindow());
        assertEquals(View.VISIBLE, tooltip.mContainer1.getVisibility());

        // A left swipe on the first step takes the tooltip off the window, and 600 ms later it
        // returns showing the second step.
        swipe(tooltip.mContainer1, -200, 0);
        assertFalse(tooltip.isAttachedToWindow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(tooltip.isAttachedToWindow());
        assertEquals(View.VISIBLE, tooltip.mContainer2.getVisibility());
        assertEquals(View.GONE, tooltip.mContainer1.getVisibility());

        // The second step is dismissed by an upward swipe.
        swipe(tooltip.mContainer2, 0, -200);
        assertFalse(tooltip.isAttachedToWindow());
        // Closing and reopening the panel must not bring the tutorial back, even after the same
        // 600 ms that showed step two.
        controller.removeViewControl();
        swipe(controller.getMViewStartControl(), -200, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(tooltip.isAttachedToWindow());
    }

    @Test
    public void aChangedTileListRebuildsTheOpenPanel() {
        NotificationService service = start(11);
        ViewControlCenter panel = service.getMainViewController().mViewControlCenter;
        swipe(service.getMainViewController().getMViewStartControl(), -200, 0);

        app.getSharedPreferences("sharedpreferences", 0).edit().putString("arr_control", "[{\"type\":11},{\"type\":3}]").apply();
        // Command 14 with startId 2 goes straight to the running service, which rebuilds the open
        // panel from the new arr_control in its order and keeps it attached.
        service.onStartCommand(new Intent(app, NotificationService.class).putExtra("data_id_notification", 14), 0, 2);

        StringBuilder types = new StringBuilder();
        for (View view : panel.getMArrAllView()) {
            if (view instanceof ViewOneChange) types.append(((ViewOneChange) view).getItemControl().getType()).append(' ');
        }
        assertEquals("11 3 ", types.toString());
        assertTrue(panel.isAttachedToWindow());
    }

    @Test
    public void theNightShiftTintComesBackWithTheHandle() {
        app.getSharedPreferences("sharedpreferences", 0).edit().putBoolean("night_shift", true).apply();
        MainViewController controller = start(11).getMainViewController();
        assertTrue(controller.getMViewNightShift().isAttachedToWindow());

        // Removing the handle hides the tint after a delay, and adding the handle shows it again
        // at once.
        controller.removeStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, controller.getMViewNightShift().getVisibility());
        controller.addViewStart();
        assertEquals(View.VISIBLE, controller.getMViewNightShift().getVisibility());
    }

    /** The main screen with the control center on and its accesses given. */
    private SettingActivity mainScreen() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        ShadowSettings.setCanDrawOverlays(true);
        // ena_control_center is already true, so the first switch click on this screen turns the
        // control center off.
        app.getSharedPreferences("sharedpreferences", 0).edit().putBoolean("ena_control_center", true).apply();
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Hands the command the main screen sent last to the running service. */
    private static void deliver(SettingActivity main, NotificationService service) {
        // The first idle lets the activity queue its service intent.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records startService intents, so the command is passed to this service
        // instance by hand.
        service.onStartCommand(shadowOf(main).getNextStartedService(), 0, 2);
        // Two seconds of virtual time let the service's delayed work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theMainScreensSwitchTakesTheHandleAndThePanelAwayAndBringsThemBack() {
        NotificationService service = start(11);
        MainViewController controller = service.getMainViewController();
        SettingActivity main = mainScreen();
        swipe(controller.getMViewStartControl(), -200, 0);
        assertTrue(controller.mViewControlCenter.isAttachedToWindow());

        main.findViewById(R.id.switch_control_center).performClick();
        deliver(main, service);
        assertFalse(controller.getMViewStartControl().isAttachedToWindow());
        assertFalse(controller.mViewControlCenter.isAttachedToWindow());
        // While the control center is off, add_view_start is saved as false.
        assertFalse(app.getSharedPreferences("sharedpreferences", 0).getBoolean("add_view_start", true));

        main.findViewById(R.id.switch_control_center).performClick();
        deliver(main, service);
        // The second click sends the command that reattaches the handle.
        assertTrue(controller.getMViewStartControl().isAttachedToWindow());
    }

    private static long minutesFromNow(int minutes) {
        // Calendar.add rolls over hours and days, so -60 or +120 minutes near midnight still gives
        // the right instant.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        return time.getTimeInMillis();
    }

    @Test
    public void theNightShiftTintFollowsTheMainScreensSwitchesScheduleAndColour() {
        NotificationService service = start(11);
        ViewNightShift tint = service.getMainViewController().getMViewNightShift();
        SettingActivity main = mainScreen();
        main.findViewById(R.id.switch_night_shift).performClick();
        deliver(main, service);
        assertTrue(tint.isAttachedToWindow());

        // The first child of night_shift_color is a LayoutColor, and its colorPreviewView opens
        // the colour dialog.
        LayoutColor color = (LayoutColor) ((android.view.ViewGroup) main.findViewById(R.id.night_shift_color)).getChildAt(0);
        color.colorPreviewView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.view.ViewGroup) shadowOf(dialog).getView()).getChildAt(2).performClick(); // red
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        deliver(main, service);
        assertEquals(0x40FF3B30, ((ColorDrawable) tint.getBackground()).getColor());

        main.findViewById(R.id.switch_night_shift).performClick();
        deliver(main, service);
        // Switching night shift off hides the tint as GONE rather than detaching it.
        assertEquals(View.GONE, tint.getVisibility());

        // Scheduled: a window that excludes now leaves the screen untinted, one around now tints it.
        app.getSharedPreferences("sharedpreferences", 0).edit()
                .putLong("time_from", minutesFromNow(60)).putLong("time_to", minutesFromNow(120)).apply();
        // A window from 60 to 120 minutes ahead excludes now, so turning the schedule on leaves
        // the tint off the window.
        main.findViewById(R.id.switch_scheduled).performClick();
        deliver(main, service);
        assertFalse(tint.isAttachedToWindow());
        app.getSharedPreferences("sharedpreferences", 0).edit()
                .putLong("time_from", minutesFromNow(-60)).putLong("time_to", minutesFromNow(60)).apply();
        // The schedule is on at this point, so this click turns it off and the next one turns it
        // on again, making the service read the new window, from an hour ago to an hour ahead.
        main.findViewById(R.id.switch_scheduled).performClick();
        deliver(main, service);
        main.findViewById(R.id.switch_scheduled).performClick();
        deliver(main, service);
        assertTrue(tint.isAttachedToWindow());
        assertEquals(View.VISIBLE, tint.getVisibility());
    }

    @Test
    public void openingThePanelVibratesOnceOnlyWithTheMainScreensVibrationOn() {
        MainViewController controller = start(11).getMainViewController();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        swipe(controller.getMViewStartControl(), -200, 0);
        // Vibration is off by default, so opening the panel records 0 ms.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        controller.removeViewControl();

        // mainScreen also grants access and sets ena_control_center; no command is delivered here,
        // so the vibration switch has to reach the controller through what the main screen saves.
        mainScreen().findViewById(R.id.switch_vibration).performClick();
        swipe(controller.getMViewStartControl(), -200, 0);
        // A single opening vibrates for 100 ms in total.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }
}
