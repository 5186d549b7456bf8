/*
 * Tests when the app-open ad shown on return to the app appears, what it leaves behind and what
 * blocks it. setUp starts the app, feeds one activity's start and resume callbacks to the manager
 * and idles so a first appOpenAd is loaded. returnToApp simulates the app coming to the foreground
 * and lets the show run. Whether appOpenAd is null afterwards tells whether the ad was shown and
 * used up.
 */
package com.ixrerex.ads.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixrerex.ads.AdsTestApp;
import com.ixrerex.ads.inter.InterLoadManagerImpl;
import com.ixrerex.provider.config.AdManagerProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ResumeAdsManagerImplTest {

    private ResumeAdsManagerImpl resume;
    private Activity activity;

    @Before
    public void setUp() {
        AdsTestApp.start(new HashMap<>());
        resume = (ResumeAdsManagerImpl) AdManagerProvider.getInstance().getResumeAdsManager();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The lifecycle callbacks are called by hand to tell the manager which activity is current
        // before any return to the app.
        resume.onActivityStarted(activity);
        resume.onActivityResumed(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Every test starts from a loaded ad, so a null appOpenAd afterwards means a return to the
        // app used it up.
        assertNotNull(resume.appOpenAd);
    }

    private void returnToApp() {
        resume.onMoveToForeground();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void resumeAdShowsOnReturnAndSkipsTheNextInter() {
        returnToApp();
        assertNull(resume.appOpenAd);
        assertFalse(resume.isShow());
        // A shown resume ad leaves the interstitial manager's skip counter at 2.
        assertEquals(2, ((InterLoadManagerImpl) AdManagerProvider.getInstance().getInterLoadManager()).mDisableShowInterCounter);
    }

    @Test
    public void disableOneTimeSkipsOnlyTheNextReturn() {
        resume.disableOneTime();
        returnToApp();
        // After disableOneTime, the first return leaves the ad unused and the second shows it as
        // usual.
        assertNotNull(resume.appOpenAd);
        returnToApp();
        assertNull(resume.appOpenAd);
    }

    @Test
    public void aLoadWithNoLoaderForItsKindLeavesLaterLoadsFree() {
        resume.clearAd();
        // With interAdLoader gone, the first loadAd finds no loader for its kind. The second call
        // must still load, which proves the first didn't leave a load marked in progress.
        resume.interAdLoader = null;
        resume.loadAd(true, null);
        resume.loadAd(false, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(resume.appOpenAd);
    }

    @Test
    public void noResumeAdOnExcludedActivityWhileAnotherAdShowsOrWhenPurchased() {
        // Naming the current activity class as excluded, then re-reporting its start, makes the
        // next return skip the ad.
        resume.mDisabledResumeActivitySet.add(Activity.class.getName());
        resume.onActivityStarted(activity);
        returnToApp();
        assertNotNull(resume.appOpenAd);

        resume.mDisabledResumeActivitySet.clear();
        // Each blocker is set alone after the previous one is cleared: an interstitial on screen,
        // then a pro purchase. appOpenAd stays loaded after each return that is blocked.
        resume.onActivityStarted(activity);
        ((InterLoadManagerImpl) AdManagerProvider.getInstance().getInterLoadManager()).mIsShow = true;
        returnToApp();
        assertNotNull(resume.appOpenAd);

        ((InterLoadManagerImpl) AdManagerProvider.getInstance().getInterLoadManager()).mIsShow = false;
        AdManagerProvider.getInstance().mBillingManager.setProIAP(true);
        returnToApp();
        assertNotNull(resume.appOpenAd);

        AdManagerProvider.getInstance().mBillingManager.setProIAP(false);
        returnToApp();
        // With every blocker cleared, the same return now shows the ad and uses it up.
        assertNull(resume.appOpenAd);
    }
}
