/*
 * Builds the main screen from activity_setting after applying the saved language, then wires each
 * control to the "sharedpreferences" file and to NotificationService. Switches and time rows save
 * at once, and every Night Shift change calls sendNightShift, which reaches the service only while
 * the control center is on. onResume re-reads the control center state, and
 * handlePermissionRequest runs for the first intent and for later ones.
 */
package com.tools.control.center.simplecontrol.ios26.screen

import android.Manifest
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.edit
import androidx.core.graphics.ColorUtils
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.reward.RewardShowCallback
import com.ixrerex.provider.utils.putYourActionEvent
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.billing.PurchaseActivity
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.LayoutColor
import com.tools.control.center.simplecontrol.ios26.dialog.RateBottomSheet
import com.tools.control.center.simplecontrol.ios26.dialog.RequestPermissionBottomSheet
import com.tools.control.center.simplecontrol.ios26.service.NotificationService
import com.tools.control.center.simplecontrol.ios26.util.CheckUtils
import com.tools.control.center.simplecontrol.ios26.util.setDebouncedClickListener
import com.tools.control.center.simplecontrol.ios26.util.showInterUtils
import com.tools.control.center.simplecontrol.ios26.util.toast
import java.util.Calendar

/**
 * The app's main screen: the control center's on/off state, its vibration and Night Shift
 * settings (on, scheduled between two times, tint colour) and the entries to the language
 * setting, the rate sheet, the customisation hub and the purchase screen. Tiles send the user here with "request_permission" for an access
 * they lack (11 = change system settings, 12 = Bluetooth).
 */
class SettingActivity : BasesActivity() {
    companion object {
        /** The Night Shift tint's colour until one is picked, as MainViewController reads it. */
        private val NIGHT_SHIFT_COLOR = Color.parseColor("#40ffd925")
    }

    /**
     * Read once in onCreate from remote config. It decides whether an interstitial is loaded and
     * is passed to showInterUtils before each navigation that may show one.
     */
    private var enableInter = false

    /** The reward manager holds its callbacks weakly, so the screen keeps the pending one. */
    private var rewardCallback: RewardShowCallback? = null

    override fun getScreen(): String = "setting_scr"

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so the inflated texts use the saved locale.
        AppSettings.updateLanguage(this)
        setContentView(R.layout.activity_setting)

        enableInter = AppConfig.getInstance().getBoolean("config_inter_main_screen")
        if (enableInter) {
            // Loaded here, ahead of the first tap, only when the config enables it.
            AdManagerProvider.getInstance().interLoadManager.loadInter(null)
        }
        // Loaded ahead so an unlock by a rewarded ad has one ready.
        val rewardManager = AdManagerProvider.getInstance().rewardManager
        if (!rewardManager.isNoAds) {
            rewardManager.load(null)
        }

        val controlCenter = findViewById<SwitchCompat>(R.id.switch_control_center)
        // A click listener rather than a checked-change one, so only a user tap triggers it;
        // setting isChecked in onResume neither saves nor starts the service.
        controlCenter.setOnClickListener { onControlCenterSwitch(controlCenter.isChecked) }
        // Vibration is read when the panel opens; a Night Shift change is sent to the service.
        bindSwitch(R.id.switch_vibration, "vibration_control") {}
        bindSwitch(R.id.switch_night_shift, "night_shift", ::sendNightShift)
        bindSwitch(R.id.switch_scheduled, "scheduled", ::sendNightShift)
        bindTime(R.id.time_from, "time_from", R.string.time_from)
        bindTime(R.id.time_to, "time_to", R.string.time_to)
        val prefs = AppSettings.getShare(this)
        val nightShiftColor = LayoutColor(this)
        nightShiftColor.colorPreviewView.setColor(prefs.getInt("color_night_shift", NIGHT_SHIFT_COLOR))
        nightShiftColor.setColorResult { color ->
            // The tint lies over the whole screen: the picked colour keeps the default tint's transparency.
            prefs.edit { putInt("color_night_shift", ColorUtils.setAlphaComponent(color, Color.alpha(NIGHT_SHIFT_COLOR))) }
            // The colour is saved first so the service, prompted here, finds the new value.
            sendNightShift()
        }
        findViewById<FrameLayout>(R.id.night_shift_color).addView(nightShiftColor)

        findViewById<View>(R.id.language).setDebouncedClickListener {
            putYourActionEvent(this, "click", "btn_language", screen)
            // The navigation goes to showInterUtils as a block together with enableInter, so what
            // happens before it depends on that flag.
            showInterUtils(enableInter) {
                startActivity(Intent(this, LanguageSettingActivity::class.java))
            }
        }
        findViewById<View>(R.id.rate_us).setDebouncedClickListener {
            putYourActionEvent(this, "click", "btn_rate_us", screen)
            // The rate sheet opens without an interstitial, under the tag "rate_us" in the
            // fragment manager.
            RateBottomSheet().show(supportFragmentManager, "rate_us")
        }
        findViewById<View>(R.id.customize).setDebouncedClickListener {
            putYourActionEvent(this, "click", "btn_customize", screen)
            showInterUtils(enableInter) {
                startActivity(Intent(this, CustomActivity::class.java))
            }
        }
        findViewById<View>(R.id.purchase).setDebouncedClickListener {
            putYourActionEvent(this, "click", "btn_premium", screen)
            startActivity(Intent(this, PurchaseActivity::class.java))
        }

