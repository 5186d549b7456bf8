/*
 * Two small view helpers. One takes the library's default glass config and changes only its corner
 * radius. The other labels the top bar's action button and sends its taps through
 * BaseStartPageClickListener, with TopBarAction wrapping the callback.
 */
package com.tools.control.center.simplecontrol.ios26.util

import android.content.Context
import com.fenneria.liquidglass.LiquidGlassViewConfig
import com.ixrerex.started.startpage.BaseStartPageClickListener
import com.tools.control.center.simplecontrol.ios26.screen.TopBarAction
import com.tools.control.center.simplecontrol.ios26.databinding.LayoutTopBarBinding

/** The default glass of [LiquidGlassViewConfig.makeDefault] with corners of [radiusDp] dp. */
fun liquidGlassConfigViewWithRadius(radiusDp: Int, context: Context): LiquidGlassViewConfig =
    LiquidGlassViewConfig.makeDefault(context).apply {
        // Converts dp to px on the default config before it is returned: at density 2.5, 30 dp
        // gives 75 px.
        cornerRadiusPx = radiusDp * context.resources.displayMetrics.density
    }

/** The top bar's action: its label and what a tap on it runs (BaseStartPageClickListener id 12). */
fun setAction(topBar: LayoutTopBarBinding, label: String?, onClick: () -> Unit) {
    // A null label leaves the button with no text.
    topBar.actionBtn.text = label
    topBar.actionBtn.setOnClickListener(BaseStartPageClickListener(TopBarAction(onClick), 12))
}
