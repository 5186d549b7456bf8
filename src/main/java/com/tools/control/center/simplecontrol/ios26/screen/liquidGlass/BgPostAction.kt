/*
 * Builds the glass pane in code and adds it through the activity's WindowManager as a full-screen
 * translucent window. The pane's size comes from the background's measured width and the display
 * density. The pane draws from the background through attachTarget, and the root frame, not the
 * pane, takes the touches.
 */
package com.tools.control.center.simplecontrol.ios26.screen.liquidGlass

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import com.fenneria.liquidglass.LiquidGlassRelativeLayout
import com.tools.control.center.simplecontrol.ios26.util.liquidGlassConfigViewWithRadius

/**
 * Runs once the liquid-glass screen's background is laid out: puts a glass pane over it in a window
 * of its own (LiquidGlassOverlay.sOverlayRoot), a card for type 1, else a round lens; dragging
 * on the window moves the pane (LiquidGlassTouchListener).
 */
class BgPostAction(private val type: Int, private val activity: LiquidGlassActivity) : Runnable {
    override fun run() {
        val background = activity.viewBgControl
        val density = activity.resources.displayMetrics.density
        // At density 3 with a 1080 px background, type 1 gives an 864 x 600 px card with 90 px
        // corners. Any other type gives a 540 x 540 px square with 270 px corners, half its side,
        // so it shows as a circle.
        val radiusDp = if (type == 1) 30 else 90
        val glass = LiquidGlassRelativeLayout(activity)
        glass.setLiquidGlassConfig(liquidGlassConfigViewWithRadius(radiusDp, activity))
        glass.attachTarget(background)
        val root = FrameLayout(activity)
        // Reads background.width, so this must run after layout. Before layout the width is 0, and
        // a type 1 card would be 0 px wide.
        val width = if (type == 1) (background.width * 0.8f).toInt() else (180 * density).toInt()
        val height = if (type == 1) (200 * density).toInt() else (180 * density).toInt()
        root.addView(glass, FrameLayout.LayoutParams(width, height, Gravity.CENTER))
        root.setOnTouchListener(LiquidGlassTouchListener(glass, background.width, background.height))
        // With flags 0 and MATCH_PARENT the window spans the screen and receives touches, which
        // reach the root's listener.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.TRANSLUCENT
        )
        activity.windowManager.addView(root, params)
        LiquidGlassOverlay.sOverlayRoot = root
    }
}
