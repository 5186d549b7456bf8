/*
 * Base contract for ad managers; isNoAds returns false unless an implementer overrides it.
 */
package com.ixrerex.provider.base;

public interface BaseAdsManager {

    public default boolean isNoAds() {
        return false;
    }

}
