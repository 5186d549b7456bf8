/*
 * Sets up the app process. It applies the user's chosen language to every resource lookup, gives
 * each non-main process its own WebView data directory, and starts Firebase with remote config. It
 * also loads the saved language, registers a listener that keeps that language current, sets the
 * ad-choices position on three cached native ad managers, and installs a debug config map. Because
 * getResources reads mCurrentLanguage, resources keep the system locale until onCreate has loaded
 * the stored language.
 */
package com.tools.control.center.simplecontrol.ios26

import android.app.Application
import android.content.res.Resources
import android.os.Build
import android.webkit.WebView
import com.google.android.gms.tasks.TaskExecutors
import com.tools.control.center.simplecontrol.ios26.screen.AppSettings
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.ixrerex.ads.common.BaseApplication
import com.ixrerex.events.common.EventConfig
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.record.UpdateInterConfigTask
import com.ixrerex.started.language.LanguageItem
import java.util.Locale

class ControlCenterApplication : BaseApplication() {

    //language
    var mCurrentLanguage: LanguageItem = LanguageItem(language = "", country = "")
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly.
     */
    val mLanguagePrefsChangeListener = ControlCenterApplicationPrefsListener(this)

    override fun getResources(): Resources {
        val res = super.getResources()

        val listOfLocale = res.configuration.locales

        // Only the first locale in the list is compared against the chosen one.
        if (mCurrentLanguage.language.isNotEmpty() && !listOfLocale.isEmpty()) {
            val locale = listOfLocale.get(0)
            val newLocale = Locale(mCurrentLanguage.language, mCurrentLanguage.country)
            // Example: chosen "fr" with country "" against en_US differs, so the shared Resources
            // configuration is updated in place, and later calls find them equal and skip the
            // update.
            if (locale != newLocale) {
                val displayMetrics = res.displayMetrics
                val conf = res.configuration
                conf.setLocale(newLocale)
                res.updateConfiguration(conf, displayMetrics)
            }
        }

        return res
    }

    override fun onCreate() {
        super.onCreate()

        EventConfig.getInstance().mDebug = false

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Android P, processes that share a WebView data directory conflict, so every
                // process whose name differs from the package gets a suffix.
                val processName = Application.getProcessName()
                val packageName = "com.tools.control.center.simplecontrol.ios26"
                if (packageName != processName) WebView.setDataDirectorySuffix(processName)
            }
        } catch (_: Exception) {
        }

        var mFirebaseApp: FirebaseApp? = null
        try {
            val firebaseOptions = FirebaseOptions.Builder()
                .setProjectId(getString(R.string.fb_project_id))
                .setApiKey(getString(R.string.fb_api_key))
                .setApplicationId(getString(R.string.fb_app_id))
                .setStorageBucket(getString(R.string.fb_storage_bucket))
                .setGcmSenderId(getString(R.string.fb_gcm_sender_id))
                .build()

            // Uses the default options from resources first and falls back to the explicit options
            // built above if that returns null.
            mFirebaseApp = FirebaseApp.initializeApp(this)
            if (mFirebaseApp == null) {
                mFirebaseApp = FirebaseApp.initializeApp(this, firebaseOptions)
            }

            // Any exception in this block is swallowed, which skips remote config but lets the
            // rest of onCreate run.
            var mRemoteConfig = FirebaseRemoteConfig.getInstance(mFirebaseApp!!)
            // Fetched values are reused for up to an hour, and a fetch gives up after 10 seconds.
            mRemoteConfig.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600L)
                    .setFetchTimeoutInSeconds(10)
                    .build()
            )

            // The listener runs on the main thread only on success; a failed fetch has no handler.
            mRemoteConfig.fetchAndActivate()
                .addOnSuccessListener(
                    TaskExecutors.MAIN_THREAD,
                    RemoteConfigActivatedListener(UpdateInterConfigTask(7)))
        } catch (_: Exception) {
        }

        // Loaded after Firebase setup; from here on getResources applies this language.
        mCurrentLanguage = AppSettings.getCurrentLanguage(this, true)
        // Registered after the first load so that later changes to the stored language update
        // mCurrentLanguage.
        AppSettings.getLanguagePrefs(this).registerOnSharedPreferenceChangeListener(mLanguagePrefsChangeListener)

        // Native
        AdManagerProvider.getInstance().getCachedNativeManager("start-language").setAdsChoicePosition()
        AdManagerProvider.getInstance().getCachedNativeManager("start-page").setAdsChoicePosition()
        AdManagerProvider.getInstance().getCachedNativeManager("start-page-second").setAdsChoicePosition()

        // debug config values
        AppConfig.getInstance().mDebugMap = mapOf(
            "disable_ads_resume" to false,
            "config_native_main_screen" to true,
            "config_inter_main_screen" to false,
            "disable_start_page_native" to false,
            "start_language_ads_type" to 2L,
            "native_start_language_change_when_click" to true,
            "disable_start_page_inter_after" to false,
            "config_native_customize_screen" to true,
            "enable_native_customize_screen" to true,
            "enable_inter_customize_screen" to false,
            "enable_banner_background_screen" to true,
            "enable_inter_background_screen" to true,
            "config_banner_customize_control_screen" to true,
            "config_inter_screen_custom_controller" to true,
            "config_inter_click_item_background" to true,
            "config_banner_preview_background_screen" to true,
            "config_inter_preview_background_screen" to true,
            "config_banner_customize_position_screen" to true,
            "config_inter_screen_custom_position" to true,
            "config_native_record_screen" to true,
            "config_inter_screen_recorder" to true
        )
    }
}
