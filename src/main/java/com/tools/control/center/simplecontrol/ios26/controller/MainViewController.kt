/*
 * Runs the overlay windows of a control-center service: a small handle, the full control panel, a
 * swipe tutorial and a tinted night-shift layer, all added to and removed from the WindowManager
 * as TYPE_APPLICATION_OVERLAY windows. The constructor builds every view and layout parameter,
 * applies the saved language, and registers a broadcast receiver and a brightness observer that
 * push system state into the panel. It also starts a background wallpaper load. Touches on the
 * handle go to a SwipeTouchController built with a ControlCenterActions that holds this
 * controller, and onActionTouch maps action codes to showing the panel, the camera, the flashlight
 * or dark mode. The panel reports choices through ControlResult, which stores an action code and
 * calls removeViewControl to close the panel and launch the matching app or settings screen. The
 * flags addStart, addControl and addNightShift record which windows are attached, and settings are
 * reread from the "sharedpreferences" file on each call.
 */
package com.tools.control.center.simplecontrol.ios26.controller

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.database.ContentObserver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Point
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.ixrerex.ads.open.Utils
import com.tools.control.center.simplecontrol.ios26.screen.AppSettings
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.controlcenter.ViewControlCenter
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.Preview
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.ViewStart
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.music.ViewMusic
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.nightshift.ViewNightShift
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ScreenTimeoutView
import com.tools.control.center.simplecontrol.ios26.listener.ControlResult
import com.tools.control.center.simplecontrol.ios26.service.NotificationService
import com.tools.control.center.simplecontrol.ios26.util.CheckUtils

import java.util.Calendar
import java.util.Locale

/**
 * Owns the overlay views for the life of the service passed in. The flashlight controller goes
 * straight to the panel and the music callback goes to both music views; neither is kept as a
 * field.
 */
