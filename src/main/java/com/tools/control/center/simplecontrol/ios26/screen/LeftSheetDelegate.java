package com.tools.control.center.simplecontrol.ios26.screen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ixrerex.provider.nativead.NativeConfig;
import com.ixrerex.provider.nativead.NativeType;
import com.ixrerex.provider.utils.ExceptionsKt;
import com.ixrerex.started.language.LanguageItem;
import com.tools.control.center.simplecontrol.ios26.R;

import java.util.Locale;

/**
 * The app's language helper: the "language" prefs, where the picker saves "language_selected" as
 * "lang_COUNTRY", and the locale it gives each screen.
 */
public final class LeftSheetDelegate {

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
            String[] parts = saved.split("_");
            return new LanguageItem(parts[0], parts[1], 0);
        }
        Locale locale = Locale.getDefault();
        return deviceDefault ? new LanguageItem(locale.getLanguage(), locale.getCountry(), 0) : new LanguageItem("", "", 0);
    }

    public static void updateLanguage(Activity activity) {
        LanguageItem item = getCurrentLanguage(activity, true);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(new Locale(item.getLanguage(), item.getCountry()));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** Logs a user action on a first-run screen. */
    public static void putActionEventStart(Context context, String actionType, String actionName, String screen) {
        ExceptionsKt.putYourActionEvent(context, actionType, actionName, screen);
    }

    /** The large native shown on the first-run pages, in the app's colours. */
    public static NativeConfig getStartPageNativeConfig(Context context) {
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
}
