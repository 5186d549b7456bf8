/*
 * Listener whose callback does nothing, used where a listener is required but no follow-up is
 * wanted.
 */
package com.ixrerex.ads.inter;

import com.ixrerex.provider.base.NextActionListener;

/**
 * NextActionListener which do nothing.
 */
public final class NoOpNextActionListener implements
        NextActionListener {

    @Override
    public void onNextAction() {
    }
}
