/*
 * Covers the launch path from SplashActivity: a first run goes to LanguageStartedActivity after an
 * app-open ad, and a returning user with a saved language goes to SettingActivity. A failed ads
 * start is tried again on the next launch, and picking a language saves it and opens
 * StartedActivity. The language lives in AppSettings.getLanguagePrefs under language_selected, and
 * the application applies it to app.getString. The launch helper alternates virtual looper time
 * with real sleeps, because ads start-up answers from another thread.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrerex.ads.AdsTestApp;
import com.tools.control.center.simplecontrol.ios26.ControlCenterApplication;
import com.tools.control.center.simplecontrol.ios26.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private Application app;

    @Before
    public void setUp() {
        app = AdsTestApp.start(new HashMap<>());
    }

    /** Runs the screen until it starts the next one; the ads start-up answers from another thread. */
    private Intent launch(Class<? extends android.app.Activity> screen, Intent intent) throws InterruptedException {
        android.app.Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        Intent next = null;
        // Runs at most 100 slices of 100 ms virtual time plus a 10 ms real sleep, about ten
        // virtual seconds, and returns null if nothing was started by then.
        for (int slice = 0; next == null && slice < 100; slice++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            // Reads the built activity's own start queue, so each launch sees only what its own
            // splash started.
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void theApplicationAppliesTheSavedLanguageAndFollowsChanges() {
        assertTrue(app instanceof ControlCenterApplication);
        // Before anything is saved, the strings come out in English.
        assertEquals("Language", app.getString(R.string.language));
        // commit writes synchronously, and the next getString is already French without any
        // activity being rebuilt, so the application follows the preference as it changes.
        AppSettings.getLanguagePrefs(app).edit().putString("language_selected", "fr_FR").commit();
        assertEquals("Langue", app.getString(R.string.language));
    }

    @Test
    public void aFirstRunSeesTheOpenAdThenTheLanguagePicker() throws InterruptedException {
        Intent next = launch(SplashActivity.class, null);
        assertEquals(LanguageStartedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("LANGUAGE_START_PAGE", false));
        boolean adShown = false;
        // Events are pairs of name and bundle; any bundle whose ad_event is ad_show counts, so
        // order and repeats don't matter.
        for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(app).loggedEvents) {
            adShown |= "ad_show".equals(event.second.getString("ad_event"));
        }
        assertTrue(adShown);
    }

    @Test
    public void aReturningUserGoesStraightToTheMainScreen() throws InterruptedException {
        // failLoads is set before the splash starts, and the returning user still lands on the
        // main screen.
        MobileAds.failLoads = true;
        AppSettings.getLanguagePrefs(app).edit().putString("language_selected", "en_US").commit();
        Intent next = launch(SplashActivity.class, null);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFailedAdsStartIsTriedAgainOnTheNextLaunch() throws InterruptedException {
        MobileAds.failInit = true;
        launch(SplashActivity.class, null);
        // With failInit set, the first launch records no ad_show event.
        assertFalse(AdsTestApp.adEvents(app).stream().anyMatch(event -> event.endsWith(":ad_show")));
        MobileAds.failInit = false;
        // A second launch in the same process, now with init allowed, has to reach ad_show, so the
        // earlier failure isn't kept as a final state.
        launch(SplashActivity.class, null);
        assertTrue(AdsTestApp.adEvents(app).stream().anyMatch(event -> event.endsWith(":ad_show")));
    }

    @Test
    public void pickingALanguageSavesItRelocalisesAndMovesOnToTheStartPages() {
        LanguageStartedActivity picker = Robolectric.buildActivity(LanguageStartedActivity.class,
                new Intent(app, LanguageStartedActivity.class).putExtra("LANGUAGE_START_PAGE", true)).setup().get();
        RecyclerView list = picker.findViewById(R.id.language_list);
        list.scrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(7).itemView.performClick();
        View done = picker.findViewById(R.id.done_btn);
        (done.isShown() ? done : picker.findViewById(R.id.btn_done_bottom)).performClick();
        // Ten virtual seconds run out any delay before the picker moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // The entry at position 7 is saved as fr_FR and applied to the application at once.
        assertEquals("fr_FR", AppSettings.getLanguagePrefs(app).getString("language_selected", ""));
        assertEquals("Langue", app.getString(R.string.language));
        assertEquals(StartedActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }
}
