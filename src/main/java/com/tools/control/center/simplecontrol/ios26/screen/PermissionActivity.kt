/*
 * Walks the user through granting overlay permission, notification-listener access and the
 * battery-optimization exemption, then turns the control center on. Each row's switch image and
 * enabled state come from CheckUtils in onCreate and again in every onResume, and the enable
 * button stays dimmed until all three checks pass. Taps open the matching system settings screen.
 * A content observer on the notification-listener setting and an app-ops watcher on the overlay op
 * bring the user back here when access changes, and onDestroy releases both. Enabling stores a
 * preference flag, starts NotificationService and moves to SettingActivity, in some cases after an
 * interstitial ad.
 */
package com.tools.control.center.simplecontrol.ios26.screen

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.ixrerex.provider.base.NextActionListener
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.nativead.NativeConfig
import com.ixrerex.provider.nativead.NativeType
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.databinding.ActivityPermissionNewBinding
import com.tools.control.center.simplecontrol.ios26.screen.AppSettings.updateLanguage
import com.tools.control.center.simplecontrol.ios26.service.NotificationService
import com.tools.control.center.simplecontrol.ios26.util.CheckUtils
import com.ixrerex.provider.utils.putYourActionEvent
import com.ixrerex.provider.utils.showErrorToast

class PermissionActivity : BasesActivity() {

    companion object {
        /**
         * Shared by every instance in the process. The notification observer sets it true once it
         * sees access, and while it is true onCreate registers no observer.
         */
        var hasAccess = false
    }

    /**
     * Observer on the notification-listener setting, registered in onCreate. It unregisters itself
     * when it first sees access, and onDestroy unregisters it again if the field is still set.
     */
    private var mNotificationObserver: ContentObserver? = null

    // The overlay row's op watcher, stopped before a new tap adds another and when the screen goes.
    private var mOverlayWatcher: AppOpsManager.OnOpChangedListener? = null

