/*
 * Tests the activity-level native ad manager, which places a native ad into a frame that fills an
 * activity's content. applyIntoScreen builds the manager and registers it on AdManagerProvider the
 * way the app registers it at start. It then gives the frame an id and a tag, sets the frame as
 * the activity's content and asks the manager to apply a NativeConfig. The loads finish
 * asynchronously, so each test polls with waitUntil from CachedNativeAdTest and then inspects the
 * frame's first child.
 */
package com.ixrerex.ads.common

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds
import com.ixrerex.ads.nativead.adView
import com.ixrerex.ads.nativead.waitUntil
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.nativead.NativeConfig
import com.ixrerex.provider.nativead.NativeType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityNativeAdManagerTest {

    @After
    fun tearDown() {
        // failLoads is static and outlives the test, so it is switched back here to keep a
        // failed-load test from making later tests fail.
        MobileAds.failLoads = false
    }

    /** The screen's frame, with the manager registered as BaseApplication.onCreate does. */
    private fun applyIntoScreen(config: NativeConfig): FrameLayout {
        val manager = ActivityNativeAdManagerImpl(15, false)
        manager.defaultAdUnitId = "YOUR_IN_APP_NATIVE_AD_UNIT_ID"
        manager.adsIdConfigKey = "in_app_native_id"
        // Replaces the manager held by the shared provider, so the applyNativeAd call below goes
        // to this freshly built instance.
        AdManagerProvider.getInstance().mActivityNativeAdManager = manager
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // AppCompatActivity throws if its theme isn't an AppCompat one, so the theme is set on the
        // unstarted activity before setup creates it.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val frame = FrameLayout(activity)
        // The frame gets a generated id and a screen tag before it is handed to the manager.
        frame.id = View.generateViewId()
        frame.tag = "customize_scr"
        activity.setContentView(frame)
        AdManagerProvider.getInstance().activityNativeAdManager.applyNativeAd(activity, activity, frame, config)
        return frame
    }

    @Test
    fun nativeIsAppliedIntoTheActivityFrame() {
        val frame = applyIntoScreen(NativeConfig(NativeType.MEDIUM))
        waitUntil { frame.adView() != null }
        assertEquals(View.VISIBLE, frame.getChildAt(0).visibility)
    }

    @Test
    fun failedLoadHidesTheFrameContent() {
        MobileAds.failLoads = true
        val frame = applyIntoScreen(NativeConfig(NativeType.MEDIUM, failedType = 1))
        // The failure comes in asynchronously, so the test waits for the frame content to go GONE.
        // With failedType 1 no NativeAdView is left inside it.
        waitUntil { frame.getChildAt(0).visibility == View.GONE }
        assertNull(frame.adView())
    }
}
