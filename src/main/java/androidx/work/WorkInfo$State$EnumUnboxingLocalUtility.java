package androidx.work;

import android.graphics.drawable.GradientDrawable;

/** The rounded backgrounds of the control center's tiles start as a plain drawable of this shape. */
public final class WorkInfo$State$EnumUnboxingLocalUtility {
	public static GradientDrawable m(int shape) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(shape);
		return drawable;
	}
}
