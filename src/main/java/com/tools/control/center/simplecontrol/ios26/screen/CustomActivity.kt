/*
 * Hosts the customize screen, which leads to four sub-screens and fills a bottom ad frame. In
 * onCreate the three remote config flags are read first, and the interstitial flag is then handed
 * to showInterUtils along with each button's navigation callback. A click event is logged for
 * every tap. The back button and the back gesture both end in navigateToParentSettingActivity. The
 * binding must be set up in onCreate before onDestroy reads it.
 */
package com.tools.control.center.simplecontrol.ios26.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tools.control.center.simplecontrol.ios26.util.setDebouncedClickListener
import com.tools.control.center.simplecontrol.ios26.util.setDebouncedGlobalClickListener
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.tools.control.center.simplecontrol.ios26.databinding.ActivityCustomizeBinding
import com.tools.control.center.simplecontrol.ios26.util.showInterUtils
import com.ixrerex.provider.utils.putYourActionEvent

class CustomActivity : BasesActivity() {
    /**
     * Set up only in onCreate and read again in onDestroy, so it must not be read before
     * inflation.
     */
    lateinit var binding: ActivityCustomizeBinding
    /**
     * This flag and the two below are read once from AppConfig in onCreate and never change after
     * that.
     */
    var enableBannerCollapse: Boolean = false
    var enableInter: Boolean = false
    var enableNativeAds: Boolean = false

    override fun getScreen(): String {
        // The same string is used as the screen name in every logged event and as the tag on the
        // ad frame.
        return "customize_scr"
    }

    override fun getContext(): Context = this

    // Brings the settings screen back to the front when this screen was opened from the controller.
    fun navigateToParentSettingActivity() {
        // The extra defaults to false, so when it is missing only finish() runs.
        if (intent.getBooleanExtra("extra_start_activity_from_controller", false)) {
            Intent(this, SettingActivity::class.java).apply {
                // With CLEAR_TOP plus SINGLE_TOP, a SettingActivity already in the task has the
                // activities above it removed and is reused rather than recreated.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }.also {
                startActivity(it)
            }
        }
        // Runs in both branches, so this screen always closes.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppSettings.updateLanguage(this)
        ActivityCustomizeBinding.inflate(layoutInflater).also { binding = it }.apply {
            setContentView(root)
            applyWindowsNonInsert(root)
        }

        enableBannerCollapse =
            AppConfig.getInstance().getBoolean("enable_banner_collapse_customize_screen")
        enableInter =
            AppConfig.getInstance().getBoolean("enable_inter_customize_screen")
        enableNativeAds =
            AppConfig.getInstance().getBoolean("enable_native_customize_screen")

        if (enableInter) {
            // The interstitial is preloaded only when the flag is on, so that it can be ready for
            // the first click.
            AdManagerProvider.getInstance().interLoadManager.loadInter(null)
        }

        binding.drawerPosition.setDebouncedGlobalClickListener {
            showInterUtils(enableInter) {
                startActivity(Intent(this, PositionActivity::class.java))
            }
            // This is called right after showInterUtils returns, whether or not the navigation
            // callback has run yet.
            putYourActionEvent(
                "click",
                "btn_drawer position",
                "customize_scr"
            )
        }

        binding.customizeControllers.setDebouncedGlobalClickListener {
            showInterUtils(enableInter) {
                startActivity(Intent(this, ControllerActivity::class.java))
            }
            putYourActionEvent(
                "click",
                "btn_customize_controllers",
                "customize_scr"
            )
        }

        binding.background.setDebouncedGlobalClickListener {
            showInterUtils(enableInter) {
                startActivity(Intent(this, BackgroundActivity::class.java))
            }
            putYourActionEvent(
                "click",
                "btn_background",
                "customize_scr"
            )
        }

        // This button and backScreen use setDebouncedClickListener, while the three above use the
        // global variant.
        binding.defaultRecord.setDebouncedClickListener {
            showInterUtils(enableInter) {
                startActivity(Intent(this, RecorderActivity::class.java))
            }
            putYourActionEvent(
                "click",
                "btn_default_screen_record",
                "customize_scr"
            )
        }

        // Native takes priority: if both flags are true, only the native ad loads. If both are
        // false, the frame gets no tag and no ad.
        if (enableNativeAds) {
            binding.adFrameBottom.tag = "customize_scr"
            AdManagerProvider.getInstance().activityNativeAdManager.applyNativeAd(
                this, this, binding.adFrameBottom, AppSettings.getNativeCustom(this)
            )
        } else if (enableBannerCollapse) {

            binding.adFrameBottom.tag = "customize_scr"
            AdManagerProvider.getInstance().collapBannerAdManager.applyCollapBanner(
                this,
                binding.adFrameBottom,
                "customize-screen",
                ""
            )
        }

        binding.backScreen.setDebouncedClickListener {
            // Unlike the other buttons, the event is logged before showInterUtils is called.
            putYourActionEvent(
                "click",
                "btn_back",
                "customize_scr"
            )
            showInterUtils(enableInter) {
                navigateToParentSettingActivity()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The collapsible-banner manager is cleared even when the native branch or no ad was used.
        AdManagerProvider.getInstance().collapBannerAdManager.clearAds(binding.adFrameBottom)
    }

    override fun onHandleOnBackPressed() {
        putYourActionEvent(
            "swipe",
            "swipe_back",
            "customize_scr"
        )
        // The back gesture skips showInterUtils and navigates right away.
        navigateToParentSettingActivity()
    }
}
