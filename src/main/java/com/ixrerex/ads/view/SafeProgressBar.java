/*
 * A ProgressBar that catches any Exception thrown while restoring saved view state and logs it as
 * a warning, so the view keeps its defaults instead of failing.
 */
package com.ixrerex.ads.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ProgressBar;

public final class SafeProgressBar extends ProgressBar {

	public SafeProgressBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onRestoreInstanceState(final Parcelable state) {
		try {
			super.onRestoreInstanceState(state);
		} catch (final Exception e) {
			Log.w("SafeProgressBar", "onRestoreInstanceState: ", e);
		}
	}
}
