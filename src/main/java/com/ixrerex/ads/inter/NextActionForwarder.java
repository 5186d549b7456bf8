/*
 * Lets a plain NextActionListener stand where a result listener is expected.
 */
package com.ixrerex.ads.inter;

import com.ixrerex.provider.base.NextActionListener;
import com.ixrerex.provider.base.NextActionWithResultListener;

/**
 * Simple class to forward NextActionWithResultListener to NextActionListener.
 */
public final class NextActionForwarder implements
        NextActionWithResultListener {

    private final NextActionListener listener;

    public NextActionForwarder(NextActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNextAction(boolean result) {
        // The boolean is dropped, so the wrapped listener runs the same way for either result.
        listener.onNextAction();
    }
}
