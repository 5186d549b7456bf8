/*
 * Tests that a banner placement loads into its container, replaces an earlier banner and handles a
 * failed load, all driven through the banner manager that AdsTestApp.start registers on
 * AdManagerProvider. Each test first configures the app with a remote-config map, then calls
 * applyBanner to build an activity and a container and request a banner for the "main" placement.
 * The test then reads the container's views, the app's logged ad events and the results list.
 * Robolectric's paused main looper is idled so that loads, callbacks and timed refreshes run
 * before the asserts.
 */
package com.ixrerex.ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ixrerex.ads.AdsTestApp;
import com.ixrerex.provider.config.AdManagerProvider;
import com.tools.control.center.simplecontrol.ios26.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {

    /**
     * Every boolean passed to the banner callback is added here, so a list holding exactly one
     * value proves the callback ran once, and that value says whether the banner loaded.
     */
    private final List<Boolean> results = new ArrayList<>();
    /**
     * Holds the container from the latest applyBanner call; the second test reaches its activity
     * through getContext to put a second banner in the same container.
     */
    private FrameLayout container;

    private void applyBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The placement key "main" also appears in the remote key banner_main_refresh_time that
        // the second test sets, which is how that test's refresh interval reaches this banner.
        AdManagerProvider.getInstance().getBannerAdManager().applyBanner(activity, container, "main", results::add);
        // Runs the queued main-looper work so the load result and the callback arrive before the
        // caller's asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerFillsItsContainer() {
        AdsTestApp.start(new HashMap<>());
        applyBanner();
        ViewGroup placeholder = container.findViewById(R.id.fl_adplaceholder);
        assertTrue(placeholder.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        // Once the banner is in place, the shimmer is hidden and the placeholder holding the
        // AdView is visible.
        assertEquals(View.GONE, container.findViewById(R.id.shimmer_container).getVisibility());
        assertEquals(List.of(true), results);
    }

    @Test
    public void aNewBannerInTheSameContainerReleasesTheOldOne() {
        HashMap<String, Object> remote = new HashMap<>();
        remote.put("banner_main_refresh_time", 5000L);
        Application app = AdsTestApp.start(remote);
        applyBanner();
        AdManagerProvider.getInstance().getBannerAdManager().applyBanner((Activity) container.getContext(), container, "main", results::add);
        // With the 5000 ms refresh time, a 6 second window lets the banner in view refresh exactly
        // once, which gives the third success event counted below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The two banners and the refresh of the one in view; the released one loads no more.
        assertEquals(3, AdsTestApp.adEvents(app).stream().filter(event -> event.equals("banner:ad_load_success")).count());
    }

    @Test
    public void failedBannerHidesItsSlotAndTellsTheCaller() {
        AdsTestApp.start(new HashMap<>());
        // The static failLoads switch makes the loads in this test fail; the asserts rely on the
        // slot being hidden and the callback getting false.
        MobileAds.failLoads = true;
        applyBanner();
        assertEquals(View.GONE, container.findViewById(R.id.fl_adplaceholder).getVisibility());
        assertEquals(List.of(false), results);
    }
}
