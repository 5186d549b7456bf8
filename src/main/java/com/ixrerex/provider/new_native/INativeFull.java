/*
 * Combines loader, base, clearable, full-screen and screening contracts into one full-screen
 * native type. On top of them it adds a last-show timestamp and two show overloads that take an
 * Activity and report a boolean result through the listener.
 */
package com.ixrerex.provider.new_native;

import android.app.Activity;

import com.ixrerex.provider.base.BaseAdsManager;
import com.ixrerex.provider.base.ClearableAdsManager;
import com.ixrerex.provider.base.FullScreenAdsManager;
import com.ixrerex.provider.base.LoadTogetherHelper;
import com.ixrerex.provider.base.NextActionWithResultListener;
import com.ixrerex.provider.base.ScreeningAdsManager;

public interface INativeFull extends LoadTogetherHelper.Loader, BaseAdsManager, ClearableAdsManager, FullScreenAdsManager, ScreeningAdsManager {
    long getLastShowTime();

    void show(Activity activity, NextActionWithResultListener nextActionWithResultListener, boolean flag);

    /**
     * Differs from the three-argument overload only by the extra secondFlag.
     */
    void show(Activity activity, NextActionWithResultListener nextActionWithResultListener, boolean flag, boolean secondFlag);
}
