package com.ixrerex.ads.open;

import android.app.Activity;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixrerex.ads.common.CustomFullScreenCallback;

/**
 * Holds one value in zza. With id 13 the value is an InterstitialAd and this is its BaseAdMobData;
 * with id 14 it is a plain slot the ad callbacks clear after use.
 */
public final class zza implements BaseAdMobData {
    public Object zza;

    public zza(int classId) {
    }

    public zza(Object value, int classId) {
        zza = value;
    }

    @Override
    public boolean isAvailable() {
        return zza != null;
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }

    @Override
    public String getAdUnitId() {
        return zza != null ? ((InterstitialAd) zza).getAdUnitId() : "";
    }

    @Override
    public ResponseInfo getResponseInfo() {
        return zza != null ? ((InterstitialAd) zza).getResponseInfo() : null;
    }

    @Override
    public void setFullscreenContentCallback(CustomFullScreenCallback callback) {
        if (zza != null) {
            ((InterstitialAd) zza).setFullScreenContentCallback(callback);
        }
    }

    @Override
    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        if (zza != null) {
            ((InterstitialAd) zza).setOnPaidEventListener(onPaidEventListener);
        }
    }

    @Override
    public void show(Activity activity) {
        if (zza != null) {
            ((InterstitialAd) zza).show(activity);
        }
    }
}
