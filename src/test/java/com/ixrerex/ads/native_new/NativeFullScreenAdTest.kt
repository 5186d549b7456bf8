/*
 * Tests the full-screen native ad: it is loaded, then shown over an activity, and the caller hears
 * back only after the ad closes, or at once when the load failed. loadAndShow registers a
 * NativeFullScreenAd under "default" in the provider's mNativeFulls, which the provider's
 * nativeFull getter reads. It waits for the load callback, then calls show and returns whatever
 * the show callback delivered synchronously.
 */
package com.ixrerex.ads.native_new

import android.app.Activity
import com.google.android.gms.ads.MobileAds
import com.ixrerex.ads.nativead.waitUntil
import com.ixrerex.provider.config.AdManagerProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NativeFullScreenAdTest {

    @After
    fun tearDown() {
        MobileAds.failLoads = false
        // The provider is shared across tests, so the "default" entry is dropped to let each test
        // register its own instance.
        AdManagerProvider.getInstance().mNativeFulls.remove("default")
    }

    /** Registered as BaseApplication.onCreate does, loaded, then shown over an activity. */
    private fun loadAndShow(): Boolean? {
        val nativeFull = NativeFullScreenAd(RuntimeEnvironment.getApplication(), EmptyAppNativeCallback())
        nativeFull.cachedId = "YOUR_IN_APP_NATIVE_AD_UNIT_ID"
        AdManagerProvider.getInstance().mNativeFulls["default"] = nativeFull
        var loaded = false
        AdManagerProvider.getInstance().nativeFull.load { loaded = true }
        waitUntil { loaded }
        var result: Boolean? = null
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The result stays null while the ad is on screen, because the callback fires only when
        // the ad closes. A failed load passes false at once.
        AdManagerProvider.getInstance().nativeFull.show(activity, { result = it }, false)
        return result
    }

    @Test
    fun loadedNativeFullShowsUntilClosedThenGoesOn() {
        assertEquals(null, loadAndShow())
        assertTrue(AdManagerProvider.getInstance().nativeFull.isShow)
        // Closing the dialog that the ad shows ends the ad, and isShow then turns false on the
        // main looper.
        ShadowDialog.getLatestDialog().dismiss()
        waitUntil { !AdManagerProvider.getInstance().nativeFull.isShow }
    }

    @Test
    fun failedLoadGoesOnAtOnce() {
        MobileAds.failLoads = true
        assertEquals(false, loadAndShow())
    }
}
