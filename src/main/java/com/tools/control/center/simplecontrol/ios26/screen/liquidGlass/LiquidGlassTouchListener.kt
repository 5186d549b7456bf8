/*
 * Moves a LiquidGlassRelativeLayout so that it follows the finger while the finger is dragged.
 */
package com.tools.control.center.simplecontrol.ios26.screen.liquidGlass

import android.view.MotionEvent
import android.view.View

import com.fenneria.liquidglass.LiquidGlassRelativeLayout

internal class LiquidGlassTouchListener(private var containerView: LiquidGlassRelativeLayout, private var mDeviceWidth: Int, private var mDeviceHeight: Int) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (event.action) {
            // Returning true here is what lets the listener receive the later MOVE events.
            MotionEvent.ACTION_DOWN -> {
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // With width 1080 and a touch at x 700, translationX becomes 160.
                val x = event.x - mDeviceWidth / 2.0f
                val y = event.y - mDeviceHeight / 2.0f
                containerView.translationX = x
                containerView.translationY = y
            }
        }
        return false
    }


}
