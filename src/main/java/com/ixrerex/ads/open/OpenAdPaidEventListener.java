/*
 * Turns an ad paid event into revenue logging for one of three managers. onPaidEvent reads the
 * value in micros and the precision from AdValue. It logs them through Utils.logEventWithAds,
 * together with the stored unit id, network name, ad type and the ad source name from the response
 * info. It then pushes an ad_paid event through the owner's pushAdEvent. The kind set at
 * construction decides how the owner is cast and which screen and type are reported.
 */
package com.ixrerex.ads.open;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.ixrerex.provider.open.OpenAdsManager;

public final class OpenAdPaidEventListener implements OnPaidEventListener {
    // Selects the owner type: 0 open ads, 1 open-or-inter ads, 2 resume ads
    private final int kind;
    private final Object owner;
    private final Context context;
    private final String adUnitId;
    private final String networkName;
    private final String adType;
    private final ResponseInfo responseInfo;

    /**
     * The owner is typed as OpenAdsManager but cast to OpenAdsManagerImpl for kind 0 and to
     * OpenOrInterAdsManager for kind 1, so it must be the matching class. Any other kind takes the
     * resume path and casts to ResumeAdsManagerImpl.
     */
    public OpenAdPaidEventListener(OpenAdsManager owner, Context context, String adUnitId, String networkName, String adType, ResponseInfo responseInfo, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.adType = adType;
        this.responseInfo = responseInfo;
    }

    /**
     * Resume constructor: always sets kind 2. The last argument becomes adType.
     */
    public OpenAdPaidEventListener(ResumeAdsManagerImpl owner, Context context, String adUnitId, String networkName, ResponseInfo responseInfo, String type) {
        this.kind = 2;
        this.owner = owner;
        this.context = context;
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.responseInfo = responseInfo;
        this.adType = type;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        long value;
        String channel;
        // The response info is captured at construction, so the ad source name comes from the ad
        // as it was when the listener was built.
        ResponseInfo info = this.responseInfo;
        switch (this.kind) {
            case 0:
                OpenAdsManagerImpl openAdsManagerImpl = (OpenAdsManagerImpl) owner;
                value = adValue.getValueMicros();
                Utils.logEventWithAds(this.context, value, adValue.getPrecisionType(), this.adUnitId, this.networkName, this.adType, openAdsManagerImpl.screen, Utils.getAdSourceName(info));
                openAdsManagerImpl.pushAdEvent("ad_paid", this.adUnitId, value, adValue.getCurrencyCode());
                return;
            case 1:
                OpenOrInterAdsManager pInterAdsManager = (OpenOrInterAdsManager) owner;
                value = adValue.getValueMicros();
                Utils.logEventWithAds(this.context, value, adValue.getPrecisionType(), this.adUnitId, this.networkName, this.adType, pInterAdsManager.screen, Utils.getAdSourceName(info));
                // Maps the ad type to the channel name passed to the event. For example,
                // "app_open" becomes "openAd" and "rewarded_video" becomes "rewarded"; a null or
                // unrecognised type gives an empty string.
                if (this.adType == null) {
                    channel = "";
                } else {
                    switch (this.adType) {
                        case "app_open":
                            channel = "openAd";
                            break;
                        case "interstitial":
                            channel = "interstitial";
                            break;
                        case "banner":
                            channel = "banner";
                            break;
                        case "native":
                            channel = "native";
                            break;
                        case "rewarded_video":
                            channel = "rewarded";
                            break;
                        default:
                            channel = "";
                            break;
                    }
                }
                pInterAdsManager.pushAdEvent("ad_paid", channel, this.adUnitId, value, adValue.getCurrencyCode());
                return;
            default:
                // Resume path: logging ignores the stored ad type and always reports "app_open" on
                // the "resume" screen. The stored type is still passed as the second pushAdEvent
                // argument.
                ResumeAdsManagerImpl resumeAdsManagerImpl = (ResumeAdsManagerImpl) owner;
                value = adValue.getValueMicros();
                Utils.logEventWithAds(this.context, value, adValue.getPrecisionType(), this.adUnitId, this.networkName, "app_open", "resume", Utils.getAdSourceName(info));
                resumeAdsManagerImpl.pushAdEvent("ad_paid", this.adType, this.adUnitId, value, adValue.getCurrencyCode());
        }
    }
}
