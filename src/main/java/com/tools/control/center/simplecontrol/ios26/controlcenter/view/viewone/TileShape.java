/*
 * Creates an empty GradientDrawable set to the given GradientDrawable shape constant, ready for
 * callers to round and colour.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone;

import android.graphics.drawable.GradientDrawable;

/** The rounded backgrounds of the control center's tiles start as a plain drawable of this shape. */
public final class TileShape {
	public static GradientDrawable newDrawable(int shape) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(shape);
		return drawable;
	}
}
