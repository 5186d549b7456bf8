/*
 * Interstitial contract that joins the shared base, full-screen and screening roles with its own
 * load and show steps. Each step is handed a NextActionListener, and forced variants sit beside
 * the plain ones.
 */
package com.ixrerex.provider.inter;

import android.app.Activity;

import com.ixrerex.provider.base.BaseAdsManager;
import com.ixrerex.provider.base.FullScreenAdsManager;
import com.ixrerex.provider.base.NextActionListener;
import com.ixrerex.provider.base.ScreeningAdsManager;

public interface InterLoadManager extends BaseAdsManager, FullScreenAdsManager, ScreeningAdsManager {
    void loadInter(NextActionListener listener);
    void forceLoadInter(NextActionListener listener);
    void showInter(Activity activity, NextActionListener listener);
    void forceShowInter(Activity activity, boolean forceLoad, NextActionListener listener);
    void disableInterShowOneTime();
    void updateConfig();
}
