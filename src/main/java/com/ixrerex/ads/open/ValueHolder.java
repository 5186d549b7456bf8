/*
 * Has two roles. It is a mutable box that callbacks and tasks share to pass a value or clear it,
 * and it is a BaseAdMobData view of an InterstitialAd. Every ad method checks for null first. An
 * empty holder therefore reports unavailable, an empty unit id and no response info, and it
 * ignores callbacks and show.
 */
package com.ixrerex.ads.open;

import android.app.Activity;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixrerex.ads.common.CustomFullScreenCallback;

/**
 * Holds one value. With id 13 the value is an InterstitialAd and this is its BaseAdMobData;
 * with id 14 it is a plain slot the ad callbacks clear after use.
 */
public final class ValueHolder implements BaseAdMobData {
    /**
     * Callers set this to null to let go of what it holds.
     */
    public Object value;

    public ValueHolder(int classId) {
    }

    public ValueHolder(Object value, int classId) {
        this.value = value;
    }

    @Override
    public boolean isAvailable() {
        // Available only means the holder is not empty. The ad's own state is not checked.
        return value != null;
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }

    @Override
    public String getAdUnitId() {
        // Any non-null value is cast to InterstitialAd, so a holder used as a plain slot must not
        // be asked for ad data while it holds something else.
        return value != null ? ((InterstitialAd) value).getAdUnitId() : "";
    }

    @Override
    public ResponseInfo getResponseInfo() {
        return value != null ? ((InterstitialAd) value).getResponseInfo() : null;
    }

    @Override
    public void setFullscreenContentCallback(CustomFullScreenCallback callback) {
        if (value != null) {
            ((InterstitialAd) value).setFullScreenContentCallback(callback);
        }
    }

    @Override
    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        if (value != null) {
            ((InterstitialAd) value).setOnPaidEventListener(onPaidEventListener);
        }
    }

    @Override
    public void show(Activity activity) {
        if (value != null) {
            ((InterstitialAd) value).show(activity);
        }
    }
}
