/*
 * Tests the interstitial flow, in which the ad loads, shows over an activity and then the caller's
 * next action runs in every case: after the ad, when a remote flag turns ads off and when every ad
 * unit fails to load. showInter starts the app with the shared remote map and sets the failLoads
 * switch. It then preloads through the provider's InterLoadManager, idles the main looper, shows
 * the ad and idles one more second so that the show and the next action finish. The asserts count
 * next-action runs and the "interstitial:" events that AdsTestApp recorded.
 */
package com.ixrerex.ads.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.ixrerex.ads.AdsTestApp;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.inter.InterLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class InterLoadManagerImplTest {

    /**
     * Each test fills this map before calling showInter, because AdsTestApp.start reads it as the
     * remote config.
     */
    private final Map<String, Object> remote = new HashMap<>();
    /**
     * Counts next-action runs; every test expects exactly one, whether the ad showed or not.
     */
    private final AtomicInteger next = new AtomicInteger();

    private Application showInter(boolean failLoads) {
        Application app = AdsTestApp.start(remote);
        MobileAds.failLoads = failLoads;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterLoadManager inter = AdManagerProvider.getInstance().getInterLoadManager();
        // Preloads with no listener; idling before showInter lets the load finish so that
        // showInter finds a loaded ad or a final failure.
        inter.loadInter(null);
        shadowOf(Looper.getMainLooper()).idle();
        inter.showInter(activity, next::incrementAndGet);
        // One simulated second lets the show, its dismissal and the next action run on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return app;
    }

    @Test
    public void interShowsThenNextActionRuns() {
        Application app = showInter(false);
        assertEquals(1, next.get());
        assertTrue(AdsTestApp.adEvents(app).toString(), AdsTestApp.adEvents(app).contains("interstitial:ad_show"));
    }

    @Test
    public void flagOffSkipsTheAdAndNextActionStillRuns() {
        // With this flag set, no interstitial event is logged at all, but the next action still
        // runs once.
        remote.put("disable_inter_in_app", true);
        Application app = showInter(false);
        assertEquals(1, next.get());
        assertTrue(AdsTestApp.adEvents(app).stream().noneMatch(e -> e.startsWith("interstitial:")));
    }

    @Test
    public void failedLoadTriesEveryFloorAndNextActionStillRuns() {
        // Two comma-separated ad unit ids; when every load fails, each one logs a start and a
        // failure, so 2 × 2 = 4 events are counted below.
        remote.put("in_app_inter_id", "floor_high, floor_low");
        Application app = showInter(true);
        assertEquals(1, next.get());
        assertEquals(4, AdsTestApp.adEvents(app).stream().filter(e -> e.equals("interstitial:ad_start_load") || e.equals("interstitial:ad_load_failed")).count());
    }
}
