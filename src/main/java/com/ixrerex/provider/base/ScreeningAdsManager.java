/*
 * Contract for ad managers that take a screen name string through setScreen.
 */
package com.ixrerex.provider.base;

public interface ScreeningAdsManager {
    public void setScreen(String screen);
}
