/*
 * A user-action or screen event whose first-time key depends on classId; it always starts with an
 * empty Bundle and an empty name.
 */
package com.ixrerex.events.data;

import android.content.Context;
import android.os.Bundle;

import com.ixrerex.events.common.EventConfig;

public final class ActionEvent extends BaseEvent {

	public final int classId;

	public ActionEvent(int classId) {
		super(0);
		this.classId = classId;
	}

	@Override
	public String getFirstTimeTrackingKey() {
		switch (classId) {
			case 0:
				EventConfig.getInstance();
				final Bundle mBundle = (Bundle) this.bundle;
				// Builds screen|name, using "null" for a missing entry; screen "home" and action
				// "tap" give "home|tap".
				return String.valueOf(mBundle.getString("action_screen", "null") + '|' + mBundle.getString("action_name", "null"));
		}
		EventConfig.getInstance();
		return (String) eventName;
	}

	@Override
	public void push(final Context context) {
		switch (classId) {
			case 0:
				EventConfig.getInstance();
				super.push(context);
				return;
		}
		EventConfig.getInstance();
		super.push(context);
	}

	public ActionEvent screen(final String name) {
		// A screen name "home" becomes the event name "home_imp".
		eventName = name + "_imp";
		return this;
	}
}
