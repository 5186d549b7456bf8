package com.google.gson.stream;

import android.graphics.drawable.GradientDrawable;

/** Rounds a tile's background to size * numerator / denominator and fills it with the colour. */
public final class JsonToken$EnumUnboxingLocalUtility {
	public static void m(float size, float numerator, float denominator, GradientDrawable drawable, int color) {
		drawable.setCornerRadius(size * numerator / denominator);
		drawable.setColor(color);
	}
}
