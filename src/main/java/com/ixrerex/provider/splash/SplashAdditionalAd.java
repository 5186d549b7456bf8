package com.ixrerex.provider.splash;

/**
 * Five splash extras. Each one carries an integer value running from 0 for NONE to 4 for
 * NATIVE_LARGE.
 */
public enum SplashAdditionalAd {
    NONE(0, false),
    BANNER(1, false),
    NATIVE_SMALL(2, true),
    NATIVE_MEDIUM(3, true),
    NATIVE_LARGE(4, true);

    public final int value;

    SplashAdditionalAd(int value, boolean isNative) {
        this.value = value;
    }
}
