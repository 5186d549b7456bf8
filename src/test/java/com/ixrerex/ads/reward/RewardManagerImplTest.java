/*
 * Tests the rewarded ad: it loads, shows over an activity and reports its reward and dismissal, or
 * reports errors when loading fails. loadAndShow loads through the provider's RewardManager and
 * records each callback as a string in calls. It idles so the load finishes, then shows and idles
 * one simulated second. Each test compares the whole ordered list of calls, which checks both
 * which callbacks ran and their order.
 */
package com.ixrerex.ads.reward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.ixrerex.ads.AdsTestApp;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.reward.RewardLoadCallback;
import com.ixrerex.provider.reward.RewardManager;
import com.ixrerex.provider.reward.RewardShowCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardManagerImplTest {

    /**
     * Every callback appends a label, or the error message itself, so the order of the callbacks
     * can be asserted.
     */
    private final List<String> calls = new ArrayList<>();

    private void loadAndShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardManager reward = AdManagerProvider.getInstance().getRewardManager();
        reward.load(new RewardLoadCallback() {
            public void onSuccess() { calls.add("loaded"); }
            public void onError(String message) { calls.add("load error"); }
        });
        // The load has to finish before show, or the show would find no ad even without a failure.
        shadowOf(Looper.getMainLooper()).idle();
        reward.show(activity, new RewardShowCallback() {
            public void onRewarded() { calls.add("rewarded"); }
            public void onDismiss() { calls.add("dismissed"); }
            public void onError(String message) { calls.add(message); }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void rewardedAdReportsItsReward() {
        AdsTestApp.start(new HashMap<>());
        loadAndShow();
        // The reward is reported before the dismissal, and no error callback runs.
        assertEquals(List.of("loaded", "rewarded", "dismissed"), calls);
    }

    @Test
    public void failedLoadReportsErrorsInsteadOfAReward() {
        AdsTestApp.start(new HashMap<>());
        MobileAds.failLoads = true;
        loadAndShow();
        // A failed load calls the load error, and the show that follows reports this not-ready
        // message instead of a reward.
        assertEquals(List.of("load error", "The ad is not ready yet, please try again."), calls);
    }
}
