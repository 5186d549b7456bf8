/*
 * A process-wide slot, exposed to Java as a plain static field, that BgPostAction fills with the
 * overlay root it adds.
 */
package com.tools.control.center.simplecontrol.ios26.screen.liquidGlass

import android.view.View

/** Holds the liquid-glass screen's overlay window root while it is shown (removed on destroy). */
object LiquidGlassOverlay {
    @JvmField
    var sOverlayRoot: View? = null
}