class MainViewController(
    @JvmField val mNotificationService: NotificationService,
    musicControlResult: ControlCenterActions,
    mFlashlightController: FlashlightController
) {
    /**
     * Holds the Locale.toString() of the language last applied to the service resources.
     * addViewControl compares it with the saved language to decide whether to reload panel text.
     */
    var currentLocale = ""
    val mBroadcastReceiver: BroadcastReceiver
    val mWindowManager: WindowManager
    /**
     * Built in the constructor; the !! uses there rely on that assignment just before them.
     */
    @JvmField var mViewControlCenter: ViewControlCenter? = null
    /**
     * The swipe tutorial overlay. The same instance is added for both tutorial steps and is
     * detached by removeTooltip.
     */
    val mViewTooltip: Preview
    var mViewStartControl: ViewStart? = null
    /**
     * addControl, addStart and addNightShift each mark a window as attached. The add methods set
     * them before addView and clear them again if addView throws, and the remove paths clear them
     * first.
     */
    var addControl = false
    var addStart = false
    /**
     * height, position and color cache the last applied handle thickness, side code and color from
     * settings; changeSizeViewStart compares against them to spot a change.
     */
    var height = 0
    /**
     * Vertical placement as a percentage of the free screen height, read from location_view with a
     * default of 50.
     */
    var loc = 0
    var position = 0
    /**
     * Set by the panel's ControlResult callback and used once by removeViewControl, which resets
     * it to 0. pkg and className are read only when it is -1000.
     */
    @JvmField var action = 0
    var color = 0
    var pkg: String? = null
    var className: String? = null
    /**
     * Layout parameters for the four overlay windows, filled in once by the constructor.
     * changeSizeViewStart later rewrites the handle's gravity, size and y.
     */
    val paramNightShift: WindowManager.LayoutParams
    val paramViewStart: WindowManager.LayoutParams
    val paramsTooltip: WindowManager.LayoutParams
    val paramViewControl: WindowManager.LayoutParams
    val contentObserver: ContentObserver
    @JvmField val touchResult: ControlCenterActions
    /**
     * System handles passed to updateToggles. They stay null until the constructor assigns them,
     * which happens after its first updateToggles call.
     */
    @JvmField var mBluetoothAdapter: BluetoothAdapter? = null
    var mWifiManager: WifiManager? = null
    var mAudioManager: AudioManager? = null
    val mViewNightShift: ViewNightShift
    var addNightShift = false
    /**
     * Wallpaper bitmap filled by loadWallpaper on a worker thread; it is left as it is when the
     * wallpaper type is not 1.
     */
    @JvmField var mBitmap: Bitmap? = null

    /**
     * Order matters here: the locale is applied before any view is built, the views are built
     * before the layout parameters that size them, and updateNightShift runs only after
     * mViewNightShift exists.
     */
    init {
        currentLocale = ""
        // Any of the four actions registered further down refreshes the panel toggles; when the
        // panel is null nothing happens.
        mBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                mViewControlCenter?.updateToggles(mBluetoothAdapter, mWifiManager, mAudioManager)
            }
        }
        // Handler() binds to the looper of the thread running the constructor, so onChange is
        // delivered on that thread.
        val handler = Handler()
        contentObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                // Reads the current system brightness, or 0 if the setting is missing, and passes
                // it to the panel.
                val brightness = Settings.System.getInt(mNotificationService.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0)
                mViewControlCenter?.setBrightnessChange(brightness)
            }
        }
        // notifyForDescendants is false, so only the SCREEN_BRIGHTNESS URI itself triggers the
        // observer.
        mNotificationService.contentResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, contentObserver)
        // The callback shared by the handle and by the first tutorial container.
        touchResult = ControlCenterActions(this, 23)
        mWindowManager = mNotificationService.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Screen size saved under width_s and height_s. When a key is missing its entry is 0, and
        // that 0 becomes the width or height of the full-screen overlays below.
        val displaySize = intArrayOf(
            mNotificationService.getSharedPreferences("sharedpreferences", 0)?.getInt("width_s", 0) ?: 0,
            mNotificationService.getSharedPreferences("sharedpreferences", 0)?.getInt("height_s", 0) ?: 0,
            mNotificationService.getSharedPreferences("sharedpreferences", 0)?.getInt("noti_s", 0) ?: 0)
        // As used here, index 0 is the handle's long side and index 1 is half its short side,
        // which becomes twice that plus 5 after changeSizeViewStart. Index 2 is the handle color.
        val sizeNotification = AppSettings.getSizeNotification(mNotificationService)
        height = sizeNotification[1]
        color = sizeNotification[2]
        // Side code for the handle, default 4. changeSizeViewStart handles 1, 2 and 3 separately
        // and treats every other value as a vertical handle on the right edge.
        position = mNotificationService.getSharedPreferences("sharedpreferences", 0)
            ?.getInt("orientation_view", 4) ?: 4
        // Applied before any view is created, so strings the views load from the service resources
        // come out in the saved language.
        val currentLanguage = AppSettings.getCurrentLanguage(mNotificationService, true)
        val locale = Locale(currentLanguage.language, currentLanguage.country)
        Locale.setDefault(locale)
        val resources = mNotificationService.resources
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
        // Stored in Locale.toString form, for example en_US, to match the comparison in
        // addViewControl.
        currentLocale = locale.toString()
        mViewControlCenter = ViewControlCenter(mNotificationService)
        // Called by the panel with an action code plus a class and package name. Storing them
        // first lets removeViewControl close the panel and then launch the chosen target.
        val controlResult = ControlResult { action, className, packageName ->
            this@MainViewController.action = action
            this@MainViewController.className = className
            this@MainViewController.pkg = packageName
            removeViewControl()
        }
        val connectClickResult = ConnectClickActions(this, 0)
        mViewControlCenter!!.mControlResult = controlResult
        mViewControlCenter!!.mFlashlightController = mFlashlightController
        mViewControlCenter!!.mViewConnect.setConnectClickResult(connectClickResult)
        mViewControlCenter!!.mViewConnectBig.setConnectClickResult(connectClickResult)
        mViewControlCenter!!.mViewMusic.setMusicControlResult(musicControlResult)
        mViewControlCenter!!.mViewMusicBig.setMusicControlResult(musicControlResult)
        // The screen record view may be absent, so it gets the callback only when it is present.
        mViewControlCenter!!.mViewScreenRecord?.setControlResult(controlResult)
        try {
            // Runs before the Bluetooth, Wi-Fi and audio handles are assigned, so all three are
            // passed as null and any exception is swallowed. The later call, after the receiver is
            // registered, passes the real handles.
            mViewControlCenter!!.updateToggles(mBluetoothAdapter, mWifiManager, mAudioManager)
        } catch (e: Exception) {
        }
        // Touches on the handle are read by SwipeTouchController, which reports to touchResult.
        val handleTouchListener: OnTouchListener = SwipeTouchController(mNotificationService, touchResult)

        mViewStartControl = ViewStart(mNotificationService)
        mViewStartControl!!.setColor(color)
        mViewStartControl!!.setOnTouchListener(handleTouchListener)

        // Swipe tutorial overlay shown on first use
        val preview = Preview(mNotificationService, null, 0, 0)
        try {
            // Empties and detaches the new Preview so the inflate below starts from a clean
            // container; failures are ignored.
            preview.removeAllViews()
            if (preview.parent != null) {
                (preview.parent as ViewGroup).removeView(preview)
            }
        } catch (e: Throwable) {
        }
        // With attachToRoot true, inflate adds the layout into preview and returns preview itself,
        // so the lookups below search the tutorial's children.
        val previewView = LayoutInflater.from(mNotificationService).inflate(R.layout.drag_preview, preview, true)
        preview.mContainer1 = previewView.findViewById<ConstraintLayout>(R.id.container_1)
        preview.mContainer2 = previewView.findViewById<ConstraintLayout>(R.id.container_2)
        preview.listenerView(mNotificationService)
        val animationView = previewView.findViewById<LottieAnimationView>(R.id.animation_view)
        // Turned 270 degrees; the second copy below plays the same animation without rotation.
        animationView.rotation = 270f
        animationView.setAnimation(R.raw.anim_navigation)
        // The animation loops until the view is discarded.
        animationView.repeatCount = ValueAnimator.INFINITE
        animationView.playAnimation()
        val handSwipeLeft = previewView.findViewById<ImageView>(R.id.im_hand_swift_left)
        val handSwipeUp = previewView.findViewById<ImageView>(R.id.im_hand_ups)
        val animationView2 = previewView.findViewById<LottieAnimationView>(R.id.animation_view2)
        animationView2.setAnimation(R.raw.anim_navigation)
        animationView2.repeatCount = ValueAnimator.INFINITE
        animationView2.playAnimation()
        val animatorX = ObjectAnimator.ofFloat(handSwipeLeft, "translationX", 100f, 0f)
        animatorX.setDuration(500L)
        animatorX.repeatCount = ValueAnimator.INFINITE
        // The hand slides 100 to 0 and back, 500 ms each way.
        animatorX.repeatMode = ValueAnimator.REVERSE
        animatorX.start()
        // The upward hand moves between 50 and -50, also 500 ms each way, repeating without end.
        val animatorY = ObjectAnimator.ofFloat(handSwipeUp, "translationY", 50f, -50f)
        animatorY.setDuration(500L)
        animatorY.repeatCount = ValueAnimator.INFINITE
        animatorY.repeatMode = ValueAnimator.REVERSE
        animatorY.start()
        // The first tutorial container feeds the same touchResult as the handle, so a swipe there
        // is reported exactly as a swipe on the handle.
        val previewSwipeController = SwipeTouchController(mNotificationService, touchResult)
        preview.mContainer1?.setOnTouchListener(previewSwipeController)
        preview.listenerView(mNotificationService)
        // The second container reports, through OnSwipeTooltipListener, to a ControlCenterActions
        // bound to the preview itself rather than to this controller.
        val tooltipTouchResult = ControlCenterActions(preview, 22)
        preview.mTouchResult = tooltipTouchResult
        val swipeTooltipListener = OnSwipeTooltipListener(mNotificationService, tooltipTouchResult)
        preview.mContainer2?.setOnTouchListener(swipeTooltipListener)
        mViewTooltip = preview

        paramNightShift = WindowManager.LayoutParams()
        paramViewStart = WindowManager.LayoutParams()
        paramsTooltip = WindowManager.LayoutParams()
        paramViewControl = WindowManager.LayoutParams()

        paramViewStart.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        paramViewControl.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        paramsTooltip.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        paramNightShift.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

        // Raw WindowManager flag masks. Each window has its own value, so changing one affects
        // only that window.
        paramViewStart.flags = 71303976
        paramViewControl.flags = 71305000
        paramsTooltip.flags = 71303968
        paramNightShift.flags = 71303992
        // The night shift layer covers the whole saved screen size, starting from the top-left
        // corner.
        paramNightShift.format = PixelFormat.TRANSLUCENT
        paramNightShift.x = 0
        paramNightShift.y = 0
        paramNightShift.width = displaySize[0]
        paramNightShift.height = displaySize[1]
        paramNightShift.gravity = Gravity.START or Gravity.TOP
        paramViewStart.format = PixelFormat.TRANSLUCENT
        // Initial handle placement at the top right. changeSizeViewStart below replaces these
        // values from the saved side and location.
        paramViewStart.gravity = Gravity.END or Gravity.TOP
        paramViewStart.width = sizeNotification[0]
        paramViewStart.height = sizeNotification[1] * 2
        paramsTooltip.width = displaySize[0]
        paramsTooltip.height = displaySize[1]
        paramsTooltip.gravity = Gravity.START or Gravity.TOP
        paramsTooltip.format = PixelFormat.TRANSLUCENT
        paramViewControl.width = displaySize[0]
        paramViewControl.height = displaySize[1]
        paramViewControl.gravity = Gravity.START or Gravity.TOP
        paramViewControl.format = PixelFormat.TRANSLUCENT
        // color was just read from the same settings, so this call normally takes the layout
        // branch. addStart is still false, so it only fills paramViewStart.
        changeSizeViewStart()
        // Airplane mode, Wi-Fi, Bluetooth and hotspot state changes all lead to the same toggle
        // refresh.
        val inetFilter = IntentFilter()
        inetFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED)
        inetFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        inetFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        inetFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED")
        val bluetoothManager = mNotificationService.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        mBluetoothAdapter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothManager!!.adapter
        } else {
            BluetoothAdapter.getDefaultAdapter()
        }
        mWifiManager = mNotificationService.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        mAudioManager = mNotificationService.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        mNotificationService.registerReceiver(mBroadcastReceiver, inetFilter)
        mViewControlCenter?.updateToggles(mBluetoothAdapter, mWifiManager, mAudioManager)
        mViewNightShift = ViewNightShift(mNotificationService)
        // The tint color comes from color_night_shift, or from a built-in default when unset;
        // addViewNight reapplies it on every call.
        mViewNightShift.setBackgroundColor(mViewNightShift.context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
            ?.getInt("color_night_shift", Color.parseColor("#40ffd925")) ?: Color.parseColor("#40ffd925"))
        // Returns false so the layer never consumes a touch.
        mViewNightShift.setOnTouchListener { _: View?, _: MotionEvent? -> false }
        // Starts fully transparent; addViewNight fades it in.
        mViewNightShift.alpha = 0f
        // The night shift view can ask for a recheck, which reruns both the manual and the
        // scheduled checks.
        mViewNightShift.setNightShiftResult(object : ViewNightShift.NightShiftResult {
            override fun updateNight() {
                updateNightShift()
            }
        })
        // Shows the tint at once if night shift is on or the current time falls inside the
        // schedule.
        updateNightShift()
        // The wallpapers are the app's own files (no storage permission): read at start.
        getWallpaper()
    }

    /**
     * Shows the panel unless addControl says it is already attached. If the saved language changed
     * since the last call, it is applied to the service resources and the cached texts of the
     * views handled below are reloaded. Then the panel is added, the tutorial is detached, and the
     * second tutorial step may follow.
     */
    fun addViewControl() {
        if (!addControl) {
            // Reread on every open, so a language chosen in the app takes effect the next time the
            // panel opens.
            val newLanguage = AppSettings.getCurrentLanguage(mNotificationService, true)
            val locale2 = Locale(newLanguage.language, newLanguage.country)
            if (locale2.toString() != currentLocale) {
                val newLanguage1 = AppSettings.getCurrentLanguage(mNotificationService, true)
                val locale = Locale(newLanguage1.language, newLanguage1.country)
                Locale.setDefault(locale)
                val resources = mNotificationService.resources
                val config = resources.configuration
                config.setLocale(locale)
                resources.updateConfiguration(config, resources.displayMetrics)
                currentLocale = locale.toString()
                // Only the views handled inside this block get their text reloaded; nothing else
                // is touched here.
                mViewControlCenter?.let { mViewControlCenter ->
                    var matchCount = 0
                    for (i in 0 until mViewControlCenter.mArrAllView.size) {
                        // matchCount counts ViewMusic and ScreenTimeoutView matches together. The
                        // scan stops after two matches in total.
                        if (matchCount == 2) break
                        if (mViewControlCenter.mArrAllView[i] is ViewMusic) {
                            val item = mViewControlCenter.mArrAllView[i] as ViewMusic
                            // isResetText gates the reset. Only then is the content text replaced
                            // with the localized unknown string and remembered in
                            // currentContentText.
                            if (item.isResetText) {
                                val contentTextView = item.contentTextView
                                if (contentTextView != null) {
                                    item.currentContentText =
                                        mNotificationService.resources.getString(R.string.unknown)
                                    contentTextView.text = item.currentContentText
                                }
                            }
                            matchCount++
                        }
                        if (mViewControlCenter.mArrAllView[i] is ScreenTimeoutView) {
                            val item = mViewControlCenter.mArrAllView[i] as ScreenTimeoutView
                            val screenTimeoutLabel = item.screenTimeoutLabel
                            if (screenTimeoutLabel != null) {
                                screenTimeoutLabel.text =
                                    mNotificationService.resources.getString(R.string.screen_timeout)
                            }
                            matchCount++
                        }
                    }
                    // The six connectivity tiles of the large connect view get their titles
                    // reloaded.
                    mViewControlCenter.mViewConnectBig.let { item ->
                        item.viewAirplane.setTitleItem(mNotificationService.resources.getString(R.string.air_plane))
                        item.viewData.setTitleItem(mNotificationService.resources.getString(R.string.data))
                        item.viewBluetooth.setTitleItem(mNotificationService.resources.getString(R.string.bluetooth))
                        item.viewSync.setTitleItem(mNotificationService.resources.getString(R.string.sync))
                        item.viewWifi.setTitleItem(mNotificationService.resources.getString(R.string.wifi))
                        item.viewHotspot.setTitleItem(mNotificationService.resources.getString(R.string.hotspot))
                    }
                    mViewControlCenter.mViewMusicBig.let { item ->
                        if (item.isResetText) {
                            item.tvSong.text =
                                mNotificationService.resources.getString(R.string.unknown)
                        }
                    }
                }
            }
            // Set before addView so repeat calls return at once; it is reset in the catch if
            // addView throws.
            addControl = true
            mViewControlCenter?.visibility = View.VISIBLE
            mViewControlCenter?.isFocusable = true
            mViewControlCenter?.isFocusableInTouchMode = true
            try {
                mWindowManager.addView(mViewControlCenter, paramViewControl)
                // Any tutorial still attached is removed once the panel is up.
                removeTooltip()
                // Second tooltip step once the first one has been shown
                if (mNotificationService.getSharedPreferences("sharedpreferences", 0)?.getBoolean("add_tooltip_second", false) != true
                    && mNotificationService.getSharedPreferences("sharedpreferences", 0)?.getBoolean("add_tooltip_first", false) == true
                ) {
                    // After 500 ms the tutorial is added again on top of the panel.
                    // add_tooltip_second is set even when that addView throws, so this step is
                    // attempted only once.
                    Handler().postDelayed({
                        try {
                            mWindowManager.addView(mViewTooltip, paramsTooltip)
                            mViewTooltip.listenerView(mNotificationService)
                            // goneTooltip is wired to rerun updateNightShift.
                            mViewTooltip.goneTooltip = object : ViewNightShift.NightShiftResult {
                                override fun updateNight() {
                                    updateNightShift()
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                        val prefs = mNotificationService.getSharedPreferences("sharedpreferences", 0)
                        prefs?.edit()?.putBoolean("add_tooltip_second", true)?.apply()
                    }, 500)
                }
            } catch (ignored: Exception) {
                // Not shown: a later open tries again.
                addControl = false
            }
        }
    }

    /**
     * Attaches the handle once. On the first attach the tutorial goes up with it and
     * add_tooltip_first is set, so later attaches skip it. add_view_start records that the handle
     * is up, and updateNightShift then shows the tint if it is due.
     */
    fun addViewStart() {
        if (!addStart) {
            addStart = true
            try {
                mWindowManager.addView(mViewStartControl, paramViewStart)
                if (mNotificationService.getSharedPreferences("sharedpreferences", 0)
                        ?.getBoolean("add_tooltip_first", false) != true
                ) {
                    try {
                        // A failure to add the tutorial is ignored, and the flag is still written
                        // afterwards.
                        mWindowManager.addView(mViewTooltip, paramsTooltip)
                    } catch (ignored: Exception) {
                    }
                    val prefs = mNotificationService.getSharedPreferences("sharedpreferences", 0)
                    if (prefs != null) {
                        val editor = prefs.edit()
                        editor.putBoolean("add_tooltip_first", true)
                        editor.apply()
                    }
                }
                val prefs = mNotificationService.getSharedPreferences("sharedpreferences", 0)
                if (prefs != null) {
                    val editor = prefs.edit()
                    editor.putBoolean("add_view_start", true)
                    editor.apply()
                }
                updateNightShift()
            } catch (ignored: Exception) {
                // Not shown: a later call tries again.
                addStart = false
            }
        }
    }

    /**
     * Reads the handle settings and applies them. A color change only recolors the handle, so size
     * and place are updated on the next call that finds the color unchanged. Otherwise it computes
     * gravity, width, height and y for the saved side and, if the handle is attached, pushes the
     * new layout.
     */
    fun changeSizeViewStart() {
        val sizeNotification = AppSettings.getSizeNotification(mNotificationService)
        if (color != sizeNotification[2]) {
            color = sizeNotification[2]
            mViewStartControl?.setColor(color)
        } else {
            val point = Point()
            // Real display size including system bars; only its height is used.
            mWindowManager.defaultDisplay.getRealSize(point)
            loc = mNotificationService.getSharedPreferences("sharedpreferences", 0)
                ?.getInt("location_view", 50) ?: 50
            val orientation = mNotificationService.getSharedPreferences("sharedpreferences", 0)
                ?.getInt("orientation_view", 4) ?: 4
            // True when the thickness or the side differs from the cached values. Only then is the
            // handle's value reset and the handle redrawn after the layout update.
            val changeSize = height != sizeNotification[1] || orientation != position
            position = orientation
            height = sizeNotification[1]
            val width = sizeNotification[0]
            mViewStartControl?.setPosition(position)
            // Side 1: top right, horizontal, placed just below the status bar.
            if (position == 1) {
                paramViewStart.gravity = Gravity.END or Gravity.TOP
                paramViewStart.width = sizeNotification[0]
                paramViewStart.height = sizeNotification[1] * 2 + 5
                paramViewStart.y = AppSettings.getStatusBarHeight(mNotificationService)
            } else if (position == 3) {
                paramViewStart.gravity = Gravity.START or Gravity.TOP
                paramViewStart.width = sizeNotification[1] * 2 + 5
                paramViewStart.height = sizeNotification[0]
                val defaultY = (point.y - paramViewStart.height) * loc / 100
                paramViewStart.y = mNotificationService.getSharedPreferences("sharedpreferences", 0)
                    ?.getInt("position_with_vertical", defaultY) ?: defaultY
            } else if (position == 2) {
                paramViewStart.gravity = Gravity.END or Gravity.BOTTOM
                paramViewStart.width = sizeNotification[0]
                paramViewStart.height = sizeNotification[1] * 2 + 5
                paramViewStart.y = 0
            } else {
                paramViewStart.gravity = Gravity.END or Gravity.TOP
                // The short side is twice the thickness plus 5, so a thickness of 20 gives 45.
                paramViewStart.width = sizeNotification[1] * 2 + 5
                paramViewStart.height = sizeNotification[0]
                val defaultY = (point.y - paramViewStart.height) * loc / 100
                paramViewStart.y = mNotificationService.getSharedPreferences("sharedpreferences", 0)
                    ?.getInt("position_with_vertical", defaultY) ?: defaultY
            }
            // Layout changes reach the window only when the handle is flagged and really attached;
            // otherwise they wait in paramViewStart for the next addView.
            if (addStart) {
                if (mViewStartControl != null && mViewStartControl!!.isAttachedToWindow) {
                    try {
                        mWindowManager.updateViewLayout(mViewStartControl, paramViewStart)
                        if (changeSize) {
                            mViewStartControl!!.value = AppSettings.getSizeNotification(mViewStartControl!!.context)[1].toFloat()
                            mViewStartControl!!.invalidate()
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Reads wallpaper_ct (default 1) and decodes on a new thread. The handler is created here with
     * UpdateBackgroundCallback, so the finishing message is handled on this thread's looper.
     */
    fun getWallpaper() {
        val type = mNotificationService.getSharedPreferences("sharedpreferences", 0)?.getInt("wallpaper_ct", 1) ?: 1
        val handler = Handler(UpdateBackgroundCallback(this, type))

        Thread {
            loadWallpaper(type, handler)
        }.start()
    }

    /**
     * Runs off the main thread. For type 1 it picks a path from the wallpaper state (4 gallery, 3
     * API, otherwise none), decodes it, blurs it when ena_blur is on, and falls back to the
     * bundled image. For any other type mBitmap is left unchanged. Message 1 is sent whenever
     * nothing above it throws.
     */
    fun loadWallpaper(type: Int, handler: Handler) {
        val enableBlur = mNotificationService.getSharedPreferences("sharedpreferences", 0)
            ?.getBoolean("ena_blur", true) ?: true
        val options = BitmapFactory.Options()
        // An inSampleSize of 4 decodes at a quarter of the width and height, one sixteenth of the
        // pixels. It is passed only for the unblurred bundled image and for the null fallback.
        options.inSampleSize = 4
        if (type == 1) {
            val path = when {
                AppSettings.getStateWall(mNotificationService) == 4 -> {
                    AppSettings.getWallpaperGallery(mNotificationService)
                }
                AppSettings.getStateWall(mNotificationService) == 3 -> {
                    AppSettings.getWallpaperAPI(mNotificationService)
                }
                else -> {
                    ""
                }
            }
            // With no saved path the bundled image is used, either blurred or at quarter size.
            if (path.isEmpty()) {
                if (enableBlur) {
                    mBitmap = Utils.fastBlur(
                        mNotificationService,
                        BitmapFactory.decodeResource(mNotificationService.resources, R.drawable.im_bg_def)
                    )
                } else {
                    mBitmap = (BitmapFactory.decodeResource(mNotificationService.resources, R.drawable.im_bg_def, options))
                }
            } else {
                if (enableBlur) {
                    // State 4 falls back below when its file is gone. For other states, an exception from decoding or
                    // blurring falls back to the blurred bundled image.
                    if (AppSettings.getStateWall(mNotificationService) == 4) {
                        mBitmap = (Utils.fastBlur(mNotificationService, BitmapFactory.decodeFile(path)))
                    } else {
                        try {
                            mBitmap = (Utils.fastBlur(mNotificationService, BitmapFactory.decodeFile(path)))
                        } catch (e: Exception) {
                            mBitmap = (Utils.fastBlur(
                                mNotificationService,
                                BitmapFactory.decodeResource(mNotificationService.resources, R.drawable.im_bg_def)
                            ))
                        }
                    }
                } else {
                    // Without blur, a state 4 file is decoded directly, and a null result is
                    // replaced by the fallback below.
                    if (AppSettings.getStateWall(mNotificationService) == 4) {
                        mBitmap = (BitmapFactory.decodeFile(path))
                    } else {
                        try {
                            mBitmap = (BitmapFactory.decodeFile(path))
                        } catch (e: Exception) {
                            mBitmap = (Utils.fastBlur(
                                mNotificationService,
                                BitmapFactory.decodeResource(mNotificationService.resources, R.drawable.im_bg_def)
                            ))
                        }
                    }
                }
            }
            // A wallpaper file that is gone decodes to null: the bundled image stands in.
            if (mBitmap == null) {
                mBitmap = BitmapFactory.decodeResource(mNotificationService.resources, R.drawable.im_bg_def, options)
            }
        }
        handler.sendEmptyMessage(1)
    }

    /**
     * Maps a touch action code: 20 opens the panel, 30 the camera, 9 toggles the flashlight and 40
     * dark mode. 31 and unknown codes do nothing.
     */
    fun onActionTouch(action: Int) {
        when (action) {
            20 -> showControl()
            30 -> openCamera()
            9 -> mViewControlCenter?.flashClick()
            40 -> mViewControlCenter?.modeDarkClick()
            31 -> {}
        }
    }

    /**
     * Removes the handle and records that in add_view_start. A visible night shift tint fades out
     * and becomes GONE but stays attached; addNightShift is cleared so the tint comes back with
     * the handle.
     */
    fun removeStart() {
        if (addStart) {
            addStart = false
            try {
                mWindowManager.removeView(mViewStartControl)
                mNotificationService.getSharedPreferences("sharedpreferences", 0)?.let {
                    val editor = it.edit()
                    editor.putBoolean("add_view_start", false)
                    editor.apply()
                }
            } catch (ignored: Exception) {
            }
        }
        if (addNightShift) {
            addNightShift = false
            mViewNightShift.animate()
                .alpha(0.0f)
                .setDuration(1000)
                .withEndAction { mViewNightShift.visibility = View.GONE }
                .start()
        }
    }

    /**
     * Detaches the tutorial only when one of its steps has been recorded and it is attached;
     * otherwise it is left alone.
     */
    fun removeTooltip() {
        if ((mNotificationService.getSharedPreferences("sharedpreferences", 0)?.getBoolean("add_tooltip_first", false) == true
                    || mNotificationService.getSharedPreferences("sharedpreferences", 0)?.getBoolean("add_tooltip_second", false) == true)
            && mViewTooltip.isAttachedToWindow) {
            try {
                mWindowManager.removeView(mViewTooltip)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Closes the panel if it is attached, calling checkViewBig(false) and hiding it first. Then it
     * starts whatever the stored action code asks for and clears the code, and this launch runs
     * even when the panel was not attached. These codes are a separate table from onActionTouch:
     * here 40 opens the camera, 20 the clock and 30 the calculator.
     */
    fun removeViewControl() {
        if (addControl && mViewControlCenter != null) {
            addControl = false
            mViewControlCenter!!.checkViewBig(false)
            mViewControlCenter!!.visibility = View.GONE
            try {
                mWindowManager.removeView(mViewControlCenter)
            } catch (ignored: Exception) {
            }
        }
        when (this.action) {
            40 -> openCamera()
            20 -> openClock()
            30 -> openCalculator()
            90 -> openSetting()
            70 -> openSettingLowPower()
            80 -> openVoiceRecord()
            110 -> openNotes()
            -1000 -> openApp(pkg ?: "", className ?: "")
        }
        // Reset so the next close does not repeat the same launch.
        this.action = 0
    }

    /**
     * Moves the panel to half the screen width, attaches it, vibrates for 100 ms when
     * vibration_control is on, and then tells the panel it is shown.
     */
    fun showControl() {
        mViewControlCenter?.onMoveView(mNotificationService.resources.displayMetrics.widthPixels / 2.0f)
        addViewControl()
        val vibrationControl = mNotificationService.getSharedPreferences("sharedpreferences", 0)
            ?.getBoolean("vibration_control", false) ?: false
        if (vibrationControl) {
            val vibrator = mNotificationService.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (vibrator != null) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
            }
        }
        if (mViewControlCenter != null) {
            mViewControlCenter!!.onShowView()
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a service context; any
     * failure shows a toast instead.
     */
    private fun openCamera() {
        try {
            val i = Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mNotificationService.startActivity(i)
        } catch (e: Exception) {
            Toast.makeText(
                mNotificationService,
                R.string.cancel_not_open_camera,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Picks an installed package whose lowercased name contains clock. HashSet order is
     * unspecified, so with several matches any one may be chosen. If that package has no launch
     * intent, nothing opens and no toast shows.
     */
    private fun openClock() {
        try {
            val pkgAppsList = HashSet<String>()
            val pm = mNotificationService.packageManager
            val packages: MutableList<PackageInfo> = pm.getInstalledPackages(0)
            for (info in packages) {
                if (info.packageName.lowercase(Locale.getDefault()).contains("clock")) {
                    pkgAppsList.add(info.packageName)
                }
            }
            if (!pkgAppsList.isEmpty()) {
                val packageName = pkgAppsList.iterator().next()
                val intent = pm.getLaunchIntentForPackage(packageName)
                if (intent != null) mNotificationService.startActivity(intent)
            } else {
                Toast.makeText(mNotificationService, R.string.cancel_not_open_timer, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(mNotificationService, R.string.cancel_not_open_timer, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same search as openClock with the substring calcul, with the same arbitrary pick and the
     * same silent case when no launch intent exists.
     */
    private fun openCalculator() {
        try {
            val pkgAppsList = HashSet<String>()
            val pm = mNotificationService.packageManager
            val packages: MutableList<PackageInfo> = pm.getInstalledPackages(0)
            for (info in packages) {
                if (info.packageName.lowercase(Locale.getDefault()).contains("calcul")) {
                    pkgAppsList.add(info.packageName)
                }
            }
            if (!pkgAppsList.isEmpty()) {
                val packageName = pkgAppsList.iterator().next()
                val intent = pm.getLaunchIntentForPackage(packageName)
                if (intent != null) mNotificationService.startActivity(intent)
            } else {
                Toast.makeText(mNotificationService, R.string.cancel_not_open_cal, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(mNotificationService, R.string.cancel_not_open_cal, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the system settings; a failure shows the generic toast.
     */
    private fun openSetting() {
        try {
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mNotificationService.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(mNotificationService, R.string.cancel_not_open, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the battery saver settings screen; if the screen is missing, the generic toast shows.
     */
    private fun openSettingLowPower() {
        try {
            val intent = Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mNotificationService.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(mNotificationService, R.string.cancel_not_open, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Matches names containing recor or voice and, unlike the other searches, tries each match
     * until one has a launch intent. The toast shows only when none does.
     */
    private fun openVoiceRecord() {
        try {
            val pkgAppsList = HashSet<String>()
            val pm = mNotificationService.packageManager
            val packages: MutableList<PackageInfo> = pm.getInstalledPackages(0)
            for (info in packages) {
                if (info.packageName.lowercase(Locale.getDefault()).contains("recor")
                    || info.packageName.lowercase(Locale.getDefault()).contains("voice")
                ) {
                    pkgAppsList.add(info.packageName)
                }
            }
            var packageName: String
            if (!pkgAppsList.isEmpty()) {
                val iterator: Iterator<String> = pkgAppsList.iterator()
                while (iterator.hasNext()) {
                    packageName = iterator.next()
                    val intent = pm.getLaunchIntentForPackage(packageName)
                    if (intent != null) {
                        mNotificationService.startActivity(intent)
                        return
                    }
                }
            }
            Toast.makeText(mNotificationService, R.string.cancel_not_open_voice, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(mNotificationService, R.string.cancel_not_open_voice, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same search as openClock with the substring note, with the same arbitrary pick and the same
     * silent case when no launch intent exists.
     */
    private fun openNotes() {
        try {
            val pkgAppsList = HashSet<String>()
            val pm = mNotificationService.packageManager
            val packages: MutableList<PackageInfo> = pm.getInstalledPackages(0)
            for (info in packages) {
                if (info.packageName.lowercase(Locale.getDefault()).contains("note")) {
                    pkgAppsList.add(info.packageName)
                }
            }
            if (!pkgAppsList.isEmpty()) {
                val packageName = pkgAppsList.iterator().next()
                val intent = pm.getLaunchIntentForPackage(packageName)
                if (intent != null) mNotificationService.startActivity(intent)
            } else {
                Toast.makeText(mNotificationService, R.string.cancel_not_open_note, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(mNotificationService, R.string.cancel_not_open_note, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Launches an exact component from the panel's stored package and class names. Empty names or
     * a missing activity end in the not_app toast, and the task is kept out of recents.
     */
    private fun openApp(pkg: String, className: String) {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = ComponentName(pkg, className)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            mNotificationService.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(mNotificationService, R.string.not_app, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Adds the tint window if it is not already added and fades it in over 1000 ms. The color is
     * reread on every call, so a changed color applies even when the layer is already up.
     */
    private fun addViewNight() {
        if (!addNightShift) {
            addNightShift = true
            try {
                mWindowManager.addView(mViewNightShift, paramNightShift)
            } catch (e: Exception) {
                // Not shown: a later call tries again.
                addNightShift = false
            }
            mViewNightShift.visibility = View.VISIBLE
            mViewNightShift.alpha = 0f
            mViewNightShift.animate()
                .alpha(1.0f)
                .setDuration(1000)
                .withEndAction(null)
                .start()
        }
        mViewNightShift.setBackgroundColor(
            mViewNightShift.context.getSharedPreferences(
                "sharedpreferences",
                Context.MODE_PRIVATE
            )
                ?.getInt("color_night_shift", Color.parseColor("#40ffd925"))
                ?: Color.parseColor("#40ffd925")
        )
    }

    /**
     * Decides whether the tint should show. The manual night_shift switch wins; otherwise, when
     * scheduled is on, the saved from and to times are moved to today's date and the current time
     * is tested against them. When on, addViewNight shows or refreshes the layer; when off, the
     * layer fades, addNightShift is cleared and the view is detached.
     */
    fun updateNightShift() {
        val nightShift = AppSettings.getShare(mNotificationService)?.getBoolean("night_shift", false)
            ?: false
        val check = if (!nightShift) {
            val scheduled = AppSettings.getShare(mNotificationService)?.getBoolean("scheduled", false) ?: false
            if (scheduled) {
                // Only the hour and minute of the saved times are used: seconds and milliseconds
                // are zeroed and the date comes from today.
                val from = Calendar.getInstance()
                from.timeInMillis = AppSettings.getTimeFrom(mNotificationService)
                val fromToday = Calendar.getInstance()
                fromToday[Calendar.HOUR_OF_DAY] = from[Calendar.HOUR_OF_DAY]
                fromToday[Calendar.MINUTE] = from[Calendar.MINUTE]
                fromToday[Calendar.SECOND] = 0
                fromToday[Calendar.MILLISECOND] = 0
                val startTime = fromToday.timeInMillis
                val to = Calendar.getInstance()
                to.timeInMillis = AppSettings.getTimeTo(mNotificationService)
                val toToday = Calendar.getInstance()
                toToday[Calendar.HOUR_OF_DAY] = to[Calendar.HOUR_OF_DAY]
                toToday[Calendar.MINUTE] = to[Calendar.MINUTE]
                toToday[Calendar.SECOND] = 0
                toToday[Calendar.MILLISECOND] = 0
                val endTime = toToday.timeInMillis
                // A window inside one day is on between its ends; one over midnight from its start or until its end.
                if (startTime <= endTime) startTime <= System.currentTimeMillis() && endTime > System.currentTimeMillis() else
                startTime <= System.currentTimeMillis() || endTime > System.currentTimeMillis()
            } else {
                false
            }
        } else {
            true
        }
        if (check) {
            addViewNight()
        } else {
            // Acts only when the layer was marked as added; the view is detached right after the
            // fade starts.
            if (addNightShift) {
                mViewNightShift.animate()
                    .alpha(0f)
                    .setDuration(1000)
                    .withEndAction { mViewNightShift.visibility = View.GONE }
                    .start()
                addNightShift = false

                try {
                    mWindowManager.removeView(mViewNightShift)
                } catch (ignored: Exception) {
                }
            }
        }
    }

}