        if (AppConfig.getInstance().getBoolean("config_native_main_screen")) {
            val adFrame = findViewById<FrameLayout>(R.id.ad_frame)
            adFrame.tag = screen
            AdManagerProvider.getInstance().activityNativeAdManager.applyNativeAd(
                this, this, adFrame, AppSettings.getNativeCustom(this)
            )
        }

        // Handled last, so the sheet or permission dialog appears over a fully built screen.
        handlePermissionRequest(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // getIntent is not updated here, so the new intent is passed straight in.
        handlePermissionRequest(intent)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on each return because PermissionActivity may save the state after access is
        // granted there; this programmatic change does not fire the click listener.
        findViewById<SwitchCompat>(R.id.switch_control_center).isChecked =
            AppSettings.getShare(this).getBoolean("ena_control_center", false)
    }

    /** Saves the control center's on/off state as the user set it. */
    private fun onControlCenterSwitch(on: Boolean) {
        putYourActionEvent(this, "click", if (on) "btn_enable_control_center" else "btn_disable_control_center", screen)
        // Without the overlay and notification accesses the permission screen asks for them, and
        // saves the state itself when the user enables the control center there.
        if (on && !(CheckUtils.notificationAccess(this) && CheckUtils.hadOverlay(this))) {
            startActivity(Intent(this, PermissionActivity::class.java))
            return
        }
        // Saved before the service is started, so the new state is already in memory when the
        // service runs.
        AppSettings.getShare(this).edit { putBoolean("ena_control_center", on) }
        // 11 shows the handle, 12 takes the handle and an open panel away.
        startService(Intent(this, NotificationService::class.java).putExtra("data_id_notification", if (on) 11 else 12))
    }

    /** The switch shows the saved setting and saves each change, then runs onChange. */
    private fun bindSwitch(id: Int, key: String, onChange: () -> Unit) {
        val prefs = AppSettings.getShare(this)
        val switch = findViewById<SwitchCompat>(id)
        // Set before the listener is attached, so showing the saved value neither logs nor saves.
        switch.isChecked = prefs.getBoolean(key, false)
        switch.setOnCheckedChangeListener { _, checked ->
            putYourActionEvent(this, "click", "btn_$key", screen)
            prefs.edit { putBoolean(key, checked) }
            onChange()
        }
    }

    /** A From / To row: shows the saved time; a tap picks another, saved as millis. */
    private fun bindTime(id: Int, key: String, label: Int) {
        val prefs = AppSettings.getShare(this)
        val row = findViewById<TextView>(id)
        val time = Calendar.getInstance()
        // With nothing saved the Calendar starts at the epoch, so the row shows midnight UTC in
        // local time (for example 07:00 at UTC+7). A pick keeps that date and changes only the
        // hour and minute.
        time.timeInMillis = prefs.getLong(key, 0L)
        // show reads the captured Calendar, so calling it after a pick displays the new time;
        // label is a format string that takes the formatted time.
        val show = { row.text = getString(label, DateFormat.getTimeFormat(this).format(time.time)) }
        show()
        row.setDebouncedClickListener {
            // The dialog opens at the saved hour and minute, in 24-hour form when the device uses
            // it.
            TimePickerDialog(this, { _, hour, minute ->
                time[Calendar.HOUR_OF_DAY] = hour
                time[Calendar.MINUTE] = minute
                prefs.edit { putLong(key, time.timeInMillis) }
                show()
                sendNightShift()
            }, time[Calendar.HOUR_OF_DAY], time[Calendar.MINUTE], DateFormat.is24HourFormat(this)).show()
        }
    }

    /** Night Shift shows with the control center's handle: the running service re-checks it (13). */
    private fun sendNightShift() {
        // While the control center is off, a change is only saved.
        if (AppSettings.getShare(this).getBoolean("ena_control_center", false)) {
            startService(Intent(this, NotificationService::class.java).putExtra("data_id_notification", 13))
        }
    }

    private fun handlePermissionRequest(intent: Intent?) {
        // A missing extra reads as 0 and a null intent as null, so neither matches and nothing is
        // shown.
        when (intent?.getIntExtra("request_permission", 0)) {
            11 -> RequestPermissionBottomSheet(R.string.write_setting_title, R.string.write_setting_description, {
                AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
                // The package: uri opens the write-settings page for this app.
                startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:$packageName")))
            }, {}).show(supportFragmentManager, "request_permission")

            12 -> ActivityCompat.requestPermissions(
                this,
                if (Build.VERSION.SDK_INT >= 31) arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
                else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                12
            )
        }
    }

    /** Shows the rewarded ad; callback runs once the user has earned the reward. */
    fun showRewardAds(callback: () -> Unit) {
        val rewardManager = AdManagerProvider.getInstance().rewardManager
        // Assigning the field before show keeps the object reachable for the whole ad, and a new
        // call replaces any pending callback.
        rewardCallback = object : RewardShowCallback {
            override fun onRewarded() {
                callback()
            }

            override fun onDismiss() {
                // After dismiss the reference is dropped and a fresh ad is loaded for the next
                // unlock.
                rewardCallback = null
                rewardManager.load(null)
            }

            override fun onError(message: String?) {
                rewardCallback = null
                // On error no new ad is loaded here. The user sees the message, or an empty toast
                // when it is null.
                toast(message.orEmpty())
            }
        }
        rewardManager.show(this, rewardCallback)
    }

    override fun onHandleOnBackPressed() {
        // Back logs a swipe event and closes the screen without an interstitial.
        putYourActionEvent(this, "swipe", "swipe_back", screen)
        finish()
    }
}
