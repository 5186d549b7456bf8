/*
 * Tests analytics events: screen impressions, user actions, ad revenue events and the run counter,
 * as logged through FirebaseAnalytics. Each test builds or pushes events against the running
 * BaseApplication and reads the recorded list of logged name and bundle pairs in order, so indexes
 * refer to the order the events were pushed. Debug mode is turned off for each test and turned
 * back on afterwards.
 */
package com.ixrerex.events.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrerex.ads.common.BaseApplication;
import com.ixrerex.events.common.EventConfig;
import com.ixrerex.events.common.EventExecutors;
import com.ixrerex.provider.utils.UtilsKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private BaseApplication app;

    @Before
    public void setUp() {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Debug mode is switched off for these tests and set back to true in tearDown, because it
        // is shared state that other tests expect to be on.
        EventConfig.getInstance().mDebug = false;
    }

    @After
    public void tearDown() {
        EventConfig.getInstance().mDebug = true;
    }

    private List<Pair<String, Bundle>> logged() {
        return FirebaseAnalytics.getInstance(app).loggedEvents;
    }

    @Test
    public void screenAndActionEventsReachAnalyticsWithTheirNames() {
        new ActionEvent(1).screen("home").push(app);
        UtilsKt.putYourActionEvent(app, "select", "btn_done", "home");
        // The same action is pushed twice so the test can check that only the first one carries
        // is_first_event true.
        UtilsKt.putYourActionEvent(app, "select", "btn_done", "home");

        // A screen event pushed for "home" is logged under the name "home_imp".
        assertEquals("home_imp", logged().get(0).first);
        Pair<String, Bundle> action = logged().get(1);
        assertEquals("user_action_event", action.first);
        assertEquals("home", action.second.getString("action_screen"));
        assertEquals("btn_done", action.second.getString("action_name"));
        // Every action bundle carries its screen, its name and the active day as a string. Here
        // the day is "0".
        assertEquals("0", action.second.getString("active_day"));
        assertTrue(action.second.getBoolean("is_first_event"));
        assertFalse(logged().get(2).second.getBoolean("is_first_event"));
    }

    @Test
    public void adsEventsCarryRevenueOnlyWhenPaid() {
        AdsEvent paid = Events.newAdsEvent();
        paid.event("ad_paid");
        paid.adRevenue(2500000);
        paid.adCurrency("USD");
        paid.push(app);
        AdsEvent shown = Events.newAdsEvent();
        shown.event("ad_show");
        shown.adRevenue(2500000);
        shown.push(app);

        assertEquals("ads_event", logged().get(0).first);
        // A revenue of 2500000 is logged as 2.5, that is, divided by 1,000,000, together with its
        // currency.
        assertEquals(2.5, logged().get(0).second.getDouble("ad_revenue"), 0);
        assertEquals("USD", logged().get(0).second.getString("currency"));
        // The same revenue set on an ad_show event is dropped; only ad_paid events carry
        // ad_revenue.
        assertFalse(logged().get(1).second.containsKey("ad_revenue"));
    }

    @Test
    public void eachStartCountsOneMoreRun() throws Exception {
        ExecutorService events = EventExecutors.sInstance.single;
        // The test blocks on an empty task on the events executor. This lets the count work queued
        // before it run before the count is read, and the same is done again after init.
        events.submit(() -> { }).get();
        int runs = EventConfig.getPref(app).getInt("app_run_count", 0);
        EventConfig.getInstance().init(app, false);
        events.submit(() -> { }).get();
        UtilsKt.putYourActionEvent(app, "select", "btn", "home");
        // The newest action event carries the run count as a string, one higher than the stored
        // count read before init.
        assertEquals(String.valueOf(runs + 1), logged().get(logged().size() - 1).second.getString("app_run_count"));
    }
}
