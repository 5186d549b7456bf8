// Stand-in for Google Mobile Ads' RewardedAd: loads give a blank ad, show plays the callbacks and grants the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public final class RewardedAd {
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd() {
    }

    /**
     * Context, ad unit ID and request are ignored here, while Google Mobile Ads uses them to fetch
     * an ad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        MobileAds.answerLoad(() -> loadCallback.onAdLoaded(new RewardedAd()), loadCallback::onAdFailedToLoad);
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** No revenue: the listener is never called. */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    /**
     * The activity is ignored here, while Google Mobile Ads shows the ad over it.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MobileAds.answerShow(fullScreenContentCallback, () -> rewardListener.onUserEarnedReward(new RewardItem() {
        }));
    }
}
