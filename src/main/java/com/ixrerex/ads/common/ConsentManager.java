/*
 * Wraps the User Messaging Platform consent flow. gatherConsent refreshes consent information for
 * the Application and, on success, shows a form only when one is required.
 */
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
public final class ConsentManager {
    public Application application;
    public Object continuation;

    public ConsentManager(Application application) {
        this.application = application;
    }

    /**
     * This constructor leaves application null, so gatherConsent needs an instance built with the
     * Application.
     */
    public ConsentManager(Object continuation) {
        this.continuation = continuation;
    }

    /**
     * Updates the consent state and shows the consent form where one is required; the listener
     * runs once the form is dismissed, or at once when the update fails.
     */
    public void gatherConsent(Activity activity, NextActionListener listener) {
        // Both paths end in the listener: success goes through the dismiss adapter and failure
        // calls it directly, so the caller continues even when consent info cannot be fetched.
        UserMessagingPlatform.getConsentInformation(application).requestConsentInfoUpdate(activity,
                new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormDismissAdapter(listener)),
                formError -> listener.onNextAction());
    }
}
