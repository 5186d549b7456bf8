package com.ixrerex.ads.open;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.google.android.gms.tasks.zza;
import com.ixrerex.provider.base.NextActionListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Load-finished listener for the splash path. It shares finished and the holders with the timeout,
 * so only the first of the two shows.
 */
public final class ResumeAdsManagerImpl$$ExternalSyntheticLambda7 implements NextActionListener {
    public final ResumeAdsManagerImpl manager;
    public final AtomicBoolean finished;
    public final Handler handler;
    public final zza activityHolder;
    public final zza dialogHolder;

    public ResumeAdsManagerImpl$$ExternalSyntheticLambda7(ResumeAdsManagerImpl resumeAdsManagerImpl, AtomicBoolean atomicBoolean, Handler handler, zza activityHolder, zza dialogHolder) {
        this.manager = resumeAdsManagerImpl;
        this.finished = atomicBoolean;
        this.handler = handler;
        this.activityHolder = activityHolder;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onNextAction() {
        ResumeAdsManagerImpl resumeAdsManagerImpl = this.manager;
        resumeAdsManagerImpl.getClass();
        if (!this.finished.get()) {
            resumeAdsManagerImpl.trackSplashResumeDialog("start_show", true);
            this.finished.set(true);
            // Cancels the pending timeout on this handler.
            this.handler.removeCallbacksAndMessages(null);
            resumeAdsManagerImpl.showAdIfAvailable((Activity) this.activityHolder.zza, true, (Dialog) this.dialogHolder.zza);
            // Clearing the holders drops the activity and dialog references after the single show.
            this.dialogHolder.zza = null;
            this.activityHolder.zza = null;
        }
    }
}
