/*
 * Static helpers over two private preference files, each read with a fixed default when unset.
 * "language" holds the picked locale, and "sharedpreferences" holds the control center's handle,
 * Night Shift and wallpaper settings. The class also builds the two native ad configs and reads
 * the status bar height from the platform.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ixrerex.provider.nativead.NativeConfig;
import com.ixrerex.provider.nativead.NativeType;
import com.ixrerex.provider.utils.UtilsKt;
import com.ixrerex.started.language.LanguageItem;
import com.tools.control.center.simplecontrol.ios26.R;

import java.util.Locale;

/**
 * The app's language helper: the "language" prefs, where the picker saves "language_selected" as
 * "lang_COUNTRY", and the locale it gives each screen.
 */
public final class AppSettings {

    /**
     * Each call asks the Context for the file by name; the framework keeps one shared instance per
     * name, so edits made through one are seen by the rest.
     */
    public static SharedPreferences getLanguagePrefs(Context context) {
        return context.getSharedPreferences("language", Context.MODE_PRIVATE);
    }

    /**
     * The saved language; with none saved, the device locale when deviceDefault is set, else an
     * empty item (nothing chosen yet).
     */
    public static LanguageItem getCurrentLanguage(Context context, boolean deviceDefault) {
        String saved = getLanguagePrefs(context).getString("language_selected", "");
        if (!saved.isEmpty()) {
            // "en_US" splits into "en" and "US"; a value with more underscores keeps only its
            // first two parts.
            String[] parts = saved.split("_");
            return new LanguageItem(parts[0], parts[1], 0);
        }
        Locale locale = Locale.getDefault();
        return deviceDefault ? new LanguageItem(locale.getLanguage(), locale.getCountry(), 0) : new LanguageItem("", "", 0);
    }

    public static void updateLanguage(Activity activity) {
        // Passing true means that with no saved choice the device locale is used rather than empty
        // codes, which new Locale would turn into the root locale.
        LanguageItem item = getCurrentLanguage(activity, true);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(new Locale(item.getLanguage(), item.getCountry()));
        // Changes the activity's resources in place, so only strings fetched after this call use
        // the new locale. SettingActivity therefore calls it before setContentView.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** Logs a user action on a first-run screen. */
    public static void putActionEventStart(Context context, String actionType, String actionName, String screen) {
        UtilsKt.putYourActionEvent(context, actionType, actionName, screen);
    }

    /** The large native shown on the first-run pages, in the app's colours. */
    public static NativeConfig getStartPageNativeConfig(Context context) {
        // The positional arguments follow NativeConfig's own order. The two factories differ in
        // the native type and, in getNativeCustom, a custom layout id in place of the 0 at that
        // position.
        return new NativeConfig(NativeType.LARGE, context.getColor(R.color.contentPrimary), null, null,
                context.getColor(R.color.neutral900), null, -1, true, -1, 1, null, false, 0, null, null, 0,
                context.getColor(R.color.blue), null);
    }

    /** The small native shown inside the app's screens, in their custom layout. */
    public static NativeConfig getNativeCustom(Context context) {
        return new NativeConfig(NativeType.MEDIUM_NO_MEDIA, context.getColor(R.color.contentPrimary), null, null,
                context.getColor(R.color.neutral900), null, -1, true, -1, 1, null, false, 0, null, null,
                R.layout.native_view_custome_small, context.getColor(R.color.blue), null);
    }

    /** The app's settings ("sharedpreferences"), where the control center keeps its state. */
    public static SharedPreferences getShare(Context context) {
        return context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
    }

    /**
     * The handle's look: length, thickness (pixels) and colour. Unsaved sizes are the middle of
     * the ranges the handle screen's bars offer (base plus half of 45% / 6% of the screen width).
     */
    public static int[] getSizeNotification(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        SharedPreferences prefs = getShare(context);
        // Defaults on a 1080 px wide screen, with integer division at each step: length 43 + 243 =
        // 286 px and thickness 15 + 32 = 47 px.
        return new int[]{prefs.getInt("width_notification", width / 25 + width * 45 / 200),
                prefs.getInt("height_notification", width / 70 + width * 6 / 200),
                prefs.getInt("color_notification", android.graphics.Color.parseColor("#50000000"))};
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimension by name. When the system has none, the id is 0 and
        // the height falls back to 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Start and end of the night shift schedule (only hour and minute count). */
    public static long getTimeFrom(Context context) {
        // Both return 0 when unsaved; SettingActivity's rows then show the epoch's hour and minute
        // in the device's time zone.
        return getShare(context).getLong("time_from", 0L);
    }

    public static long getTimeTo(Context context) {
        return getShare(context).getLong("time_to", 0L);
    }

    /** Which wallpaper the panel shows: 3 the server's, 4 the gallery's, else the bundled one. */
    public static int getStateWall(Context context) {
        return getShare(context).getInt("state_wall", 0);
    }

    public static String getWallpaperAPI(Context context) {
        // Both return an empty string when nothing is stored.
        return getShare(context).getString("wallpaper_api", "");
    }

    public static String getWallpaperGallery(Context context) {
        return getShare(context).getString("wallpaper_gallery", "");
    }
}
