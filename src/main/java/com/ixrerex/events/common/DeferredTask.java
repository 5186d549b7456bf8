/*
 * A Runnable whose id chooses one of two calls on target: warming up FirebaseAnalytics for an
 * Application, or finishing an Activity. Other ids do nothing.
 */
package com.ixrerex.events.common;

import android.app.Activity;
import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The constructor id picks the task run: 23 sets up analytics off the main thread, so the first
 * event does not wait for it; 27 closes the guide overlay.
 */
public final class DeferredTask implements Runnable {
	public final int id;
	public final Object target;

	public DeferredTask(Object target, int id) {
		this.id = id;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (this.id) {
			case 23:
				// The returned instance is dropped, because only the setup matters.
				FirebaseAnalytics.getInstance((Application) this.target);
				return;
			case 27:
				((Activity) this.target).finish();
				return;
		}
	}
}
