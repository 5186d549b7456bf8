/*
 * Bridges the Google Mobile Ads full-screen content events to caller-supplied Runnables and an
 * Observer, skipping any handler left null through Optional.ofNullable. Dismissal and failure to
 * show are the terminal events: each clears all four handlers after using its own, so a repeated
 * terminal event finds nothing to act on and the caller's code is no longer referenced.
 */
package com.ixrerex.ads.common;

import androidx.lifecycle.Observer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Optional;

public final class CustomFullScreenCallback extends FullScreenContentCallback {
    public Runnable onAdClicked;
    public Runnable onAdDismissed;
    public Observer onAdFailedToShow;
    public Runnable onAdShowed;

    /**
     * Argument order differs from field order: dismissed, failed-to-show, showed, clicked.
     */
    public CustomFullScreenCallback(Runnable runnable, Observer observer, Runnable runnable2, Runnable runnable3) {
        this.onAdDismissed = runnable;
        this.onAdFailedToShow = observer;
        this.onAdShowed = runnable2;
        this.onAdClicked = runnable3;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdClicked() {
        // The clicked handler is not cleared here, so repeated clicks each reach it until the ad
        // is dismissed or fails.
        Optional.ofNullable(this.onAdClicked).ifPresent(new ConsumerActions(6));
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        Optional.ofNullable(this.onAdDismissed).ifPresent(new ConsumerActions(6));
        // Clearing every handler, not just the dismissed one, ends the callback's work once the ad
        // is gone.
        this.onAdDismissed = null;
        this.onAdFailedToShow = null;
        this.onAdShowed = null;
        this.onAdClicked = null;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // The AdError is captured together with the handler so the observer receives the failure
        // reason.
        Optional.ofNullable(this.onAdFailedToShow).ifPresent(new CapturedValueActions(adError, 1));
        this.onAdDismissed = null;
        this.onAdFailedToShow = null;
        this.onAdShowed = null;
        this.onAdClicked = null;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        // Showing is not terminal, so the handlers stay set for the later dismiss or click events.
        Optional.ofNullable(this.onAdShowed).ifPresent(new ConsumerActions(6));
    }
}
