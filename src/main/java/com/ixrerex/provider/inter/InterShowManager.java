/*
 * Narrower interstitial contract that only declares showing; loading comes through the
 * LoadTogetherHelper.Loader role rather than through a method here.
 */
package com.ixrerex.provider.inter;

import android.app.Activity;

import com.ixrerex.provider.base.BaseAdsManager;
import com.ixrerex.provider.base.FullScreenAdsManager;
import com.ixrerex.provider.base.LoadTogetherHelper;
import com.ixrerex.provider.base.NextActionListener;

public interface InterShowManager extends BaseAdsManager, FullScreenAdsManager, LoadTogetherHelper.Loader {
    void showInter(Activity activity, NextActionListener listener);
}
