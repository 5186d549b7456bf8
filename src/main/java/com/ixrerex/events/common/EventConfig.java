/*
 * Process-wide analytics settings and state, held by a lazily created singleton. init stores the
 * application, optionally starts Firebase, launches a background thread and queues a task on a
 * shared single-thread executor. init must run before addFirstEvent or any event push that reads
 * mContext. Debug mode is on by default, so events are only logged until mDebug is set to false.
 * mFirstEvents and mAppRunCount are loaded lazily from the "analytic-pref" preferences and shared
 * with the event classes.
 */
package com.ixrerex.events.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixrerex.ads.open.AdsPostedTask;

import com.google.firebase.FirebaseApp;
import com.ixrerex.ads.common.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executors;


public final class EventConfig {

	public static volatile EventConfig sInstance;

	public static synchronized EventConfig getInstance() {
		if (sInstance == null) sInstance = new EventConfig();
		return sInstance;
	}

	public Application mContext;
	public final ArrayList mCustomEventPushers = new ArrayList<>();

	public boolean mDebug = true;
	public boolean mLogCatEvent = false;

	public final void addFirstEvent(final Context context, final String key) {
		// Loads the stored key set on first use; it reads through mContext rather than the
		// argument, so init must have run.
		if (mFirstEvents == null) {
			mFirstEvents = new HashSet<>();
			mFirstEvents.addAll(getPref(mContext).getStringSet("first_events", new HashSet<>()));
		}

		if (!mFirstEvents.contains(key)) {
			mFirstEvents.add(key);
			getPref(context).edit().putStringSet("first_events", mFirstEvents).apply();
		}
	}

	public final void customPush() {
		final Iterator iterator = mCustomEventPushers.iterator();
		// With no registered pushers this does nothing; any entry makes it throw the error built
		// by UnsupportedPusher.
		if (iterator.hasNext()) throw UnsupportedPusher.error(iterator);
	}

	public HashSet<String> mFirstEvents = null;
	public int mAppRunCount = -1;

	public static SharedPreferences getPref(final Context context) {
		return context.getSharedPreferences("analytic-pref", Context.MODE_PRIVATE);
	}

	public final void init(final BaseApplication application, final boolean googleServiceWorking) {
		mContext = application;
		if (googleServiceWorking) FirebaseApp.initializeApp(application);

		new Thread(new DeferredTask(application, 23)).start();

		// Shared executors, created once
		final EventExecutors executors;
		synchronized (EventExecutors.class) {
			if (EventExecutors.sInstance == null) {
				final EventExecutors instance = new EventExecutors(1, false);
				instance.single = Executors.newSingleThreadExecutor();
				instance.pool = Executors.newFixedThreadPool(3);
				EventExecutors.sInstance = instance;
			}
			executors = EventExecutors.sInstance;
		}
		executors.single.execute(new AdsPostedTask(29, this, application));

		Log.d("EventCustomExtension", "customInitEvent: firebase");
	}
}
