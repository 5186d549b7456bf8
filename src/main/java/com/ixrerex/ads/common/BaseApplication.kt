/*
 * Boots the app process: onCreate sets up Firebase remote config and event logging, builds each ad
 * manager (banner, interstitial, open, resume, native, rewarded) and installs it on the
 * AdManagerProvider singleton, then restores the saved UI language. After that, the same object
 * forwards process foreground events and per-activity lifecycle callbacks to the provider's resume
 * ads manager. getResources re-applies the chosen locale on every call. Order in onCreate matters:
 * lifecycle callbacks are registered only after the managers are installed, and currentLanguage is
 * set last, so until onCreate ends getResources returns the system-configured resources unchanged.
 */
package com.ixrerex.ads.common

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.LocaleList
import android.util.DisplayMetrics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.ixrerex.ads.banner.BannerAdsManagerImpl
import com.ixrerex.ads.initializer.AdsInitImpl
import com.ixrerex.ads.inter.InterLoadManagerImpl
import com.ixrerex.ads.inter.InterFloorsAdLoader
import com.ixrerex.ads.inter.InterShowManagerImpl
import com.ixrerex.ads.native_new.EmptyAppNativeCallback
import com.ixrerex.ads.native_new.NativeBannerAd
import com.ixrerex.ads.native_new.NativeFullScreenAd
import com.ixrerex.ads.nativead.CachedNativeAdManagerImpl
import com.ixrerex.ads.open.OpenFloorsAdLoader
import com.ixrerex.ads.open.OpenAdsManagerImpl
import com.ixrerex.ads.open.OpenOrInterAdsManager
import com.ixrerex.ads.open.ResumeAdsManagerImpl
import com.ixrerex.ads.reward.RewardManagerImpl
import com.ixrerex.events.common.EventConfig
import com.ixrerex.provider.billing.DefaultBillingManager
import com.ixrerex.provider.common.LanguageItem
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.nativead.AdsChoicePosition
import com.ixrerex.provider.record.AdsScreenRecorder
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.screen.LanguageStartedActivity
import com.tools.control.center.simplecontrol.ios26.screen.PermissionActivity
import com.tools.control.center.simplecontrol.ios26.screen.SplashActivity
import com.tools.control.center.simplecontrol.ios26.screen.StartedActivity

import java.util.Locale


/**
 * Subclasses may override moveToForeground and moveToBackground, but every activity callback is
 * final, so per-activity forwarding to the resume ads manager cannot be changed or skipped by a
 * subclass.
 */
