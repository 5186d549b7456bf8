/*
 * Single-method callback that passes the next action a boolean isPurchasedPro flag.
 */
package com.ixrerex.provider.base;

public interface NextActionWithResultListener {
    public void onNextAction(boolean isPurchasedPro);
}
