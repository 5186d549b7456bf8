/*
 * Click handler for a cross-promotion link. It records a cross-ads event with the clicked view's
 * context and opens the target as an app package for kind 0 or as a link for any other kind. It
 * then asks the resume-ads manager to disable itself once. The open step runs only after the event
 * is pushed.
 */
package com.ixrerex.ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixrerex.provider.config.AdManagerProvider;

public final class NativeHelperLinkClickListener implements View.OnClickListener {
    public final int kind;
    public final String eventName;
    public final String eventSuffix;
    public final Activity activity;
    public final String target;
    /**
     * Passed unchanged to NativeHelper's open methods next to the chosen context; this class
     * doesn't use it otherwise.
     */
    public final Context fallbackContext;

    public NativeHelperLinkClickListener(String eventName, String eventSuffix, Activity activity, String target, Context fallbackContext, int kind) {
        this.kind = kind;
        this.eventName = eventName;
        this.eventSuffix = eventSuffix;
        this.activity = activity;
        this.target = target;
        this.fallbackContext = fallbackContext;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                NativeHelper.pushCrossAdsEvent(view.getContext(), eventName, eventSuffix);
                // The stored activity wins; the clicked view's context is used only when no
                // activity was given.
                Context openContext = (activity == null) ? view.getContext() : activity;
                NativeHelper.openAppPackage(openContext, target, fallbackContext);
                AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime();
                break;
            default:
                NativeHelper.pushCrossAdsEvent(view.getContext(), eventName, eventSuffix);
                // Same context rule as kind 0; only the open call differs.
                Context openContext2 = (activity == null) ? view.getContext() : activity;
                NativeHelper.openLink(openContext2, target, fallbackContext);
                AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime();
                break;
        }
    }
}
