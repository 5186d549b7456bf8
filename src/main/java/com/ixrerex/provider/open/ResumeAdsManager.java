/*
 * Declares activity and foreground lifecycle hooks plus disableOneTime on top of the base,
 * full-screen and clearable contracts; unlike the open and native types, it is not a loader.
 */
package com.ixrerex.provider.open;

import android.app.Activity;

import com.ixrerex.provider.base.BaseAdsManager;
import com.ixrerex.provider.base.ClearableAdsManager;
import com.ixrerex.provider.base.FullScreenAdsManager;

public interface ResumeAdsManager extends BaseAdsManager, FullScreenAdsManager, ClearableAdsManager {
    void disableOneTime();

    void onActivityPaused();

    void onActivityResumed(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityStopped();

    void onMoveToForeground();
}
