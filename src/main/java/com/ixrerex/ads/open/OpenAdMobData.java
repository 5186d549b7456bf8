/*
 * Adapts an AppOpenAd to BaseAdMobData and always reports the type "app_open". Each method checks
 * the public appOpenAd field first. With no ad set, the wrapper reports itself unavailable,
 * returns an empty unit id and null response info, and quietly ignores callback, listener and show
 * calls.
 */
package com.ixrerex.ads.open;

import android.app.Activity;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ixrerex.ads.common.CustomFullScreenCallback;

public final class OpenAdMobData implements BaseAdMobData {

    /**
     * Public and mutable: setting it to null makes the wrapper unavailable without any other
     * change.
     */
    public AppOpenAd appOpenAd;

    @Override
    public boolean isAvailable() {
        return appOpenAd != null;
    }

    @Override
    public String getAdType() {
        return "app_open";
    }

    @Override
    public String getAdUnitId() {
        return appOpenAd != null ? appOpenAd.getAdUnitId() : "";
    }

    @Override
    public ResponseInfo getResponseInfo() {
        return appOpenAd != null ? appOpenAd.getResponseInfo() : null;
    }

    @Override
    public void setFullscreenContentCallback(CustomFullScreenCallback callback) {
        if (appOpenAd != null) {
            appOpenAd.setFullScreenContentCallback(callback);
        }
    }

    @Override
    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        if (appOpenAd != null){
            appOpenAd.setOnPaidEventListener(onPaidEventListener);
        }
    }

    @Override
    public void show(Activity activity) {
        if (appOpenAd != null) {
            appOpenAd.show(activity);
        }
    }
}
