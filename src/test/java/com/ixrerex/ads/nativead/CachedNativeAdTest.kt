/*
 * Tests the cached native ad manager, which preloads a native ad under a provider key and later
 * inflates it into whatever frame asks for it. register builds and registers a manager the way the
 * app does. loadTogether loads one or more keys through LoadTogetherHelper and waits for its
 * single completion callback, and applyNative then fills a frame. Loading and inflating run partly
 * off the main thread, so the file also defines helpers that other test files use. waitUntil polls
 * the main looper, remoteConfig seeds remote values, and adView digs the NativeAdView out of a
 * filled frame.
 */
package com.ixrerex.ads.nativead

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.gms.ads.nativead.NativeAdView
import com.ixrerex.provider.base.LoadTogetherHelper
import com.ixrerex.provider.base.NextActionListener
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.nativead.AdsChoicePosition
import com.ixrerex.provider.nativead.NativeConfig
import com.ixrerex.provider.nativead.NativeType
import com.tools.control.center.simplecontrol.ios26.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Checks the condition up to about 5000 ms and idles the main looper each time, sleeping 10 ms so
 * background threads can progress. It then asserts the condition, so a timeout fails the test
 * instead of hanging it.
 */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(condition())
}

/** Remote config as BaseApplication starts it, holding the given values. */
fun remoteConfig(values: Map<String, Any>) {
    val options = FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build()
    // Each call initializes a FirebaseApp under a new name, because initializing a second app with
    // a name already in use throws.
    AppConfig.getInstance().init(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), options, "natives-" + System.nanoTime()), 3600000L)
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(values)
}

/**
 * Follows first child, placeholder, then the placeholder's first child, and returns null when any
 * step is missing or the view there is not a NativeAdView.
 */
fun FrameLayout.adView(): NativeAdView? =
    (getChildAt(0) as? View)?.findViewById<FrameLayout>(R.id.fl_adplaceholder)
        ?.getChildAt(0) as? NativeAdView

@RunWith(RobolectricTestRunner::class)
class CachedNativeAdTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        MobileAds.failLoads = false
    }

    /** Registered the way BaseApplication.onCreate does it, under its key. */
    private fun register(key: String): CachedNativeAdManagerImpl {
        val manager = CachedNativeAdManagerImpl()
        manager.init(context, "YOUR_START_LANGUAGE_NATIVE_AD_UNIT_ID", "start_language_native_id")
        // The cache duration, screen name and AdChoices corner are set before registration, as the
        // app's own setup does.
        manager.cacheDuration = -1L
        manager.setScreen("start_language")
        manager._adsChoicePosition = AdsChoicePosition.RIGHT
        AdManagerProvider.getInstance().configCachedNativeAd(key, manager)
        return manager
    }

    private fun loadTogether(vararg keys: String) {
        var loaded = false
        // Completion is reported once for the whole group; the 5000 ms given to the helper matches
        // the poll window of waitUntil.
        LoadTogetherHelper(keys.map { AdManagerProvider.getInstance().getCachedNativeManager(it) }, 5000L)
            .loadTogether { loaded = true }
        waitUntil { loaded }
    }

    @Test
    fun preloadedNativeIsAppliedIntoTheScreenFrame() {
        register("start-language")
        loadTogether("start-language")
        val frame = FrameLayout(context)
        AdManagerProvider.getInstance().getCachedNativeManager("start-language")
            .applyNative(frame, NativeConfig(NativeType.MEDIUM))
        waitUntil { frame.adView() != null }
        assertEquals(View.VISIBLE, frame.getChildAt(0).visibility)
    }

    @Test
    fun aLoadCancelledByClearDoesNotBlockTheNextLoad() {
        val manager = register("start-language")
        manager.load(object : NextActionListener {
            override fun onNextAction() {}
        })
        // clearAd cancels the load started just before. The test then checks that the cancelled
        // load doesn't leave the manager refusing or ignoring the next load.
        manager.clearAd()
        loadTogether("start-language")
        val frame = FrameLayout(context)
        manager.applyNative(frame, NativeConfig(NativeType.MEDIUM))
        waitUntil { frame.adView() != null }
    }

    @Test
    fun movingTheNativeToANewFrameWhileTheOldOneInflatesDoesNotCrash() {
        register("start-language")
        loadTogether("start-language")
        val crashes = mutableListOf<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Inflation work can run on other threads, where a crash would not fail the test, so every
        // uncaught exception is collected here instead. Access is synchronized because the handler
        // may run on any thread.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes.add(e) } }
        try {
            var frame = FrameLayout(context)
            // Twenty frames ask for the same ad in a row, so each request takes the native away
            // from a frame that may still be inflating it. Only the last frame is expected to end
            // up holding it.
            repeat(20) {
                frame = FrameLayout(context)
                AdManagerProvider.getInstance().getCachedNativeManager("start-language")
                    .applyNative(frame, NativeConfig(NativeType.MEDIUM))
            }
            waitUntil { frame.adView() != null }
            // A short pause lets work still queued for earlier frames run and crash, if it would,
            // before the handler is restored.
            Thread.sleep(200)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        assertEquals(listOf<Throwable>(), synchronized(crashes) { crashes.toList() })
    }

    @Test
    fun failedLoadLeavesTheFrameAsFailedTypeSays() {
        MobileAds.failLoads = true
        register("start-page")
        register("start-page-second")
        loadTogether("start-page", "start-page-second")
        val gone = FrameLayout(context)
        val invisible = FrameLayout(context)
        AdManagerProvider.getInstance().getCachedNativeManager("start-page").applyNative(gone, NativeConfig(NativeType.SMALL, failedType = 1))
        AdManagerProvider.getInstance().getCachedNativeManager("start-page-second").applyNative(invisible, NativeConfig(NativeType.SMALL, failedType = 2))
        // These are checked right after applyNative, with no waitUntil, so a load that has already
        // failed must set the state at once. failedType 1 gives GONE and 2 gives INVISIBLE.
        assertEquals(View.GONE, gone.getChildAt(0).visibility)
        assertEquals(View.INVISIBLE, invisible.getChildAt(0).visibility)
        assertEquals(null, gone.adView())
    }

    @Test
    fun failedLoadWithCrossAdsShowsTheNoAdsModel() {
        // This remote value defines the no-ads model that a failed load with failedType 4 shows in
        // the frame instead of an ad.
        remoteConfig(mapOf("no_ads_model" to """{"type":2,"headline":"Cross app","call_to_action":"Get","action_link":"https://example.com"}"""))
        MobileAds.failLoads = true
        register("start-language-second")
        loadTogether("start-language-second")
        val frame = FrameLayout(context)
        AdManagerProvider.getInstance().getCachedNativeManager("start-language-second")
            .applyNative(frame, NativeConfig(NativeType.MEDIUM, failedType = 4))
        val placeholder = frame.findViewById<FrameLayout>(R.id.fl_adplaceholder)
        // The cross-app headline is bound asynchronously, so the test polls for the text and does
        // not check it at once.
        waitUntil { placeholder.findViewById<TextView>(R.id.ad_headline)?.text.toString() == "Cross app" }
        assertEquals(View.VISIBLE, frame.getChildAt(0).visibility)
    }
}
