/*
 * Hosts the position customization screen, where a CustomPositionView fills the scroll view and is
 * handed that scroll view. On creation it shows one warning toast if the control center is not
 * fully set up but still shows the editor. The setup counts as incomplete when the
 * ena_control_center preference is missing or false, or when notification access, overlay or the
 * battery exemption is missing. Two remote config flags gate an interstitial preload and a banner,
 * and onDestroy clears the ad frame.
 */
package com.tools.control.center.simplecontrol.ios26.screen

import android.content.Context
import android.os.Bundle
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.CustomPositionView
import com.tools.control.center.simplecontrol.ios26.databinding.ActivityCustomPositionBinding
import com.tools.control.center.simplecontrol.ios26.util.CheckUtils
import com.ixrerex.provider.utils.putYourActionEvent
import com.tools.control.center.simplecontrol.ios26.util.toast
import com.tools.control.center.simplecontrol.ios26.util.setDebouncedClickListener
import com.tools.control.center.simplecontrol.ios26.screen.AppSettings.updateLanguage

class PositionActivity : BasesActivity() {
    lateinit var binding: ActivityCustomPositionBinding
    private var configInter = false
    private var configBanner = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateLanguage(this)
        binding = ActivityCustomPositionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowsNonInsert(binding.root)
        configBanner = AppConfig.getInstance().getBoolean("config_banner_customize_position_screen")
        configInter = AppConfig.getInstance().getBoolean("config_inter_screen_custom_position")
        val sharedPreferences = getSharedPreferences("sharedpreferences",
            MODE_PRIVATE
        )
        // The checks run in order and stop at the first failure, so at most one toast appears, and
        // the screen stays open either way.
        if (sharedPreferences == null || !sharedPreferences.getBoolean("ena_control_center", false)) {
            toast(getString(R.string.please_enable_control))
        } else {
            if (!CheckUtils.notificationAccess(this)) {
                toast(getString(R.string.please_enable_control))
            }else{
                if (!CheckUtils.hadOverlay(this)) {
                    toast(getString(R.string.please_enable_control))
                }else{
                    if (CheckUtils.isBatteryOptimizationEnabled(this)) {
                        toast(getString(R.string.please_enable_control))
                    }
                }
            }
        }
        // Only preloads the interstitial, since nothing on this screen shows it.
        if (configInter) {
            AdManagerProvider.getInstance().interLoadManager.loadInter(null)
        }
        // Stretches the added child to at least the scroll view's height.
        binding.scrollView.isFillViewport = true
        binding.scrollView.addView(CustomPositionView(this).apply {
            setSv(binding.scrollView)
        })
        // The back tap and system back both log the same swipe_back event and then finish.
        binding.backScreen.setDebouncedClickListener {
            putYourActionEvent("swipe", "swipe_back", "drawer_position_scr")
            finish()
        }
        if (configBanner) {
            binding.adFrame.setTag("drawer_position_scr")
            AdManagerProvider.getInstance().bannerAdManager.applyBanner(this, binding.adFrame, "customize-position-screen", null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs whether or not a banner was applied, since configBanner is not checked here.
        AdManagerProvider.getInstance().bannerAdManager.clearAds(binding.adFrame)
    }

    override fun getScreen(): String = "drawer_position_scr"

    override fun getContext(): Context = this

    override fun onHandleOnBackPressed() {
        putYourActionEvent("swipe", "swipe_back", "drawer_position_scr")
        finish()
    }
}
