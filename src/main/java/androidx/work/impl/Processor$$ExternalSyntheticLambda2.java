package androidx.work.impl;

import android.app.Application;
import android.content.SharedPreferences;

import com.ixrerex.events.common.EventConfig;

/**
 * The constructor id picks the task run: 29 counts one more run of the app for the events.
 */
public final class Processor$$ExternalSyntheticLambda2 implements Runnable {
	public final int $r8$classId;
	public final Object f$0;
	public final Object f$1;

	public Processor$$ExternalSyntheticLambda2(int classId, Object first, Object second) {
		this.$r8$classId = classId;
		this.f$0 = first;
		this.f$1 = second;
	}

	@Override
	public final void run() {
		switch (this.$r8$classId) {
			case 29: {
				EventConfig eventConfig = (EventConfig) this.f$0;
				SharedPreferences prefs = EventConfig.getPref((Application) this.f$1);
				int runCount = prefs.getInt("app_run_count", 0) + 1;
				prefs.edit().putInt("app_run_count", runCount).apply();
				eventConfig.mAppRunCount = runCount;
				return;
			}
		}
	}
}
