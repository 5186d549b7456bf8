/*
 * Builds a screen in code: a white full-size frame holds a full-screen ViewBgControl and a
 * progress bar at the bottom. The int extra "t" is passed to a BgPostAction, which is posted to
 * run after onCreate. On destroy, any overlay root stored in LiquidGlassOverlay is removed from
 * the window manager and cleared.
 */
package com.tools.control.center.simplecontrol.ios26.screen.liquidGlass

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.tools.control.center.simplecontrol.ios26.controlcenter.view.ViewBgControl

class LiquidGlassActivity : AppCompatActivity() {
    lateinit var mainFrameLayout: FrameLayout
    lateinit var viewBgControl: ViewBgControl
    lateinit var frameLayout: FrameLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This falls back to 1 when the intent has no "t" extra.
        val type = intent.getIntExtra("t", 1)

        mainFrameLayout = FrameLayout(this)
        frameLayout = FrameLayout(this)
        frameLayout.setBackgroundColor(Color.WHITE)
        mainFrameLayout.addView(frameLayout, FrameLayout.LayoutParams(-1,-1))
        // -1 is MATCH_PARENT, so both frames fill the window.
        setContentView(mainFrameLayout, FrameLayout.LayoutParams(-1,-1))
        viewBgControl = ViewBgControl(this)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        params.leftMargin = 0
        params.rightMargin = 0
        params.topMargin = 0
        frameLayout.addView(viewBgControl, params)
        val progressBar = ProgressBar(this)
        val p = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        p.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        // The margin is 20 raw pixels, not dp.
        p.bottomMargin = 20
        frameLayout.addView(progressBar, p)
        viewBgControl.visibility = View.VISIBLE
        // The post queues the action on the main thread, so it runs after onCreate returns.
        viewBgControl.post(BgPostAction(type, this))
    }
    override fun onDestroy() {
        // The removal happens before super.onDestroy, and the static field is nulled so that a
        // later destroy skips the removal.
        if(LiquidGlassOverlay.sOverlayRoot != null){
            windowManager.removeViewImmediate(LiquidGlassOverlay.sOverlayRoot)
            LiquidGlassOverlay.sOverlayRoot = null
        }
        super.onDestroy()
    }

}