abstract class BaseApplication : Application(), Application.ActivityLifecycleCallbacks,
    LifecycleObserver {

    /**
     * Prepended to every remote config key name built in onCreate, so changing it renames all
     * those keys at once.
     */
    val idConfigKeyPrefix = ""

    val screensName = CachedAdsScreensName()

    /**
     * When non-empty, this replaces the fallback ad unit of the second start-page native, checked
     * with isEmpty in onCreate.
     */
    val defaultNativeStartPageId2 = ""
    /**
     * When non-empty, this replaces the fallback ad unit of the fullscreen start-page native.
     */
    val defaultNativeStartPageFullscreenId = ""
    /**
     * Passed to AppConfig.init only when positive; otherwise onCreate passes the literal 3600000L
     * instead.
     */
    val fetchConfigTimeInterval = 3600000L

    /**
     * Handed to the ad provider as mBillingManager during onCreate.
     */
    val billingManager = DefaultBillingManager()
    /**
     * Stays null until the last step of onCreate; while null, getResources applies no override.
     */
    var currentLanguage: Locale? = null

    /**
     * Applies currentLanguage to the shared Resources on demand. Example: with currentLanguage
     * vi_VN and a first configured locale of en_US, setLocale replaces the locale and
     * updateConfiguration mutates the Resources in place; later calls find vi_VN first and skip
     * the update.
     */
    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        val currentLanguage = this.currentLanguage
        if (currentLanguage != null) {
            val locales: LocaleList = resources.configuration.locales
            // An empty locale list or a first locale that already matches leaves the configuration
            // untouched, which avoids updating on every call.
            if (!locales.isEmpty() && locales[0] != currentLanguage) {
                val displayMetrics: DisplayMetrics = resources.displayMetrics
                val configuration: Configuration = resources.configuration
                configuration.setLocale(currentLanguage)
                resources.updateConfiguration(configuration, displayMetrics)
            }
        }
        return resources
    }




    /**
     * ProcessLifecycleOwner sends ON_START for the whole process when an activity starts after all
     * activities were stopped, not for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun moveToForeground() {
        AdManagerProvider.getInstance().resumeAdsManager.onMoveToForeground()
    }

    /**
     * Empty hook for subclasses; nothing happens here when the process goes to the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun moveToBackground() {
    }

    /**
     * Activity creation, saved state and destruction take no action for ads.
     */
    final override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    /**
     * Started, resumed, paused and stopped events are each forwarded to the provider's resume ads
     * manager; only started and resumed pass the activity itself.
     */
    final override fun onActivityStarted(activity: Activity) {
        AdManagerProvider.getInstance().resumeAdsManager.onActivityStarted(activity)
    }

    final override fun onActivityResumed(activity: Activity) {
        AdManagerProvider.getInstance().resumeAdsManager.onActivityResumed(activity)
    }

    final override fun onActivityPaused(activity: Activity) {
        AdManagerProvider.getInstance().resumeAdsManager.onActivityPaused()
    }

    final override fun onActivityStopped(activity: Activity) {
        AdManagerProvider.getInstance().resumeAdsManager.onActivityStopped()
    }

    final override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    final override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Runs once per process, before any activity. Every manager is built and stored on the
     * provider before the lifecycle registrations near the end.
     */
    override fun onCreate() {
        super.onCreate()

        // Set before any ad manager below is built.
        AdsScreenRecorder.appContext = this

        // Khoi tao firebase config
        var projectId: String? = null
        // getString throws if the resource is absent; that case becomes null and takes the
        // no-Firebase branch.
        projectId = try {
            this.getString(R.string.fb_project_id)
        } catch (e: Exception) {
            null
        }

        // Without a project id, neither FirebaseApp nor AppConfig is initialised; only EventConfig
        // is, with true.
        if (projectId == null) {
            EventConfig.getInstance().init(this, true)
        } else {
            try {
                // Treats "none" or an empty id as a request for the default Firebase app read from
                // bundled resources.
                val isDefaultFirebase = projectId == "none" || projectId.length == 0
                val fetchConfigTimeInterval = this.fetchConfigTimeInterval
                if (isDefaultFirebase) {
                    val app = FirebaseApp.initializeApp(this)
                    if (fetchConfigTimeInterval > 0) {
                        AppConfig.getInstance()
                            .init(app, fetchConfigTimeInterval)
                    } else {
                        AppConfig.getInstance()
                            .init(app, 3600000L)
                    }
                } else {
                    // Each of these five getString calls throws if its resource is missing, which
                    // jumps to the catch that re-inits EventConfig with true.
                    val options = FirebaseOptions.Builder()
                        .setProjectId(projectId)
                        .setApiKey(this.getString(R.string.fb_api_key))
                        .setApplicationId(this.getString(R.string.fb_app_id))
                        .setStorageBucket(this.getString(R.string.fb_storage_bucket))
                        .setGcmSenderId(this.getString(R.string.fb_gcm_sender_id))
                        .build()
                    // FirebaseApp.initializeApp(context) returns null when no default options are
                    // found in resources, so the default configuration wins and the explicit
                    // options are used only as a fallback.
                    var app = FirebaseApp.initializeApp(this)
                    if (app == null) {
                        app = FirebaseApp.initializeApp(this, options)
                    }
                    if (fetchConfigTimeInterval > 0) {
                        AppConfig.getInstance()
                            .init(app, fetchConfigTimeInterval)
                    } else {
                        AppConfig.getInstance()
                            .init(app, 3600000L)
                    }
                }
                // Reached only when Firebase and AppConfig setup both succeeded; both failure
                // paths pass true instead of false.
                EventConfig.getInstance().init(this, false)
            } catch (e: Exception) {
                EventConfig.getInstance().init(this, true)
            }
        }

        // Debug is turned off whichever Firebase branch ran.
        EventConfig.getInstance().mDebug = false

        val adsManager = AdManagerProvider.getInstance()
        adsManager.mAdsInit = AdsInitImpl()
        adsManager.mBillingManager = this.billingManager
        adsManager.mConsentManager = ConsentManager(this)

        // The collapsible and regular banners are separate instances with separate config keys.
        val collapBannerAdManager = BannerAdsManagerImpl(6)
        collapBannerAdManager.init(applicationContext, "YOUR_COLLAP_BANNER_AD_UNIT_ID", idConfigKeyPrefix + "collap_banner_id")
        adsManager.mCollapBannerAdManager = collapBannerAdManager

        val bannerAdManager = BannerAdsManagerImpl(6)
        bannerAdManager.init(applicationContext, "YOUR_BANNER_AD_UNIT_ID", idConfigKeyPrefix + "banner_id")
        adsManager.mBannerAdManager = bannerAdManager

        val interLoadManager = InterLoadManagerImpl()
        interLoadManager.init(applicationContext, "YOUR_IN_APP_INTER_AD_UNIT_ID", idConfigKeyPrefix + "in_app_inter_id")
        // mFullScreenAds is a name-keyed map shared by every full-screen manager below; each one
        // is also stored under the same key in its typed slot or map.
        val fullScreenAds = adsManager.mFullScreenAds
        fullScreenAds.put("default-load-inter", interLoadManager)
        adsManager.mInterLoadManager.put("default-load-inter", interLoadManager)

        // A second interstitial loader, separate from the in-app one, tagged for the
        // start_page_after screen.
        val startInterLoadManager = InterLoadManagerImpl(0)
        startInterLoadManager.init(applicationContext, "YOUR_START_INTER_AD_UNIT_ID", idConfigKeyPrefix + "start_inter_id")
        startInterLoadManager.setScreen("start_page_after")
        fullScreenAds.put("default-start-inter", startInterLoadManager)
        adsManager.mStartInterLoadManager.put("default-start-inter", startInterLoadManager)

        // Starts with no loaded open ad and nothing showing; loading goes through the floors
        // loader, which gets the config key and a one-item list of ad units.
        val openAdsManager = OpenAdsManagerImpl()
        openAdsManager.appOpenAd = null
        openAdsManager.isShowingAd = false
        val openAdsContext = applicationContext
        val splashOpenKey = idConfigKeyPrefix + "splash_open_id"
        openAdsManager.mContext = openAdsContext
        openAdsManager.mOpenAdsFloorsLoader = OpenFloorsAdLoader(openAdsContext, splashOpenKey, listOf("YOUR_SPLASH_OPEN_AD_UNIT_ID"))
        openAdsManager.screen = "splash"
        fullScreenAds.put("OpenAdsManager", openAdsManager)
        adsManager.mOpenAdsManager = openAdsManager

        // Holds both an interstitial and an open-ad loader for the splash screen; its open key
        // matches the OpenAdsManager one and its inter key matches the InterShowManager one.
        val openOrInterAdsManager = OpenOrInterAdsManager()
        openOrInterAdsManager.appOpenAd = null
        openOrInterAdsManager.isShowingAd = false
        openOrInterAdsManager.mLoading = false
        val openOrInterContext = applicationContext
        val openOrInterOpenKey = idConfigKeyPrefix + "splash_open_id"
        val openOrInterInterKey = idConfigKeyPrefix + "splash_inter_id"
        openOrInterAdsManager.mContext = openOrInterContext
        openOrInterAdsManager.interLoader = InterFloorsAdLoader(openOrInterContext, openOrInterInterKey, listOf("YOUR_SPLASH_INTER_AD_UNIT_ID"))
        openOrInterAdsManager.openLoader = OpenFloorsAdLoader(openOrInterAdsManager.mContext, openOrInterOpenKey, listOf("YOUR_SPLASH_OPEN_AD_UNIT_ID"))
        openOrInterAdsManager.screen = "splash"
        fullScreenAds.put("OpenOrInterAdsManager", openOrInterAdsManager)
        adsManager.mOpenOrInterAdsManager = openOrInterAdsManager

        val interShowManager = InterShowManagerImpl()
        interShowManager.init(applicationContext, "YOUR_SPLASH_INTER_AD_UNIT_ID", idConfigKeyPrefix + "splash_inter_id")
        interShowManager.mScreen = "splash"
        fullScreenAds.put("default-show-inter", interShowManager)
        adsManager.mInterShowManager.put("default-show-inter", interShowManager)

        // Both resume loaders are tagged with the "resume" screen; the open loader uses resume_id
        // and the interstitial loader uses inter_resume_splash_id.
        val resumeAdsManager = ResumeAdsManagerImpl()
        val resumeContext = applicationContext
        val resumeOpenKey = idConfigKeyPrefix + "resume_id"
        val resumeInterKey = idConfigKeyPrefix + "inter_resume_splash_id"
        resumeAdsManager.mContext = resumeContext
        val resumeInterLoader = InterFloorsAdLoader(resumeContext, resumeInterKey, listOf("YOUR_SPLASH_INTER_AD_UNIT_ID"))
        resumeAdsManager.interAdLoader = resumeInterLoader
        resumeInterLoader.screen = "resume"
        val resumeOpenLoader = OpenFloorsAdLoader(resumeAdsManager.mContext, resumeOpenKey, listOf("YOUR_RESUME_OPEN_AD_UNIT_ID"))
        resumeAdsManager.openAdLoader = resumeOpenLoader
        resumeOpenLoader.screen = "resume"
        // Activities on which no resume ad is shown
        val disabledResumeActivities = setOf(
            SplashActivity::class.java.name,
            LanguageStartedActivity::class.java.name,
            StartedActivity::class.java.name,
            PermissionActivity::class.java.name
        )
        // Cleared before filling, so the set holds exactly these four activity class names
        // whatever it held before.
        val disabledResumeActivitySet = resumeAdsManager.mDisabledResumeActivitySet
        disabledResumeActivitySet.clear()
        disabledResumeActivitySet.addAll(disabledResumeActivities)
        fullScreenAds.put("ResumeAdsManager", resumeAdsManager)
        adsManager.mResumeAdsManager = resumeAdsManager

        // Each cached native follows the same steps: init with context, fallback ad unit and
        // config key, cacheDuration of -1, a screen tag, then registration by name through
        // configCachedNativeAd.
        val startPageNative = CachedNativeAdManagerImpl()
        startPageNative.init(applicationContext, "YOUR_START_PAGE_NATIVE_AD_UNIT_ID", idConfigKeyPrefix + "start_page_native_id")
        startPageNative.cacheDuration = -1L
        startPageNative.setScreen("start_page")
        startPageNative._adsChoicePosition = AdsChoicePosition.RIGHT
        adsManager.configCachedNativeAd("start-page", startPageNative)

        val startPageSecondNative = CachedNativeAdManagerImpl()
        startPageSecondNative.init(
            applicationContext,
            if (defaultNativeStartPageId2.isEmpty()) "YOUR_START_PAGE_NATIVE_AD_UNIT_ID" else defaultNativeStartPageId2,
            idConfigKeyPrefix + "start_page_native_id_2"
        )
        startPageSecondNative.cacheDuration = -1L
        startPageSecondNative.setScreen("start_page_second")
        startPageSecondNative._adsChoicePosition = AdsChoicePosition.RIGHT
        adsManager.configCachedNativeAd("start-page-second", startPageSecondNative)

        val startPageFullNative = CachedNativeAdManagerImpl()
        startPageFullNative.init(
            applicationContext,
            if (defaultNativeStartPageFullscreenId.isEmpty()) "YOUR_START_PAGE_NATIVE_AD_UNIT_ID" else defaultNativeStartPageFullscreenId,
            idConfigKeyPrefix + "start_page_native_id_fullscreen"
        )
        startPageFullNative.cacheDuration = -1L
        // Unlike the other cached natives here, this one does not set _adsChoicePosition.
        startPageFullNative.setScreen("start_page_full")
        adsManager.configCachedNativeAd("start-page-full", startPageFullNative)

        val startLanguageNative = CachedNativeAdManagerImpl()
        startLanguageNative.init(applicationContext, "YOUR_START_LANGUAGE_NATIVE_AD_UNIT_ID", idConfigKeyPrefix + "start_language_native_id")
        startLanguageNative.cacheDuration = -1L
        startLanguageNative.setScreen("start_language")
        startLanguageNative._adsChoicePosition = AdsChoicePosition.RIGHT
        adsManager.configCachedNativeAd("start-language", startLanguageNative)

        val startLanguageSecondNative = CachedNativeAdManagerImpl()
        // A separate instance from start-language, registered under its own name and tagged
        // start_language_second.
        startLanguageSecondNative.init(applicationContext, "YOUR_START_LANGUAGE_NATIVE_AD_UNIT_ID", idConfigKeyPrefix + "start_language_native_id")
        startLanguageSecondNative.cacheDuration = -1L
        startLanguageSecondNative.setScreen("start_language_second")
        startLanguageSecondNative._adsChoicePosition = AdsChoicePosition.RIGHT
        adsManager.configCachedNativeAd("start-language-second", startLanguageSecondNative)

        // This manager gets its fallback ad unit and config key through properties rather than an
        // init call.
        val activityNativeAdManager = ActivityNativeAdManagerImpl(15, false)
        activityNativeAdManager.defaultAdUnitId = "YOUR_IN_APP_NATIVE_AD_UNIT_ID"
        activityNativeAdManager.adsIdConfigKey = idConfigKeyPrefix + "in_app_native_id"
        adsManager.mActivityNativeAdManager = activityNativeAdManager

        // Two native banners differ in the boolean passed to the constructor and are stored in
        // mNativeBanners under "start-language" and "default"; only the first gets a screen tag.
        val startLanguageBanner = NativeBannerAd(this, true)
        startLanguageBanner.cachedId = "YOUR_IN_APP_NATIVE_AD_UNIT_ID"
        startLanguageBanner.currentScreen = "start_language"
        val nativeBanners = adsManager.mNativeBanners
        nativeBanners.put("start-language", startLanguageBanner)

        val defaultBanner = NativeBannerAd(this, false)
        defaultBanner.cachedId = "YOUR_IN_APP_NATIVE_AD_UNIT_ID"
        nativeBanners.put("default", defaultBanner)

        // Built with a callback object named EmptyAppNativeCallback and registered both among
        // full-screen ads and in mNativeFulls.
        val nativeFullDefault = NativeFullScreenAd(this, EmptyAppNativeCallback())
        nativeFullDefault.cachedId = "YOUR_IN_APP_NATIVE_AD_UNIT_ID"
        fullScreenAds.put("native_full_default", nativeFullDefault)
        adsManager.mNativeFulls.put("default", nativeFullDefault)

        // Config native ad cho splash. Neu ko su dung thi ko can config
        val splashNative = CachedNativeAdManagerImpl()
        splashNative.init(this, "YOUR_IN_APP_NATIVE_AD_UNIT_ID", idConfigKeyPrefix + "native_splash_id")
        splashNative.cacheDuration = -1L
        splashNative.setScreen("splash")
        splashNative._adsChoicePosition = AdsChoicePosition.RIGHT
        adsManager.configCachedNativeAd("native_splash", splashNative)

        // Configured through plain fields, with no init call, unlike most managers above.
        val rewardManager = RewardManagerImpl()
        rewardManager.context = applicationContext
        rewardManager.id = "YOUR_REWARDED_AD_UNIT_ID"
        fullScreenAds.put("RewardManager", rewardManager)
        adsManager.mRewardManager = rewardManager
        // Config ket thuc

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Registered only after every manager is installed on the provider, so the forwarded
        // activity callbacks never run before the resume manager has been assigned.
        this.registerActivityLifecycleCallbacks(this)

        // The saved value has the form language_country. For example, "vi_VN" splits into
        // ["vi","VN"] and becomes LanguageItem("vi","VN"). A missing or empty value falls back to
        // the system default locale's language and country.
        val pref = this.getSharedPreferences("language", MODE_PRIVATE)
        val lang = pref.getString("language_selected", "") ?: ""
        var languageItem: LanguageItem
        if (lang.length > 0) {
            val rawArr = lang.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            languageItem = LanguageItem(rawArr[0], rawArr[1])
        } else {
            val locale = Locale.getDefault()
            val language: String = locale.language
            val country: String = locale.country
            languageItem = LanguageItem(language, country)
        }
        // Assigned last; from now on getResources forces this locale onto the application
        // Resources.
        this.currentLanguage = Locale(languageItem.language, languageItem.country)
    }
}
