/*
 * Boots the app under Robolectric and walks through up to five screens as a user would meet them,
 * printing each visible window's view tree and saving a PNG of it. start prepares the environment
 * (startup provider, store package, optional saved language) and builds the first intent from
 * system properties. It then loops: create the component, drain the main looper, render through
 * show, and wait in slices for the next started activity. show and print share a set of already
 * reported root views, so each window appears once per screen.
 */
package com.tools.control.center.simplecontrol.ios26;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.tools.control.center.simplecontrol.ios26.screen.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts the app (README "Start"): Robolectric boots the manifest's Application; this launches the
 * activity or service named by -Dstart (else the launcher activity; -Dstart.extra=name=int adds an
 * int extra to its intent), runs the main looper, prints
 * the visible view tree and writes target/start-N.png, then does the same for each activity the
 * app starts next. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The runner has already created this Application from the manifest, so everything below
        // acts on that one instance.
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates no manifest provider at start; the startup one runs as on a device.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // The device has the Play Store, which hosts the billing service (its stand-in: README).
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Only the package name is filled in; installing it makes the package manager report that
        // package as present.
        shadowOf(app.getPackageManager()).installPackage(store);
        // A saved language (-Dstart.language=en_US) makes the run a returning user's.
        String language = System.getProperty("start.language", "");
        // commit writes synchronously, so the value is stored before any activity reads it; an
        // empty property leaves the preferences as on a first run.
        if (!language.isEmpty()) {
            AppSettings.getLanguagePrefs(app).edit().putString("language_selected", language).commit();
        }
        String name = System.getProperty("start", "");
        // An empty -Dstart uses the launcher intent, which may be null; a name starting with a dot
        // is resolved against the package, so .screen.X becomes the package name followed by
        // .screen.X.
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        assertNotNull("no launcher activity in the manifest; name one with -Dstart", intent);
        String extra = System.getProperty("start.extra", "");
        if (!extra.isEmpty()) {
            // The value splits at the first '=': -Dstart.extra=page=3 adds the int extra page with
            // value 3. A value with no '=' or a non-integer right side ends the run with an
            // exception.
            intent.putExtra(extra.substring(0, extra.indexOf('=')), Integer.parseInt(extra.substring(extra.indexOf('=') + 1)));
        }
        // Root views already reported, kept across screens so that a window still open from an
        // earlier screen is not printed or drawn again.
        Set<View> seen = new HashSet<>();
        // At most five screens; the loop also ends as soon as a screen starts no further activity
        // within its wait.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // The class is loaded from the component name, so every intent here, the first and
            // each later one, must name an explicit component.
            Class<?> component = Class.forName(intent.getComponent().getClassName());
            if (Service.class.isAssignableFrom(component)) {
                // A service gets onCreate and then one start command with flags 0 and start id 1;
                // show then reports whatever windows are registered.
                Robolectric.buildService((Class<Service>) component, intent).create().startCommand(0, 1);
            } else {
                // setup takes the activity through its lifecycle up to visible.
                Robolectric.buildActivity((Class<Activity>) component, intent).setup();
            }
            // Runs the work posted during start-up that is due now, so the first picture includes
            // it.
            shadowOf(Looper.getMainLooper()).idle();
            // Snapshot taken before show adds this screen's windows, so the second show after the
            // wait may draw those same windows again.
            Set<View> before = new HashSet<>(seen);
            show(screen, component.getName(), seen);
            // The app's background threads (the ads start-up) post back to the main looper, so a
            // little real time passes with each slice of looper time.
            intent = null;
            // Each slice moves the looper 100 ms of virtual time and sleeps 10 ms of real time;
            // the default of 10 seconds gives 100 slices, and a started activity ends the wait at
            // once.
            for (long slice = 0; intent == null && slice < Long.getLong("start.seconds", 10) * 10; slice++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                // getNextStartedActivity removes the intent it returns, so each started activity
                // is taken exactly once.
                intent = shadowOf(app).getNextStartedActivity();
            }
            // A screen that stays (e.g. a list whose images come from the server) is shown again as it ends up.
            if (intent == null) {
                // Writes to the same start-N.png, replacing the first picture with the screen's
                // final state.
                show(screen, component.getName() + " after the wait", before);
            }
        }
    }

    /**
     * Draws every registered root window that is visible and not yet in seen into one
     * display-sized bitmap, layered in the order the names are listed, and saves it under target,
     * which must already exist.
     */
    private static void show(int screen, String component, Set<View> seen) throws Exception {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        File png = new File("target", "start-" + screen + ".png");
        System.out.println("== " + component + " -> " + png);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String windowName : windows.getViewRootNames()) {
            View root = windows.getRootView(windowName);
            // seen.add runs first, so a hidden window is still marked as seen and is skipped by
            // later calls too.
            if (seen.add(root) && root.getVisibility() == View.VISIBLE) {
                print(root, "");
                int[] at = new int[2];
                // Each root is drawn at its own screen position, so a dialog or overlay lands
                // where it would on the device; save and restore keep one window's translation
                // from shifting the next.
                root.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                root.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Prints one line per view: simple class name, resource entry name when the view has an id,
     * and quoted text for a TextView; it recurses only into visible children, two spaces deeper
     * per level.
     */
    private static void print(View view, String indent) {
        String id = "";
        try {
            // An id made at run time has no entry name; the lookup then throws and the line shows
            // no id.
            id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException generatedId) {
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