    /**
     * Inflated on first use, which is setContentView in onCreate. NONE skips synchronization, so
     * that first access must not race with another thread.
     */
    private val binding: ActivityPermissionNewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPermissionNewBinding.inflate(layoutInflater)
    }
    /**
     * Each missing permission shows switch_off and keeps its switch enabled. Each granted one
     * shows switch_on and disables it. The battery row is inverted: isBatteryOptimizationEnabled
     * returning false means the exemption is granted.
     */
    private fun listenerPermission() {
        if (CheckUtils.hadOverlay(this)) {
            binding.enableOverlay.setImageResource(R.drawable.switch_on)
            binding.enableOverlay.isEnabled = false
        } else {
            binding.enableOverlay.setImageResource(R.drawable.switch_off)
            binding.enableOverlay.isEnabled = true
        }
        if (CheckUtils.notificationAccess(this)) {
            binding.enableNotification.setImageResource(R.drawable.switch_on)
            binding.enableNotification.isEnabled = false
        } else {
            binding.enableNotification.setImageResource(R.drawable.switch_off)
            binding.enableNotification.isEnabled = true
        }

        if (!CheckUtils.isBatteryOptimizationEnabled(this)) {
            binding.enableIgnoreBattery.setImageResource(R.drawable.switch_on)
            binding.enableIgnoreBattery.isEnabled = false
        } else {
            binding.enableIgnoreBattery.setImageResource(R.drawable.switch_off)
            binding.enableIgnoreBattery.isEnabled = true
        }
    }

    /**
     * CLEAR_TOP reuses an existing SettingActivity in the task and closes everything above it,
     * this screen included if it sits there. The method does not call finish itself.
     */
    private fun goToMain() {
        val intent = Intent(this, SettingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateLanguage(this)
        setContentView(binding.root)
        applyWindowsNonInsert(binding.root)
        // Preloads the interstitial that the back button and the enable button may show later
        // under the same flag.
        if (AppConfig.getInstance().getBoolean("config_inter_screen_permission")) {
            AdManagerProvider.getInstance().interLoadManager.forceLoadInter(null)
        }
        if (!hasAccess) {
            val mKeySetting =
                "enabled_notification_listeners"
            val resolver = contentResolver
            // Reopens this screen once notification access has been granted
            val observer = object : ContentObserver(Handler()) {
                var mKeySetting: String = ""
                override fun onChange(selfChange: Boolean) {
                    super.onChange(selfChange)
                    val isEnabledChecker = Settings.Secure.getInt(
                        resolver,
                        this.mKeySetting,
                        1
                    )
                    if (CheckUtils.notificationAccess(this@PermissionActivity)) {
                        // Unregisters before relaunching, so one grant triggers at most one
                        // relaunch. hasAccess then keeps new instances from registering another
                        // observer.
                        mNotificationObserver?.let { resolver.unregisterContentObserver(it) }
                        if (!selfChange) this@PermissionActivity.startActivity(this@PermissionActivity.intent)
                        hasAccess = true
                    }
                }
            }
            mNotificationObserver = observer
            observer.mKeySetting = mKeySetting
            val uri = Settings.Secure.getUriFor(mKeySetting)
            // Watches only this exact key, because notifyForDescendants is false.
            resolver.registerContentObserver(
                uri,
                false,
                observer
            )
            // Runs the check once right away, so access granted before registration is recorded
            // without waiting for a settings change; this screen is already open, so it is not relaunched.
            observer.onChange(true)
        }
        listenerPermission()
        // The listener is bound once, at creation. If overlay is granted while this screen is
        // open, the row still takes taps, and only the switch image is disabled by
        // listenerPermission.
        if (!CheckUtils.hadOverlay(this)) {
            binding.viewOverlay.setOnClickListener {
                val appOpsManager = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                // Each tap adds a watcher on this package's overlay op. The first op change stops
                // that watcher and relaunches this screen in a cleared task, bringing it back from
                // the settings screen. A tap first stops the watcher that an earlier tap added.
                mOverlayWatcher?.let { appOpsManager.stopWatchingMode(it) }
                appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, "com.tools.control.center.simplecontrol.ios26",
                    object : AppOpsManager.OnOpChangedListener{
                        override fun onOpChanged(op: String?, packageName: String?) {
                            appOpsManager.stopWatchingMode(this);
                            val intent = this@PermissionActivity.intent
                            // NEW_TASK with CLEAR_TASK starts a fresh task holding only this
                            // screen, which drops the settings and guide screens above it. The
                            // flags are added to this activity's own intent object.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                        }
                    }.also { mOverlayWatcher = it })

                // Opens the overlay settings page only if some activity resolves it, but always
                // launches GuideActivity on top with init_param 1. If either launch throws, it
                // falls back to the app details settings page, and a failure there shows an error
                // toast.
                try {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName")
                    )
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    }
                    val extra = 1
                    val guideIntent = Intent(this, GuideActivity::class.java)
                    guideIntent.putExtra("init_param", extra)
                    startActivity(guideIntent)
                } catch (ex: Exception) {
                    // Xử lý ngoại lệ và chuyển đến cài đặt ứng dụng nếu cần
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val packageNameUri = Uri.fromParts("package", packageName, null)
                    intent.setData(packageNameUri)
                    try {
                        startActivity(intent)
                    } catch (ep: Exception) {
                        showErrorToast(ep)
                    }
                }
                // Logged after the launch attempt, whether it succeeded or not.
                putYourActionEvent("click", "btn_display_over_app", "permission_scr")
            }
        }
        if (CheckUtils.isBatteryOptimizationEnabled(this)) {
            binding.viewBatteryIgnore.setOnClickListener {
                putYourActionEvent("click", "btn_battery_optimization", "permission_scr")
                // Checked again at tap time, so a tap after the exemption was granted elsewhere
                // does nothing.
                if (CheckUtils.isBatteryOptimizationEnabled(this)) {
                    val intent = Intent()
                    try {
                        val packageName = packageName
                        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager?
                        if (pm != null && !pm.isIgnoringBatteryOptimizations(packageName)) {
                            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                            intent.data = Uri.parse("package:$packageName")
                            // Request code 1234 is the one matched in onActivityResult.
                            startActivityForResult(intent, 1234)
                        }
                        // Disables the row, not the switch, until the request's result comes back
                        // in onActivityResult.
                        binding.viewBatteryIgnore.isEnabled = false

                    } catch (e: Exception) {
                        showErrorToast(e)
                    }
                }
            }
        }
        if (!CheckUtils.notificationAccess(this)) {
            binding.viewNotification.setOnClickListener {
                putYourActionEvent("click", "btn_notification_access", "permission_scr")
                try {
                    val cn = ComponentName(this, NotificationService::class.java)
                    // Passes the flattened NotificationService component name under the settings
                    // fragment-argument key of the listener settings intent.
                    startActivity(
                        Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").putExtra(
                            ":settings:fragment_args_key",
                            cn.flattenToString()
                        )
                    )
                } catch (e: Exception) {
                    showErrorToast(e)
                }
            }
        }
        binding.viewAutoStart.setOnClickListener {
            putYourActionEvent("click", "btn_auto_start", "permission_scr")
            // Tries the intents in CheckUtils.AUTO_START_INTENTS in order, opens the first that
            // resolves and stops. disableOneTime runs before every attempt, including ones that
            // don't resolve. An exception on one intent shows a toast and moves on to the next.
            for (intent in CheckUtils.AUTO_START_INTENTS) {
                try {
                    AdManagerProvider.getInstance()
                        .getResumeAdsManager().disableOneTime()
                    val mgr = packageManager
                    if (mgr.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivity(intent)
                        break
                    }
                } catch (e: Exception) {
                    Toast.makeText(this, "Cannot open screen", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Runs after all row handlers are set. goneAutoStart then hides the auto-start row if
        // nothing in the list resolves.
        checkButtonDone()
        goneAutoStart()
        binding.backScreen.setOnClickListener {
            putYourActionEvent("click", "btn_back", "permission_scr")
            if (AppConfig.getInstance()
                    .getBoolean("config_inter_screen_permission")) {
                // The interstitial is shown first, and goToMain runs from its next-action
                // callback.
                AdManagerProvider.getInstance().interLoadManager.forceShowInter(
                this, false,
                    object : NextActionListener {
                    override fun onNextAction() {
                        goToMain()
                    }
                })
            } else {
                goToMain()
            }
        }
        // The native ad is applied unless this flag is true.
        if (!AppConfig.getInstance().getBoolean("disable_native_permission")) {
            binding.adFrame.setTag("permission_scr")
            AdManagerProvider.getInstance().activityNativeAdManager.applyNativeAd(
                this,
                this,
                binding.adFrame,
                NativeConfig(
                    type = NativeType.MEDIUM_NO_MEDIA,
                    background = ContextCompat.getColor(this, R.color.neutral900),
                    radiusStart = resources.getDimensionPixelSize(R.dimen.native_radius_start_page),
                    strokeColor = ContextCompat.getColor(this, R.color.neutral600),
                    strokeWidth = resources.getDimensionPixelSize(R.dimen.stroke_width),
                    tx1Color = ContextCompat.getColor(this, R.color.contentPrimary),
                    tx4Color = ContextCompat.getColor(this, R.color.blue),
                    layoutResId = R.layout.native_view_custome_small,
                    mediaRadius = if (AppConfig.getInstance().getString("no_ads_model").length > 0) 4
                    else AdManagerProvider.getInstance().getNativeAd1ReplaceAdModel(),
                    nativeNoAdsId = "ca-app-pub-0000000000000000/0000000000"
                )
            )
        }
    }

    /**
     * Refreshes the switches and the enable button each time the user returns, for example from a
     * settings page.
     */
    override fun onResume() {
        super.onResume()
        listenerPermission()
        checkButtonDone()
    }

    /**
     * Releases both watchers so their callbacks cannot relaunch the screen after it is gone. The
     * notification observer may already have unregistered itself, and it is unregistered again
     * regardless.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mNotificationObserver != null) {
            contentResolver.unregisterContentObserver(mNotificationObserver!!)
        }
        mOverlayWatcher?.let { (getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).stopWatchingMode(it) }
    }

    /**
     * Enables the button only when notification access and overlay are granted and battery
     * optimization is off for the app, and each call in that state attaches a fresh click
     * listener. In every other case the button is dimmed to half alpha and disabled, keeping any
     * listener it already had.
     */
    private fun checkButtonDone() {
        if (CheckUtils.notificationAccess(this) && CheckUtils.hadOverlay(this)) {
            if (!CheckUtils.isBatteryOptimizationEnabled(this)) {
                binding.enableControl.alpha = 1f
                binding.enableControl.isEnabled = true
                binding.enableControl.setOnClickListener {
                    putYourActionEvent("click", "btn_enable_control_center", "permission_scr")
                    if (AppConfig.getInstance().getBoolean("config_inter_screen_permission")) {
                        AdManagerProvider.getInstance().interLoadManager.forceShowInter(this, false) { putIntentService() }
                    } else {
                        putIntentService()
                    }
                }

                return
            }
        }
        binding.enableControl.alpha = 0.5f
        binding.enableControl.isEnabled = false
    }

    // Hides the auto-start row when no known auto-start screen exists on this device
    private fun goneAutoStart() {
        run {
            // The return inside the inline run leaves goneAutoStart itself. So the first resolving
            // intent keeps the row visible, and the row is hidden only when none resolve.
            for (intent in CheckUtils.AUTO_START_INTENTS) if (applicationContext.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) return
            binding.viewAutoStart.visibility = View.GONE
        }
    }

    /**
     * Persists ena_control_center, which PositionActivity reads, then opens SettingActivity. It
     * starts NotificationService with data_id_notification set to 11 and finishes this screen.
     */
    private fun putIntentService() {
        val sharedPreferences =
            getSharedPreferences("sharedpreferences", MODE_PRIVATE)
        if (sharedPreferences != null) {
            sharedPreferences.edit {putBoolean("ena_control_center", true)}
        }

        goToMain()
        val controlCenterIntent = Intent(this, NotificationService::class.java)
        controlCenterIntent.putExtra("data_id_notification", 11)
        startService(controlCenterIntent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1234) {
            // The result code is ignored. The state is read again from PowerManager one second
            // later instead.
            // The row takes taps again whatever the answer, so a declined request can be repeated.
            binding.viewBatteryIgnore.isEnabled = true
            Handler(Looper.getMainLooper()).postDelayed({ checkButtonDone() }, 1000)
        }
    }

    /**
     * System back always goes to SettingActivity rather than finishing, and it skips the
     * interstitial that the on-screen back button may show.
     */
    override fun onHandleOnBackPressed() {
        goToMain()
    }

    override fun getScreen(): String = "permission_scr"

    override fun getContext(): Context = this
}
