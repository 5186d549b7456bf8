package com.airbnb.lottie;

import android.app.Activity;
import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The constructor id picks the task run: 23 sets up analytics off the main thread, so the first
 * event does not wait for it; 27 closes the guide overlay.
 */
public final class LottieTask$$ExternalSyntheticLambda0 implements Runnable {
	public final int $r8$classId;
	public final Object f$0;

	public LottieTask$$ExternalSyntheticLambda0(Object first, int classId) {
		this.$r8$classId = classId;
		this.f$0 = first;
	}

	@Override
	public final void run() {
		switch (this.$r8$classId) {
			case 23:
				FirebaseAnalytics.getInstance((Application) this.f$0);
				return;
			case 27:
				((Activity) this.f$0).finish();
				return;
		}
	}
}
