package com.ixrerex.ads.common;

import android.app.Activity;
import android.app.Application;

import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.ixrerex.ads.consent.ConsentFormDismissAdapter;
import com.ixrerex.provider.base.NextActionListener;

/**
 * The consent manager the app registers (built with the Application), and the holder of the
 * continuation that AdsInit resumes with its result (built with that continuation).
 */
public final class zzad {
    public Application zza;
    public Object zza_3;

    public zzad(Application application) {
        zza = application;
    }

    public zzad(Object continuation) {
        zza_3 = continuation;
    }

    /**
     * Updates the consent state and shows the consent form where one is required; the listener
     * runs once the form is dismissed, or at once when the update fails.
     */
    public void gatherConsent(Activity activity, NextActionListener listener) {
        UserMessagingPlatform.getConsentInformation(zza).requestConsentInfoUpdate(activity,
                new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormDismissAdapter(listener)),
                formError -> listener.onNextAction());
    }
}
