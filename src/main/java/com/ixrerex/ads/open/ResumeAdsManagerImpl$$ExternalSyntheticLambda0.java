package com.ixrerex.ads.open;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.google.android.gms.tasks.zza;
import com.ixrerex.ads.nativead.NativeHelper$$ExternalSyntheticLambda7;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.config.AppConfig;

import java.util.Optional;

import kotlin.time.DurationKt;

/**
 * Two behaviours selected by classId. 0 runs the dismissal cleanup; any other value runs the
 * delayed show for the activity in holder.
 */
public final class ResumeAdsManagerImpl$$ExternalSyntheticLambda0 implements Runnable {
    public final int classId;
    public final ResumeAdsManagerImpl manager;
    public final zza holder;

    public ResumeAdsManagerImpl$$ExternalSyntheticLambda0(ResumeAdsManagerImpl manager, zza holder, int classId) {
        this.classId = classId;
        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (classId) {
            // Same steps as the dismiss callback in showAdIfAvailable. Here holder must carry the
            // dialog.
            case 0: {
                // Ad dismissed: reset state and close the loading dialog
                ResumeAdsManagerImpl resumeAdsManagerImpl = manager;
                resumeAdsManagerImpl.appOpenAd = null;
                resumeAdsManagerImpl.isShowingAd = false;
                Log.d("ResumeAdsManagerImpl", "onAdDismissedFullScreenContent.");
                AppConfig.getInstance().getBoolean("disable_ads_resume");
                AdManagerProvider.getInstance().getInterLoadManager().disableInterShowOneTime();
                zza dialogHolder = holder;
                DurationKt.safeDismissDialog((Dialog) dialogHolder.zza);
                dialogHolder.zza = null;
                return;
            }
            // Here holder carries an activity. Nothing happens once it has been cleared to null.
            default: {
                ResumeAdsManagerImpl resumeAdsManagerImpl = manager;
                // The result is unused. The call throws NullPointerException when manager is null.
                resumeAdsManagerImpl.getClass();
                zza activityHolder = holder;
                Optional.ofNullable((Activity) activityHolder.zza)
                        .ifPresent(new NativeHelper$$ExternalSyntheticLambda7(6, resumeAdsManagerImpl, activityHolder));
                return;
            }
        }
    }
}
