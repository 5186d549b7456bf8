/*
 * Contract for full-screen ad managers exposing one boolean query, isShow.
 */
package com.ixrerex.provider.base;

public interface FullScreenAdsManager {
    public boolean isShow();
}
