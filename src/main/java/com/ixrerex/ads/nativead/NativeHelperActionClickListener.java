/*
 * Handles a click on a native ad view and picks one of two actions by kind, reading its three
 * untyped slots as the types that action casts them to. Kind 0 sends a cross-ads event whose
 * suffix ends in "_buy_pro", then asks the resume-ads manager to disable itself once. Kind 1
 * collapses the ad: it hides the media and the third view, shrinks the ad view to its content and
 * hides the helper's shimmer.
 */
package com.ixrerex.ads.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixrerex.ads.common.ConsumerActions;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.model.NoAdsModel;

/**
 * Click handler chosen by kind: 0 records a buy-pro click, 1 collapses the ad after hiding media.
 */
public final class NativeHelperActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value other than 0 or 1 makes a click do nothing.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Always sets kind 0, so first is the activity and second and third are the strings passed on
     * to the event.
     */
    public NativeHelperActionClickListener(Activity activity, String str, String str2, NoAdsModel noAdsModel) {
        this.kind = 0;
        this.first = activity;
        this.second = str;
        this.third = str2;
    }

    /**
     * The objects passed must match the casts of the chosen kind, or onClick throws
     * ClassCastException.
     */
    public NativeHelperActionClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                String str = (String) third;
                // For third "banner" the suffix becomes "banner_buy_pro"; a null third throws
                // NullPointerException here.
                String suffix = str.concat("_buy_pro");
                NativeHelper.pushCrossAdsEvent((Activity) first, (String) second, suffix);
                AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime();
                return;
            case 1:
                NativeHelper nativeHelper = (NativeHelper) first;
                NativeViewElements nativeElements = (NativeViewElements) second;
                nativeElements.getMediaViewOptional().ifPresent(new ConsumerActions(13));
                ((View) third).setVisibility(View.GONE);
                View nativeAdView = nativeElements.mNativeView;
                ViewGroup.LayoutParams params = nativeAdView.getLayoutParams();
                // Layout params can be null, for example before the view is attached; then neither
                // the height nor the shimmer is changed.
                if (params != null) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    nativeAdView.setLayoutParams(params);
                    nativeHelper.mShimmerLayout.setVisibility(View.GONE);
                }
                return;
        }
    }
}
