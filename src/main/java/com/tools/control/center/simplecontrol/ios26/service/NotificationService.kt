/*
 * Every entry point goes through controller(), which creates one MainViewController on first use
 * and reuses it after that. As a result, onCreate, each start command and onDestroy all act on the
 * same overlays. onCreate saves the real screen size, registers for the blur open and close
 * broadcasts, and re-adds the handle when the control center is enabled. onStartCommand maps each
 * data_id_notification code to a controller call. onDestroy unregisters the receiver and removes
 * both overlays.
 */
package com.tools.control.center.simplecontrol.ios26.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.os.Build
import android.service.notification.NotificationListenerService
import android.view.WindowManager
import com.tools.control.center.simplecontrol.ios26.controller.ControlCenterActions
import com.tools.control.center.simplecontrol.ios26.controller.FlashlightController
import com.tools.control.center.simplecontrol.ios26.controller.MainViewController
import com.tools.control.center.simplecontrol.ios26.controller.FlashChangeResult
import com.tools.control.center.simplecontrol.ios26.screen.Constant

/**
 * The control center's service: a notification listener (so it may read the active media
 * sessions) that is also started with "data_id_notification" commands, and owns the overlays
 * through MainViewController.
 */
class NotificationService : NotificationListenerService() {

    companion object {
        /** Action of the blur broadcast the background screen sends; it sets it before sending. */
        @JvmStatic
        var PROGRESS_ACTION: String = ""
    }

    var mainViewController: MainViewController? = null
    /**
     * Both blur actions lead to the same wallpaper refresh, because the intent's action is not
     * checked. The receiver uses the field rather than controller(), so a broadcast that arrives
     * before any controller exists does nothing.
     */
    private val blurReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mainViewController?.getWallpaper()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The overlay windows cover the real display: its size is kept where the controller reads it.
        val point = Point()
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(point)
        // apply stores the values in memory at once and writes them to disk in the background.
        getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit()
            .putInt("width_s", point.x).putInt("height_s", point.y).apply()
        val filter = IntentFilter(Constant.OPEN_BLUR)
        filter.addAction(Constant.CLOSE_BLUR)
        // From API 33 the export flag can be passed; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(blurReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(blurReceiver, filter)
        }
        // The handle comes back with the service when the control center is on.
        if (getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("ena_control_center", false)) {
            controller().addViewStart()
        }
    }

    /**
     * Created lazily and kept in the field, so later calls reuse the same instance. Every caller
     * here runs on the main thread.
     */
    private fun controller(): MainViewController {
        return mainViewController ?: MainViewController(this, ControlCenterActions(this, 21),
            FlashlightController(this, FlashChangeResult(this))).also { mainViewController = it }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This wallpaper refresh is independent of the code below, so one command can do both.
        if (intent?.hasExtra(Constant.EVENT) == true) {
            controller().getWallpaper()
        }
        // A null intent, which is what a START_STICKY restart delivers, or a missing extra (read
        // as 0) matches no branch. Codes 10 and 18 share the resize branch. Code 12 uses the
        // field, so it does not create a controller only to remove its views.
        when (intent?.getIntExtra("data_id_notification", 0)) {
            11 -> controller().addViewStart()
            // The control center turned off: the panel and the handle go.
            12 -> mainViewController?.run { removeViewControl(); removeStart() }
            13 -> controller().updateNightShift()
            10, 18 -> controller().changeSizeViewStart()
            // The ?. skips the update when the controller has no panel view.
            14 -> controller().mViewControlCenter?.updateControls()
            23, 24 -> controller().getWallpaper()
        }
        // If the process is killed, the system recreates the service. onCreate then restores the
        // handle from ena_control_center.
        return START_STICKY
    }

    /**
     * The receiver is unregistered first, so no broadcast can reach the controller while its views
     * are being removed.
     */
    override fun onDestroy() {
        unregisterReceiver(blurReceiver)
        mainViewController?.removeViewControl()
        mainViewController?.removeStart()
        super.onDestroy()
    }
}
