/*
 * Adapts the consent form's dismiss callback to a NextActionListener, so the flow continues once
 * the form closes.
 */
package com.ixrerex.ads.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.ixrerex.provider.base.NextActionListener;

public final class ConsentFormDismissAdapter implements
        ConsentForm.OnConsentFormDismissedListener {

    private final NextActionListener listener;

    public ConsentFormDismissAdapter(NextActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        // The FormError is ignored, so the listener runs whether the form closed normally or with
        // an error.
        listener.onNextAction();
    }
}
