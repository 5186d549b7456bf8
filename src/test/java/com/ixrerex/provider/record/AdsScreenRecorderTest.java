/*
 * Tests the recorder that decides whether a full-screen ad may show, based on the ads recorded for
 * recent screens. Each onFullScreenAdsShown call adds one record, and canShowAds is asked with a
 * weight, an ad kind and a screen name.
 */
package com.ixrerex.provider.record;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsScreenRecorderTest {

    @Test
    public void fullScreenAdsAreCountedAndASecondInARowIsBlocked() {
        // Ten screens without ads fill the recorder's history.
        for (int i = 0; i < 10; i++) AdsScreenRecorder.onFullScreenAdsShown(new AdsRecord.Banner(0f, null));
        assertTrue(AdsScreenRecorder.canShowAds(1f, "inter", "home"));

        AdsScreenRecorder.onFullScreenAdsShown(AdsRecord.Inter.INSTANCE);
        // An interstitial recorded just before blocks another interstitial with weight 1, yet a
        // native ad with weight 0.3 is still allowed.
        assertFalse(AdsScreenRecorder.canShowAds(1f, "inter", "home"));
        assertTrue(AdsScreenRecorder.canShowAds(0.3f, "native", "home"));

        AdsScreenRecorder.onFullScreenAdsShown(new AdsRecord.Banner(0.8f, null));
        // A banner recorded with weight 0.8 is enough to block the native ad with weight 0.3 that
        // was allowed one record earlier.
        assertFalse(AdsScreenRecorder.canShowAds(0.3f, "native", "home"));
    }
}
