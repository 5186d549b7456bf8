/*
 * Handles the end of a native full ad shown in place of an interstitial. It logs the outcome, may
 * arm the one-time skip counter, then always continues the caller's flow.
 */
package com.ixrerex.ads.inter;

import com.ixrerex.provider.base.NextActionListener;
import com.ixrerex.provider.base.NextActionWithResultListener;

public final class ReplaceShowResultCallback implements
        NextActionWithResultListener {

    private final boolean disableOneTime;
    private final NextActionListener listener;
    private final InterLoadManagerImpl manager;

    public ReplaceShowResultCallback(
            InterLoadManagerImpl manager,
            boolean disableOneTime,
            NextActionListener listener) {
        this.manager = manager;
        this.disableOneTime = disableOneTime;
        this.listener = listener;
    }

    @Override
    public void onNextAction(boolean adsClosed) {
        if (adsClosed) {
            manager.logReplaceNativeFull("show_not_available");
        } else {
            manager.logReplaceNativeFull("show_success");
        }
        // The skip counter is armed only when the ad reports closed and the caller asked for it,
        // for example on start instances.
        if (adsClosed && disableOneTime) {
            manager.disableInterShowOneTime();
        }
        listener.onNextAction();
    }
}
