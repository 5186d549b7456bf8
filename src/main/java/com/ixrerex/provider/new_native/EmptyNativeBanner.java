/*
 * A banner that never shows an ad: load hands control straight back to the caller, and clearing or
 * setting a screen does nothing.
 */
package com.ixrerex.provider.new_native;

import com.ixrerex.provider.base.NextActionListener;

public final class EmptyNativeBanner implements INativeBanner {
    @Override
    public final void load(NextActionListener nextActionListener) {
        // Runs the listener at once on the calling thread, so callers carry on as if loading had
        // already finished.
        nextActionListener.onNextAction();
    }

    @Override
    public final void clearAd() {
    }

    @Override
    public final void setScreen(String screen) {
    }
}
