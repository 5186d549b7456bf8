/*
 * Runs the launch sequence as one coroutine in lifecycleScope, so it stops if the activity is
 * destroyed first. Each callback step is turned into a suspension, which fixes their order:
 * consent is gathered before the ads SDK starts, and the open ad is tried only when init reported
 * true and an open-ad manager exists. Every path ends in route, which finishes the splash.
 */
package com.tools.control.center.simplecontrol.ios26.screen

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixrerex.ads.common.ConsentManager
import com.ixrerex.provider.common.GatherConsentListener
import com.ixrerex.provider.config.AdManagerProvider
import com.tools.control.center.simplecontrol.ios26.R
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

/**
 * The launcher: gathers ad consent, starts the ads SDK, shows the splash open ad when one loads, then sends a first
 * run (no language saved yet) to the language picker and a returning user to the main screen.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val adsManager = AdManagerProvider.getInstance()
        lifecycleScope.launch {
            // suspendCoroutine waits until the listener resumes the continuation it was handed,
            // and allows only one resume; a second one throws IllegalStateException.
            suspendCoroutine { adsManager.mConsentManager.gatherConsent(this@SplashActivity, GatherConsentListener(it)) }
            val adsReady = suspendCoroutine<Boolean> { adsManager.mAdsInit.init(applicationContext, ConsentManager(it)) }
            val openAds = adsManager.mOpenOrInterAdsManager
            if (!adsReady || openAds == null) {
                route()
            } else {
                openAds.load { openAds.showOpenAds(this@SplashActivity) { route() } }
            }
        }
    }

    private fun route() {
        // Stops a second call, or a call that comes once the splash is already finishing, from
        // starting another screen.
        if (isFinishing) return
        val firstRun = AppSettings.getLanguagePrefs(this).getString("language_selected", "").isNullOrEmpty()
        val intent = if (firstRun) {
            Intent(this, LanguageStartedActivity::class.java).putExtra("LANGUAGE_START_PAGE", true)
        } else {
            Intent(this, SettingActivity::class.java)
        }
        startActivity(intent)
        finish()
    }
}
