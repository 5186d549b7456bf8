/*
 * Drives SettingActivity and the screens around it under Robolectric: the main screen's entries,
 * the control-center switch, the write-settings sheet, the language picker's relocalisation, the
 * push-message notification and the rewarded ad callback. Every test starts an application through
 * AdsTestApp.start, builds activities or a service, and advances the main looper's virtual clock
 * with idle. Results are read from shared preferences, fragment tags and the shadow queues of
 * started activities and services. Sheets are fragments, so the looper has to run before a sheet
 * or its buttons can be looked up.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.RemoteMessage;
import com.ixrerex.ads.AdsTestApp;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.dialog.RateBottomSheet;
import com.tools.control.center.simplecontrol.ios26.dialog.RequestPermissionBottomSheet;
import com.tools.control.center.simplecontrol.ios26.service.MyFirebaseMessageService;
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
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = AdsTestApp.start(new HashMap<>());
    }

    private static void idle(int millis) {
        // Advances the main looper's virtual clock by millis and runs every task that falls due by
        // then, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theMainScreenOpensTheLanguageSettingAndShowsTheRateSheet() {
        SettingActivity main = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle(1000); // the entries' debounce counts from the clock's start
        main.findViewById(R.id.language).performClick();
        assertEquals(LanguageSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The rate sheet is a fragment, and the 100 ms below lets its transaction commit and its
        // dialog show before it is looked up by the tag rate_us.
        main.findViewById(R.id.rate_us).performClick();
        idle(100);
        RateBottomSheet rate = (RateBottomSheet) main.getSupportFragmentManager().findFragmentByTag("rate_us");
        assertTrue(rate.getDialog().isShowing());
    }

    @Test
    public void theControlCenterSwitchAsksForTheAccessesThenStartsTheService() {
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity main = screen.get();
        main.findViewById(R.id.switch_control_center).performClick();
        // Without access the switch sends the user to PermissionActivity and leaves the saved flag
        // false.
        assertEquals(PermissionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(app.getSharedPreferences("sharedpreferences", 0).getBoolean("ena_control_center", false));

        // Only listener and overlay access are granted here, with no battery exemption, yet the
        // second click below still turns the control center on.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        ShadowSettings.setCanDrawOverlays(true);
        screen.pause().resume(); // back from the permission screen, the switch shows the saved state
        main.findViewById(R.id.switch_control_center).performClick();
        assertTrue(app.getSharedPreferences("sharedpreferences", 0).getBoolean("ena_control_center", false));
        // The same command value 11 the permission screen sends is expected from the switch.
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        assertEquals(11, started.getIntExtra("data_id_notification", 0));
    }

    @Test
    public void aTileLackingWriteSettingsAccessGetsItAskedForOnTheMainScreen() {
        // A request_permission extra of 11 leads the main screen to show the write-settings sheet;
        // the 1000 ms idle lets its delayed work and fragment transaction run.
        SettingActivity main = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class).putExtra("request_permission", 11)).setup().get();
        idle(1000);
        RequestPermissionBottomSheet sheet = (RequestPermissionBottomSheet) main.getSupportFragmentManager().findFragmentByTag("request_permission");
        // go_settings leads to the system's write-settings screen.
        sheet.getDialog().findViewById(R.id.go_settings).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void theWriteSettingsSheetIsShownOnceAfterARotation() {
        SettingActivity main = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class).putExtra("request_permission", 11)).setup().recreate().get();
        idle(1000);
        // Counting by type rather than by tag also catches a duplicate added under the same tag.
        long sheets = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RequestPermissionBottomSheet).count();
        assertEquals(1, sheets);
        RequestPermissionBottomSheet sheet = (RequestPermissionBottomSheet) main.getSupportFragmentManager().findFragmentByTag("request_permission");
        sheet.getDialog().findViewById(R.id.go_settings).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void aLanguageChangeThereRelocalisesTheMainScreen() {
        LanguageSettingActivity picker = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.language_list);
        // Scrolling first makes sure position 7 has a bound view holder, since
        // findViewHolderForAdapterPosition returns null for positions not laid out; the assertion
        // below ties that entry to French strings.
        list.scrollToPosition(7);
        idle(100);
        list.findViewHolderForAdapterPosition(7).itemView.performClick();
        // Clicks whichever of the two done buttons the current layout shows.
        picker.findViewById(picker.findViewById(R.id.done_btn).isShown() ? R.id.done_btn : R.id.btn_done_bottom).performClick();

        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(picker.isFinishing());
        // The main screen built from the picker's intent already shows the language entry in
        // French.
        SettingActivity main = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        assertEquals("Langue", ((TextView) main.findViewById(R.id.language)).getText().toString());
    }

    @Test
    public void aPushMessagePostsANotificationThatOpensTheMainScreen() {
        // The notification permission is granted so the service can post.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MyFirebaseMessageService service = Robolectric.buildService(MyFirebaseMessageService.class).create().get();
        // The message carries a data map and a notification part, and the campaign value is
        // expected to travel into the content intent.
        service.onMessageReceived(new RemoteMessage(Map.of("campaign", "spring"), new RemoteMessage.Notification("Hello", "News", null)));

        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("default_channel_id", posted.getChannelId());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(SettingActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("spring", opens.getStringExtra("campaign"));

        service.onMessageReceived(new RemoteMessage(Map.of("campaign", "summer"), new RemoteMessage.Notification("Hello", "News", null)));
        // A second message is read at index 0 again and must carry the new campaign, so the
        // content intent can't keep the first message's extras.
        posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("summer", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("campaign"));
    }

    @Test
    public void aRewardedAdRunsTheUnlockOnceItRewards() {
        SettingActivity main = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle(100);
        // A one-element array lets the lambda set a flag, because Java lambdas can only capture
        // effectively final locals.
        boolean[] unlocked = {false};
        // showRewardAds takes a Kotlin function, so the Java callback has to return Unit.INSTANCE.
        main.showRewardAds(() -> {
            unlocked[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        // The unlock is expected to have run within a second of virtual time after the request.
        idle(1000);
        assertTrue(unlocked[0]);
    }
}
