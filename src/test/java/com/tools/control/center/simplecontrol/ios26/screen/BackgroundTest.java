/*
 * Drives the panel background screens: the mode buttons and blur switch, the wallpaper list fed
 * from a local HTTP server, the preview that saves an image, and the first-run pick that the panel
 * then loads. A static block serves the repo's wallpapers folder on a free loopback port and
 * publishes its address in wallpaper.url before any test runs. Tests steer the server through the
 * static answer field and count list requests in asked. waitFor pairs looper time with real
 * sleeps, because downloads and saves finish on other threads.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrerex.provider.base.NextActionListener;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.inter.InterLoadManager;
import com.sun.net.httpserver.HttpServer;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.controller.MainViewController;
import com.tools.control.center.simplecontrol.ios26.model.WallpaperResponse;
import com.tools.control.center.simplecontrol.ios26.service.NotificationService;
import com.tools.control.center.simplecontrol.ios26.service.PanelDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Panel background: modes and blur, the served wallpaper list, preview and apply, the first-run pick. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {
    /** What wallpapers.json answers: "ok" (the served folder's list), "empty" or "fail". */
    static String answer = "ok";
    /** How many times wallpapers.json was asked for. */
    static volatile int asked;
    static final String BASE;

    static {
        // The repo's wallpapers/ folder on loopback; BuildConfig reads wallpaper.url when first used.
        try {
            // Port 0 lets the system pick a free port, read back on the next line.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            BASE = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            server.createContext("/", exchange -> {
                // The leading '/' is dropped, so /images/ocean.png maps to
                // wallpapers/images/ocean.png.
                String path = exchange.getRequestURI().getPath().substring(1);
                byte[] body = Files.readAllBytes(new File("wallpapers", path).toPath());
                if (path.equals("wallpapers.json")) {
                    asked++;
                    // For ok, the list's localhost:8080 links are rewritten to point at this
                    // server; empty and fail both send a false status with no data.
                    body = answer.equals("ok") ? new String(body).replace("http://localhost:8080/", BASE).getBytes()
                            : "{\"status\":false,\"data\":[]}".getBytes();
                }
                // fail changes only the status, to 500, and only for .json paths, so images still
                // load.
                exchange.sendResponseHeaders(answer.equals("fail") && path.endsWith(".json") ? 500 : 200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Set after the server has started, so the URL always names a live port.
        System.setProperty("wallpaper.url", BASE);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preference file the screens write and the tests read back; mode 0 is MODE_PRIVATE.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("sharedpreferences", 0);

    /**
     * Polls up to 200 times, each moving the main looper 50 ms and sleeping 20 ms, so about 10 s
     * of looper time and 4 s of real time; fails with an assertion if the condition never holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private BackgroundActivity background() {
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        // A second of looper time lets delayed start-up work run before the test taps anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void imageAndTransparentModesAreSavedAndSentToTheService() {
        BackgroundActivity activity = background();
        activity.findViewById(R.id.view_transparent).performClick();
        // Transparent mode saves wallpaper_ct 2, sends service command 24, and turns off the blur
        // switch.
        assertEquals(2, prefs.getInt("wallpaper_ct", 0));
        assertEquals(24, shadowOf(app).getNextStartedService().getIntExtra("data_id_notification", 0));
        assertFalse(activity.findViewById(R.id.switch_blur).isEnabled());

        activity.findViewById(R.id.view_image).performClick();
        // Idling runs the work the image button posts; image mode is saved as 1 and sent as
        // command 23.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs.getInt("wallpaper_ct", 0));
        assertEquals(23, shadowOf(app).getNextStartedService().getIntExtra("data_id_notification", 0));
        activity.findViewById(R.id.select_background).performClick();
        // The select button then opens the image list.
        assertEquals(ImageListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBlurSwitchTogglesOnEachTapAndSendsTheEvent() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, NotificationService.class);
        // The ActivityManager is made to list NotificationService as running before the screen
        // opens.
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        View blur = background().findViewById(R.id.switch_blur);
        // Three taps from the default blur-on state alternate close, open, close.
        String[] actions = {Constant.CLOSE_BLUR, Constant.OPEN_BLUR, Constant.CLOSE_BLUR};
        for (String action : actions) {
            blur.performClick();
            // ena_blur is true only after an open.
            assertEquals(action.equals(Constant.OPEN_BLUR), prefs.getBoolean("ena_blur", true));
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            // Each tap both broadcasts the action and starts the service with it as the EVENT
            // extra; the last broadcast and the next started service must carry the same action.
            assertEquals(action, sent.get(sent.size() - 1).getAction());
            assertEquals(action, shadowOf(app).getNextStartedService().getStringExtra(Constant.EVENT));
        }
    }

    private ImageListActivity list(String served) throws InterruptedException {
        // Sets the server's answer before the activity sends its request.
        answer = served;
        ImageListActivity activity = Robolectric.buildActivity(ImageListActivity.class).setup().get();
        // The progress view going away marks the request as finished, whatever its result.
        waitFor(() -> activity.findViewById(R.id.view_progress).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void theListShowsTheServedWallpapersAndAnEmptyOrFailedAnswerShowsDisconnected() throws InterruptedException {
        ImageListActivity activity = list("ok");
        RecyclerView grid = activity.findViewById(R.id.recycle_background);
        // The served list has three entries; waiting for three children as well makes sure the
        // grid has laid them out and they can be tapped.
        waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_disconnected).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second item is sunset.png, handed to the preview in the data_bundle extra under
        // key_background.
        grid.getChildAt(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        WallpaperResponse item = preview.getBundleExtra("data_bundle").getParcelable("key_background");
        assertEquals("sunset.png", item.getName());

        for (String served : new String[]{"empty", "fail"}) {
            asked = 0;
            ImageListActivity failed = list(served);
            // 200 ms of real time gives any repeated request a chance to reach the server, so
            // asked equal to 1 shows a single request per failed list.
            Thread.sleep(200);
            assertEquals(1, asked);
            assertEquals(View.VISIBLE, failed.findViewById(R.id.ll_disconnected).getVisibility());
            // An empty list and a 500 both show the disconnected view and hide the grid.
            assertEquals(View.GONE, failed.findViewById(R.id.recycle_background).getVisibility());
        }
    }

    /**
     * Opens the preview with the given bundle, gives it a second of looper time to load the image,
     * then taps save; each caller waits for the outcome itself.
     */
    private PreviewActivity preview(Bundle bundle) {
        Intent intent = new Intent(app, PreviewActivity.class).putExtra("data_bundle", bundle);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.save_background).performClick();
        return activity;
    }

    @Test
    public void applyingAServerImageSavesItInternallyAndSends23() throws Exception {
        Bundle bundle = new Bundle();
        // state_data true marks a server image whose data is under key_background; the gallery
        // test sets it false and passes a uri_result string.
        bundle.putBoolean("state_data", true);
        // The item points at the served ocean.png and its thumbnail.
        bundle.putParcelable("key_background", new WallpaperResponse(BASE + "images/ocean.png", 1, "ocean.png",
                BASE + "images/ocean_thumb.png", null, 0, 1, false, false, 1, 0, 0));
        PreviewActivity activity = preview(bundle);
        waitFor(activity::isFinishing);
        // The path saved under wallpaper_api must be ocean.png in the app's files directory, with
        // the same size in bytes as the served file.
        File saved = new File(prefs.getString("wallpaper_api", ""));
        assertEquals(new File(app.getFilesDir(), "ocean.png"), saved);
        assertEquals(Files.size(new File("wallpapers/images/ocean.png").toPath()), saved.length());
        // state_wall is 3 for a server image and 4 for the gallery one below; wallpaper_ct 1 is
        // image mode, sent to the service as 23.
        assertEquals(3, prefs.getInt("state_wall", 0));
        assertEquals(1, prefs.getInt("wallpaper_ct", 0));
        assertEquals(23, shadowOf(app).getNextStartedService().getIntExtra("data_id_notification", 0));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void applyingAGalleryImageSavesAJpeg() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("state_data", false);
        // An absolute file URI to a repo image is passed as the gallery pick.
        bundle.putString("uri_result", Uri.fromFile(new File("wallpapers/images/forest.png").getAbsoluteFile()).toString());
        PreviewActivity activity = preview(bundle);
        // The save goes on off the main thread while the progress view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_profress).getVisibility());
        assertFalse(activity.isFinishing());
        waitFor(activity::isFinishing);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(prefs.getString("wallpaper_gallery", ""))) {
            // JPEG data always begins with the bytes FF D8, so these two bytes show the PNG input
            // was saved as a JPEG.
            assertEquals(2, in.read(head));
        }
        assertEquals(0xFF, head[0] & 0xFF);
        assertEquals(0xD8, head[1] & 0xFF);
        assertEquals(4, prefs.getInt("state_wall", 0));
    }

    @Test
    public void aWallpaperPickedAtTheFirstRunStepIsWhatThePanelLoads() throws InterruptedException {
        // Replaces the start interstitial under this key with a proxy: showInter calls the
        // listener in its second argument at once, and every other method returns null, so the
        // done button moves on without an ad.
        AdManagerProvider.getInstance().mStartInterLoadManager.put("default-start-inter", (InterLoadManager) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{InterLoadManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showInter")) {
                        ((NextActionListener) args[1]).onNextAction();
                    }
                    return null;
                }));
        StartBackgroundActivity step = Robolectric.buildActivity(StartBackgroundActivity.class).setup().get();
        // Picks the second wallpaper, then finishes the step.
        step.findViewById(R.id.wallpaper2).performClick();
        step.findViewById(R.id.done_btn).performClick();

        // 23 is the image-mode command the tests above expect the background screen to send.
        MainViewController controller = PanelDriver.start(23).getMainViewController();
        // Waits until the controller holds a bitmap and the blur view shows a drawable; that
        // drawable's bitmap must be the very same object.
        waitFor(() -> controller.mBitmap != null && controller.mViewControlCenter.mViewBg.imageViewBlur.getDrawable() != null);
        Bitmap panel = ((BitmapDrawable) controller.mViewControlCenter.mViewBg.imageViewBlur.getDrawable()).getBitmap();
        assertSame(controller.mBitmap, panel);
        // The centre pixel must be within 10 of the expected colour on red, green and blue each;
        // alpha is not compared.
        int pixel = panel.getPixel(panel.getWidth() / 2, panel.getHeight() / 2);
        int picked = 0xFF8E2DE2;
        assertTrue(Math.abs(Color.red(pixel) - Color.red(picked)) < 10 && Math.abs(Color.green(pixel) - Color.green(picked)) < 10
                && Math.abs(Color.blue(pixel) - Color.blue(picked)) < 10);
    }
}
