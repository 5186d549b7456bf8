/*
 * Base for analytics events: a name and a parameter Bundle that push either logs, in debug mode,
 * or enriches and sends to Firebase Analytics. Before sending, it adds the days since the first
 * recorded push, the cached launch count and, when a subclass supplies a key, whether that key has
 * been seen. The key is stored only after logging. Every push that has a name ends by calling
 * EventConfig.customPush.
 */
package com.ixrerex.events.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrerex.events.common.EventConfig;

import java.util.ArrayList;
import java.util.HashSet;

abstract public class BaseEvent {

	public Object bundle;
	public Object eventName;

	public BaseEvent(Object bundle, Object eventName) {
		this.bundle = bundle;
		this.eventName = eventName;
	}

	public BaseEvent(int type) {
		// Type 5 leaves bundle null and makes eventName a list; every other type gets an empty
		// Bundle and an empty name.
		switch (type) {
			case 5:
				this.eventName = new ArrayList<>();
				return;
			default:
				this.bundle = new Bundle();
				this.eventName = "";
				return;
		}
	}

	public String getFirstTimeTrackingKey() {
		return "";
	}

	public void push(final Context context) {
		if (TextUtils.isEmpty((String) eventName)) {
			Log.e("BaseEvent", "EventName cannot be empty");
			return;
		}

		String mEventName = (String) eventName;
		final EventConfig mEventConfig = EventConfig.getInstance();
		boolean mDebug = mEventConfig.mDebug;
		Bundle mBundle = (Bundle) bundle;
		if (!mDebug) {
			// Send firebase event
			try {
				// Event info in firebase
				{
					// Default info
					// Day start using app
					final SharedPreferences mPrefs = EventConfig.getPref(context);
					long startTime = mPrefs.getLong("first_install_time", -1);
					// The first non-debug push records its own time as the start, so that push
					// reports day 0.
					if (startTime <= 0) {
						startTime = System.currentTimeMillis();
						mPrefs.edit().putLong("first_install_time", startTime).apply();
					}
					// Whole days elapsed, rounded down: 36 hours after the start gives 1.
					final int activeDay = (int) ((System.currentTimeMillis() - startTime) / (1000 * 60 * 60 * 24));
					mBundle.putString("active_day", String.valueOf(activeDay));
					// Launch count

					final int    mAppRunCount  = mEventConfig.mAppRunCount;
					// Read from preferences once, defaulting to 0, then cached; nothing here
					// increments it.
					mEventConfig.mAppRunCount = mAppRunCount == -1 ? EventConfig.getPref(mEventConfig.mContext).getInt("app_run_count", 0) : mEventConfig.mAppRunCount;
					mBundle.putString("app_run_count", String.valueOf(mEventConfig.mAppRunCount));
					// Is first time.
					String firstTimeKey = getFirstTimeTrackingKey(); // may be ""
					if (!TextUtils.isEmpty(firstTimeKey)) {
						if(mEventConfig.mFirstEvents == null) {
							mEventConfig.mFirstEvents = new HashSet<>();
							mEventConfig.mFirstEvents.addAll(EventConfig.getPref(mEventConfig.mContext).getStringSet("first_events", new HashSet<>()));
						}
						// Checked before logging, and the key is recorded after, so the first push
						// of a key sends true and later ones send false.
						mBundle.putBoolean("is_first_event", !mEventConfig.mFirstEvents.contains(firstTimeKey));
					}
				}
				FirebaseAnalytics.getInstance(context).logEvent(mEventName, mBundle);

				// Adding first time tracking
				if(!TextUtils.isEmpty(getFirstTimeTrackingKey())) {
					mEventConfig.addFirstEvent(context, getFirstTimeTrackingKey());
				}
			} catch (Exception e) {
				Log.e("BaseEvent", "push: error", e);
			}

			if (mEventConfig.mLogCatEvent) {
				Log.d("BaseEvent", "push: " + mEventName + ' ' + mBundle.toString());
			}
		} else {
			// Debug mode only logs the event
			Log.d("BaseEvent", "push: " + mEventName + ' ' + mBundle.toString());
		}
		// send the event to the custom pushers
		mEventConfig.customPush();
	}
}
