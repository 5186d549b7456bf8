/*
 * Defers native ad work onto the helper's UI scheduling. Kind 0 builds the ad view and posts
 * either the normal population task or, if building throws, a fallback task. Both go through
 * safeUpdateUi under the same session. Other kinds wrap a Runnable and run it only while that
 * session is still current.
 */
package com.ixrerex.ads.nativead;

import android.util.Log;

import com.ixrerex.ads.open.AdsPostedTask;

import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Runs one deferred task chosen by kind: 0 builds a native ad view, and any other kind runs a UI
 * update guarded by session.
 */
public final class NativeHelperRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Stamp compared with the helper's current session, so work from an older apply is dropped.
     */
    public final int session;

    public NativeHelperRunnable(NativeHelper nativeHelper, NativeAdsData data, int session) {
        this.kind = 0;
        this.first = nativeHelper;
        this.second = data;
        this.session = session;
    }

    /**
     * The argument order differs from the field order; kind 0 through this constructor still needs
     * a helper first and a NativeAdsData second.
     */
    public NativeHelperRunnable(Object first, int session, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.session = session;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                NativeAdsData adData = (NativeAdsData) second;
                int sess = this.session;
                NativeHelper nativeHelper = (NativeHelper) this.first;
                try {
                    // If building the view throws, the fallback AdsPostedTask is posted under the
                    // same session instead of the normal task.
                    NativeAdView nav = nativeHelper.createNativeView(adData.nativeAd);
                    nativeHelper.safeUpdateUi(sess, new NativeHelperTask(nativeHelper, sess, nav, adData, 0));
                } catch (Exception e) {
                    Log.w("NativeHelper", "applyNative: ", e);
                    nativeHelper.safeUpdateUi(sess, new AdsPostedTask(25, nativeHelper, adData));
                }
                break;
            default:
                NativeHelper helper = (NativeHelper) this.first;
                Runnable run = (Runnable) this.second;
                // Only runs while the helper is alive and the session is still the current one.
                if (!helper.mCleared && this.session == helper.mCurrentApplyNativeSession) {
                    try {
                        run.run();
                    } catch (Exception e) {
                        Log.w("NativeHelper", "safeUpdateUi: ", e);
                    }
                }
                break;
        }
    }
}
