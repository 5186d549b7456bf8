package com.tools.control.center.simplecontrol.ios26.util

import android.content.Context
import com.fenneria.liquidglass.LiquidGlassViewConfig

/** The default glass of [LiquidGlassViewConfig.makeDefault] with corners of [radiusDp] dp. */
fun liquidGlassConfigViewWithRadius(radiusDp: Int, context: Context): LiquidGlassViewConfig =
    LiquidGlassViewConfig.makeDefault(context).apply {
        cornerRadiusPx = radiusDp * context.resources.displayMetrics.density
    }
