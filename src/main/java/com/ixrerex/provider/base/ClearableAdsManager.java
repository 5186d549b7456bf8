/*
 * Contract for ad managers that can drop their current ad through clearAd.
 */
package com.ixrerex.provider.base;

public interface ClearableAdsManager {

    public void clearAd();
}
