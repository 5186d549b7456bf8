/*
 * Single-method callback with no arguments or result, so a lambda can implement it.
 */
package com.ixrerex.provider.base;

public interface NextActionListener {
    public void onNextAction();
}
