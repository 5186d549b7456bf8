/*
 * Hosts the start-page library's wallpaper picker inside this activity's own layout, binding it to
 * the views under R.id.root. The activity passes itself to WallpaperPickCallback and
 * BaseStartPageClickListener as their argument. The pick lives in the two public fields, and
 * startMain turns it into the saved gallery wallpaper before it opens SettingActivity and closes
 * this screen.
 */
package com.tools.control.center.simplecontrol.ios26.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrerex.events.common.EventScreen
import com.ixrerex.provider.config.AppConfigNextActionListener
import com.ixrerex.started.databinding.StartPageWallpaperLayoutBinding
import com.ixrerex.started.startpage.BaseStartPageClickListener
import com.ixrerex.started.startpage.adapter.WallpaperPickCallback
import com.ixrerex.started.startpage.adapter.WallpaperViewHolder
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.util.saveGalleryWallpaper
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import java.io.File

/**
 * First-run wallpaper step after the start pages. Done runs the start inter, then
 * AppConfigNextActionListener 2 (main screen with the pick, or settings without one); Skip runs 2 without one.
 */
class StartBackgroundActivity : AppCompatActivity(), EventScreen {
    /**
     * Both fields start at -1 until a pick is recorded. startMain reads only selectedWallpaperRes,
     * and it reads it as a drawable resource id.
     */
    var selectedWallpaperRes = -1
    var selectedWallpaperIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so whatever it changes is already in place when the layout
        // inflates.
        AppSettings.updateLanguage(this)
        setContentView(R.layout.activity_start_background)
        // The generated bind method throws when a view the binding requires is missing under
        // R.id.root.
        WallpaperViewHolder(StartPageWallpaperLayoutBinding.bind(findViewById<ConstraintLayout>(R.id.root)))
            .initItem(WallpaperPickCallback(this)) { AppConfigNextActionListener(this, 2).onNextAction() }
        findViewById<View>(R.id.done_btn).setOnClickListener(BaseStartPageClickListener(this, 5))
    }

    fun startMain() {
        // The pick becomes the gallery wallpaper that the panel reads (the caller sets state_wall 4).
        val metrics = resources.displayMetrics
        // Example: on a 1080 x 2400 display the drawable is drawn into a 1080 x 2400 bitmap, which
        // saveGalleryWallpaper scales by 1920/2400 = 0.8 to 864 x 1920. A null drawable skips the
        // save but still opens SettingActivity.
        ContextCompat.getDrawable(this, selectedWallpaperRes)?.let {
            saveGalleryWallpaper(it.toBitmap(metrics.widthPixels, metrics.heightPixels), File(filesDir, "image_gallery${System.currentTimeMillis()}.jpg"))
        }
        startActivity(Intent(this, SettingActivity::class.java))
        finish()
    }

    override fun getScreen() = "start_background_scr"

    override fun getContext(): Context = this
}
