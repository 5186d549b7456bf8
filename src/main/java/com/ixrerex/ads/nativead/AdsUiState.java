/*
 * Enumerates three states, SHOW, HIDE and LOADING, with no attached data or behavior.
 */
package com.ixrerex.ads.nativead;

public enum AdsUiState {
    SHOW,
    HIDE,
    LOADING
}
