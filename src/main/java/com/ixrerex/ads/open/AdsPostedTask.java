/*
 * One Runnable bundles three deferred actions. id picks the action, and f0 and f1 are cast to that
 * action's types, so the constructor arguments must match the id. For 27 they are a NativeHelper
 * and a NoAdsModel. For 28 they are an OpenOrInterAdsManager and a ValueHolder. For 29 they are an
 * EventConfig and a Context. Any other id does nothing.
 */
package com.ixrerex.ads.open;

import android.app.Activity;
import android.content.SharedPreferences;

import com.ixrerex.ads.nativead.NativeHelper;
import com.ixrerex.events.common.EventConfig;
import com.ixrerex.provider.model.NoAdsModel;

/**
 * One Runnable for several callers, chosen by id: 27 shows the cross ad without a prepared view,
 * 28 shows the held splash ad on the held activity, 29 counts an app run.
 */
public final class AdsPostedTask implements Runnable {
    private final int id;
    private final Object f0;
    private final Object f1;

    public AdsPostedTask(int id, Object f0, Object f1) {
        this.id = id;
        this.f0 = f0;
        this.f1 = f1;
    }

    @Override
    public void run() {
        switch (id) {
            case 27:
                ((NativeHelper) f0).applyProAdsView((NoAdsModel) f1, null);
                return;
            case 28: {
                ValueHolder activityHolder = (ValueHolder) f1;
                ((OpenOrInterAdsManager) f0).appOpenAd.show((Activity) activityHolder.value);
                // The holder is emptied after show, so it no longer refers to the activity.
                activityHolder.value = null;
                return;
            }
            case 29: {
                SharedPreferences prefs = EventConfig.getPref((android.content.Context) f1);
                // The counter is read, incremented and written back. Example: a stored 4 becomes
                // 5, and the missing key counts as 0, so the first run stores 1.
                int runCount = prefs.getInt("app_run_count", 0) + 1;
                prefs.edit().putInt("app_run_count", runCount).apply();
                ((EventConfig) f0).mAppRunCount = runCount;
                return;
            }
            default:
        }
    }
}
