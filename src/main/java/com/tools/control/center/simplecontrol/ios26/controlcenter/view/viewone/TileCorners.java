/*
 * Sets a drawable's corner radius as a fraction of a size, and its fill colour, in one call.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone;

import android.graphics.drawable.GradientDrawable;

/** Rounds a tile's background to size * numerator / denominator and fills it with the colour. */
public final class TileCorners {
	public static void roundAndFill(float size, float numerator, float denominator, GradientDrawable drawable, int color) {
		// Size 120 with 1/4 gives a radius of 30.
		drawable.setCornerRadius(size * numerator / denominator);
		drawable.setColor(color);
	}
}
