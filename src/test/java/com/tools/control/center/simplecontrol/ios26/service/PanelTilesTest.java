/*
 * Opens the control-center panel as a user would and checks each tile family against Robolectric's
 * shadowed system services: Wi-Fi, settings, audio, camera torch, media sessions, the package
 * manager and battery. open can seed a tile list, then starts the service with command 11 and
 * swipes the start handle left; controller keeps the result so tests can later reopen or close the
 * panel. Many clicks detach the panel, so tests swipe again before the next click. click drains
 * the looper and pops the next started activity, and the assertions read its action, package,
 * component and flags.
 */
package com.tools.control.center.simplecontrol.ios26.service;

import static com.tools.control.center.simplecontrol.ios26.service.PanelDriver.start;
import static com.tools.control.center.simplecontrol.ios26.service.PanelDriver.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.tools.control.center.simplecontrol.ios26.controlcenter.ViewControlCenter;
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewOneChange;
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress.ViewStatusVolume;
import com.tools.control.center.simplecontrol.ios26.controller.MainViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** Each tile family of the panel the service builds does its work on the system's services. */
@RunWith(RobolectricTestRunner.class)
public class PanelTilesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open; tests reuse it to swipe the start handle again or to close the panel with
     * removeViewControl.
     */
    private MainViewController controller;

    /** The service with its handle, the panel opened by a swipe. */
    private ViewControlCenter open(String tiles) {
        // With null, the preferences keep whatever tile list they already hold. Otherwise the JSON
        // array of objects keyed by type is stored under arr_control before the service starts, so
        // the panel is built from it.
        if (tiles != null) app.getSharedPreferences("sharedpreferences", 0).edit().putString("arr_control", tiles).apply();
        controller = start(11).getMainViewController();
        controller.removeTooltip();
        // In every test, a 200-pixel leftward swipe on the start handle is what opens the panel.
        swipe(controller.getMViewStartControl(), -200, 0);
        // Activities started while opening are dropped, so the first click's lookup sees only what
        // that click started.
        shadowOf(app).clearNextStartedActivities();
        return controller.mViewControlCenter;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(View view) {
        view.performClick();
        idle();
        // Pops the oldest recorded start, or null if the click started none; each call consumes
        // one intent.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The recorder is looked up on an IO thread: waits for the activity it starts. */
    private Intent recorderStarted() {
        Intent recorder = null;
        // Polls up to 500 times at 20 ms, about ten seconds in all. Each round drains the main
        // looper so that work the IO thread posted back can start its activity; null comes back if
        // nothing started.
        for (int i = 0; i < 500 && recorder == null; i++) {
            SystemClock.sleep(20);
            idle();
            recorder = shadowOf(app).getNextStartedActivity();
        }
        return recorder;
    }

    private View tile(ViewControlCenter panel, int type) {
        // Scans getMArrAllView in order and returns the first ViewOneChange whose item has this
        // type, so with duplicate types the earliest tile wins; tiles without an item are skipped.
        for (View view : panel.getMArrAllView()) {
            if (view instanceof ViewOneChange && ((ViewOneChange) view).getItemControl() != null
                    && ((ViewOneChange) view).getItemControl().getType() == type) return view;
        }
        throw new AssertionError("no tile of type " + type);
    }

    /**
     * Sets the write-settings app-op for this uid and package. With MODE_ERRORED, the brightness
     * slider asks for permission instead of writing, as the slider test checks.
     */
    private void writeSettings(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode("android:write_settings",
                android.os.Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Registers a launcher activity named pkg.Main for an ACTION_MAIN launcher intent limited to
     * pkg, and installs a package of that name, so both the package and its entry activity can be
     * found.
     */
    private void launchable(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), info);
        android.content.pm.PackageInfo packageInfo = new android.content.pm.PackageInfo();
        packageInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
    }

    @Test
    public void connectivityTogglesFollowTheSystemAndOpenItsScreens() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is off before the panel opens, so its first state label is Off.
        wifi.setWifiEnabled(false);
        ViewControlCenter panel = open(null);
        assertEquals("Off", panel.getMViewConnectBig().viewWifi.mState.getText().toString());
        wifi.setWifiEnabled(true);
        // The label is checked only after WIFI_STATE_CHANGED_ACTION is broadcast, which the test
        // sends itself after enabling Wi-Fi.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        idle();
        assertEquals("On", panel.getMViewConnectBig().viewWifi.mState.getText().toString());

        // Tapping the small Wi-Fi tile opens the system Wi-Fi panel and detaches the control
        // center, which is why the next swipe reopens it.
        assertEquals(Settings.Panel.ACTION_WIFI, click(panel.getMViewConnect().viewWifi).getAction());
        assertFalse(panel.isAttachedToWindow());
        swipe(controller.getMViewStartControl(), -200, 0);
        // A long press on the connectivity group returns true and shows the big card with
        // airplane, hotspot, sync and Bluetooth.
        assertTrue(panel.getMViewConnect().onLongClick(panel));
        assertEquals(View.VISIBLE, panel.getMViewConnectBig().getVisibility());
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, click(panel.getMViewConnectBig().viewAirplane).getAction());
        swipe(controller.getMViewStartControl(), -200, 0);
        assertEquals("android.settings.TETHER_SETTINGS", click(panel.getMViewConnectBig().viewHotspot).getAction());

        // Sync toggles the global auto-sync flag from whatever state it starts in, so the test
        // compares against its negation.
        boolean sync = ContentResolver.getMasterSyncAutomatically();
        click(panel.getMViewConnectBig().viewSync);
        assertEquals(!sync, ContentResolver.getMasterSyncAutomatically());

        Intent ask = click(panel.getMViewConnectBig().viewBluetooth);
        // Without Bluetooth permissions, the tile starts a permission request tagged 12 (the
        // brightness slider's is 11). Once both permissions are granted, it asks the system to
        // enable Bluetooth instead.
        assertEquals(12, ask.getIntExtra("request_permission", 0));
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        swipe(controller.getMViewStartControl(), -200, 0);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, click(panel.getMViewConnectBig().viewBluetooth).getAction());
    }

    @Test
    public void slidersSetBrightnessAndVolumeOnceWritingIsAllowed() {
        // Writing settings is refused first, so the first touch on the brightness slider starts a
        // permission request tagged 11 and closes the panel.
        writeSettings(AppOpsManager.MODE_ERRORED);
        ViewControlCenter panel = open(null);
        View bright = panel.getMViewBright();
        long now = SystemClock.uptimeMillis();
        bright.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle();
        assertEquals(11, shadowOf(app).getNextStartedActivity().getIntExtra("request_permission", 0));
        assertFalse(panel.isAttachedToWindow());
        swipe(controller.getMViewStartControl(), -200, 0);

        writeSettings(AppOpsManager.MODE_ALLOWED);
        // Brightness and music volume start at 0, so each drag's effect is measured from the
        // bottom.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        drag(bright);
        // Dragged to the top row: close to the full 0-255 brightness.
        assertTrue(Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0) >= 240);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        drag(panel.getMViewVolume());
        // drag stops at y 1, not 0, so the volume may land one step short of the maximum.
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) >= audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 1);

        panel.onLongClickView(panel.getMViewBright());
        panel.hideBigView();
        panel.getMViewVolume().setProgress(30);
        panel.onLongClickView(panel.getMViewVolume());
        assertEquals(View.VISIBLE, panel.getMViewProgressBig().getVisibility());
        // Closing over the big volume card (after the brightness one) leaves the brightness slider where it was.
        int brightness = panel.getMViewBright().getProgress();
        controller.removeViewControl();
        idle();
        assertEquals(brightness, panel.getMViewBright().getProgress());
    }

    /**
     * NATIVE graphics mode makes drawing write real pixels into the bitmap, which the pixel checks
     * need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theVolumeIconIsDrawnOnlyWhereItIsNowAfterTheSliderGrows() {
        ViewStatusVolume icon = (ViewStatusVolume) open(null).getMViewVolume().viewStatus;
        icon.layout(0, 0, 200, 100);
        // This first draw at width 200 is never inspected; it only gives the icon a narrower
        // layout to have drawn at before the wider one.
        icon.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        icon.layout(0, 0, 400, 100);
        Bitmap shown = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(shown));
        // The speaker sits left of the centre: now around x 195, no longer around x 95.
        assertTrue(shown.getPixel(195, 50) != Color.TRANSPARENT);
        assertEquals(Color.TRANSPARENT, shown.getPixel(95, 50));
    }

    /**
     * Presses on the bottom row, passes the middle and lifts at y 1, with events 20 ms apart. For
     * a slider 300 pixels tall, the y values are 299, 149.5 and 1.
     */
    private static void drag(View view) {
        long now = SystemClock.uptimeMillis();
        float bottom = view.getHeight() - 1;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bottom, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 5, bottom / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 5, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 5, 1, 0));
        idle();
    }

    @Test
    public void theActiveSessionsTitleReachesTheMusicTileAndPlayReachesTheSession() {
        // A one-element array, so the anonymous session controller can record the call.
        final String[] heard = {null};
        // The controller wraps a token over a default session-controller implementation whose play
        // writes into heard, so the call can be seen without a real session.
        MediaController media = new MediaController(app, new MediaSession.Token(0, new ISessionController.Default() {
            @Override
            public void play(String packageName) {
                heard[0] = "play";
            }
        }));
        shadowOf(media).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band").build());
        // Registered with the session manager, so it is among the active sessions when the panel
        // opens.
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(media);

        ViewControlCenter panel = open(null);
        assertEquals("Song", panel.getMViewMusic().titleTextView.getText().toString());
        assertEquals("Band", panel.getMViewMusic().contentTextView.getText().toString());
        assertEquals("Song", panel.getMViewMusicBig().tvSong.getText().toString());
        panel.getMViewMusic().performLongClick();
        assertEquals(View.VISIBLE, panel.getMViewMusicBig().getVisibility());
        panel.hideBigView();

        long now = SystemClock.uptimeMillis();
        // The down event on the play button comes before the click on the music tile; together
        // they reach the session's play.
        panel.getMViewMusic().playButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        panel.getMViewMusic().performClick();
        idle();
        assertEquals("play", heard[0]);
        PlaybackState playing = new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1).build();
        shadowOf(media).setPlaybackState(playing);
        // Both the stored state and the callback carry STATE_PLAYING, so the tile sees it whether
        // it reads the controller or the callback's argument.
        shadowOf(media).executeOnPlaybackStateChanged(playing);
        idle();
        assertEquals(PlaybackState.STATE_PLAYING, panel.getMViewMusic().playbackState);
    }

    @Test
    public void timeoutFlashlightLockAndSilentChangeTheirSettings() {
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        // A camera 0 with a flash unit lets the torch tile, type 1, switch camera 0's torch on.
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(camera).addCamera("0", flash);
        writeSettings(AppOpsManager.MODE_ALLOWED);
        ViewControlCenter panel = open("[{\"type\":1}]");

        tile(panel, 1).performClick();
        assertTrue(shadowOf(camera).getTorchMode("0"));

        panel.getMScreenTimeout().performLongClick();
        // Child 2 of the big timeout card stands for one minute: 60000 ms in settings, shown as
        // 1m.
        View choice = panel.getMViewTimeBig().getChildAt(2);
        choice.performClick();
        assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals("1m", panel.getMScreenTimeout().timeTextView.getText().toString());

        // Auto-rotate starts on, so the lock tile's click can be seen turning it off.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        panel.getMViewLock().performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1));

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        panel.getMViewSilent().performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    @Test
    public void launcherTilesStartTheirTargetsInTasksOfTheirOwn() {
        launchable("com.example.clock");
        launchable("com.example.calculator");
        launchable("com.example.voicerecorder");
        launchable("com.example.notes");
        launchable("com.example.screenrec");
        // The recorder_app preference names the installed package that the record tile, type 5,
        // launches.
        app.getSharedPreferences("sharedpreferences", 0).edit().putString("recorder_app", "com.example.screenrec").apply();
        // Type 0 carries its own package and class. Types 2, 3, 8 and 11 map to clock, calculator,
        // voice recorder and notes, as the expected array below shows.
        ViewControlCenter panel = open("[{\"type\":2},{\"type\":3},{\"type\":8},{\"type\":11},{\"type\":9},"
                + "{\"type\":7},{\"type\":10},{\"type\":0,\"pkg\":\"com.example.clock\",\"className\":\"com.example.clock.Main\"},{\"type\":5}]");
        String[] expected = {"com.example.clock", "com.example.calculator", "com.example.voicerecorder", "com.example.notes"};
        int[] types = {2, 3, 8, 11};
        for (int i = 0; i < types.length; i++) {
            // Each launch closes the panel, so it is reopened before every click.
            swipe(controller.getMViewStartControl(), -200, 0);
            Intent started = click(tile(panel, types[i]));
            assertEquals(expected[i], started.getPackage());
            // Android requires FLAG_ACTIVITY_NEW_TASK for a start from a context that is not an
            // activity, and every launcher tile is checked for it.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        swipe(controller.getMViewStartControl(), -200, 0);
        // Types 9, 7 and 10 open the system settings, battery saver and display screens.
        assertEquals(Settings.ACTION_SETTINGS, click(tile(panel, 9)).getAction());
        swipe(controller.getMViewStartControl(), -200, 0);
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, click(tile(panel, 7)).getAction());
        swipe(controller.getMViewStartControl(), -200, 0);
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, click(tile(panel, 10)).getAction());
        swipe(controller.getMViewStartControl(), -200, 0);
        assertEquals("com.example.clock.Main", click(tile(panel, 0)).getComponent().getClassName());

        swipe(controller.getMViewStartControl(), -200, 0);
        // The panel's settings button opens an activity of this app in a new task and closes the
        // panel; the edit button opens CustomActivity.
        Intent own = click(panel.getMViewSetting());
        assertEquals(app.getPackageName(), own.getComponent().getPackageName());
        assertTrue((own.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(panel.isAttachedToWindow());
        swipe(controller.getMViewStartControl(), -200, 0);
        assertEquals("com.tools.control.center.simplecontrol.ios26.screen.CustomActivity",
                click(panel.getMViewEdit()).getComponent().getClassName());
        assertFalse(panel.isAttachedToWindow());

        swipe(controller.getMViewStartControl(), -200, 0);
        tile(panel, 5).performClick();
        Intent recorder = recorderStarted();
        assertEquals("com.example.screenrec", recorder.getPackage());
        assertFalse(panel.isAttachedToWindow());
    }

    @Test
    public void theRecordTileOpensTheAppsOwnRecorderScreenWhenNoRecorderIsInstalled() {
        // With no recorder_app preference and no recorder installed, the record tile falls back to
        // this app's RecorderActivity.
        ViewControlCenter panel = open("[{\"type\":5}]");
        tile(panel, 5).performClick();
        Intent recorder = recorderStarted();
        assertEquals("com.tools.control.center.simplecontrol.ios26.screen.RecorderActivity", recorder.getComponent().getClassName());
        // A default of -1 tells a missing back_state apart from the 0 the tile sends.
        assertEquals(0, recorder.getIntExtra("back_state", -1));
    }

    @Test
    public void theStatusRowShowsTheBatteryAndSaverState() {
        // Sent sticky before the panel opens, so a receiver registered later still gets level 42
        // of scale 100 while charging.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        ViewControlCenter panel = open("[{\"type\":7}]");
        assertEquals(42, panel.getMViewBattery().batteryPercentage);
        assertTrue(panel.getMViewBattery().isBatteryStateChanged);

        // The power manager switches to power-save mode, and the change is announced by the
        // broadcast the battery view then reacts to.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsPowerSaveMode(true);
        app.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        idle();
        assertTrue(panel.getMViewBattery().isSaveMode);
    }

    @Test
    public void panelTextsFollowTheAppLanguage() {
        ViewControlCenter panel = open(null);
        assertEquals("Screen timeout", panel.getMScreenTimeout().screenTimeoutLabel.getText().toString());
        // The panel is closed before the language changes, so the French texts are the ones loaded
        // when the swipe reopens it.
        controller.removeViewControl();
        app.getSharedPreferences("language", 0).edit().putString("language_selected", "fr_FR").apply();
        swipe(controller.getMViewStartControl(), -200, 0);
        assertEquals("Mise en veille", panel.getMScreenTimeout().screenTimeoutLabel.getText().toString());
        assertEquals("Aucune lecture", panel.getMViewMusic().contentTextView.getText().toString());
        assertEquals("Mode avion", panel.getMViewConnectBig().viewAirplane.mTitleItem.getText().toString());
        assertEquals("Mode avion", panel.getMViewConnect().viewAirplane.textViewTitle.getText().toString());
        assertEquals("Désactivé", panel.getMViewConnectBig().viewAirplane.mState.getText().toString());
    }

    @Test
    public void tilesBeyondTheFirstPageGoOnFurtherPages() {
        StringBuilder tiles = new StringBuilder("[");
        // Thirteen type-3 tiles, comma-separated with none before the first, spread across three
        // pager pages.
        for (int i = 0; i < 13; i++) tiles.append(i == 0 ? "" : ",").append("{\"type\":3}");
        ViewControlCenter panel = open(tiles.append("]").toString());
        assertEquals(3, panel.mViewPager.getAdapter().getCount());
        // Moving the pager to its last page moves the page indicator with it.
        panel.mViewPager.setCurrentItem(2);
        assertEquals(2, panel.getMPageIndicator().currentPage);
    }

    /**
     * The land qualifier runs this test in landscape, where the pager is hidden and the pages sit
     * in a horizontal scroll.
     */
    @Test
    @Config(qualifiers = "land")
    public void inLandscapeThePagesLieSideBySideInTheScroll() {
        ViewControlCenter panel = open("[{\"type\":3}]");
        assertEquals(View.GONE, panel.mViewPager.getVisibility());
        // Even a single tile gives two pages, side by side in the scroll's first child.
        assertEquals(2, ((android.view.ViewGroup) panel.getMScrollLandscape().getChildAt(0)).getChildCount());
        // Opening a big card makes the scroll INVISIBLE, so it keeps its space, and hideBigView
        // shows it again.
        panel.getMViewConnect().onLongClick(panel);
        assertEquals(View.INVISIBLE, panel.getMScrollLandscape().getVisibility());
        panel.hideBigView();
        assertEquals(View.VISIBLE, panel.getMScrollLandscape().getVisibility());
    }
}
