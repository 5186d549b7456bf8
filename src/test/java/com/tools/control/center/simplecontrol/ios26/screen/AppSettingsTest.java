/*
 * Checks that AppSettings applies a saved language to an activity's configuration, and what
 * getCurrentLanguage returns when nothing is saved.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void aSavedLanguageIsAppliedToTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // fr_FR is expected to become a locale with language fr and country FR.
        AppSettings.getLanguagePrefs(activity).edit().putString("language_selected", "fr_FR").commit();
        AppSettings.updateLanguage(activity);
        assertEquals(new Locale("fr", "FR"), activity.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void withNothingSavedOnlyTheDeviceDefaultCaseFallsBackToTheDeviceLocale() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With nothing saved and the flag false, the returned locale has an empty language; with
        // the flag true it takes the device default's country.
        assertEquals("", AppSettings.getCurrentLanguage(activity, false).getLanguage());
        assertEquals(Locale.getDefault().getCountry(), AppSettings.getCurrentLanguage(activity, true).getCountry());
    }
}
