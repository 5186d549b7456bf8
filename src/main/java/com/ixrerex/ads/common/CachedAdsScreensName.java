/*
 * A field-less value class whose instances all compare equal and share one fixed hash code, while
 * toString reports a fixed set of screen name keys.
 */
package com.ixrerex.ads.common;

public final class CachedAdsScreensName {
    /**
     * The hash is a constant so it stays consistent with equals, which treats any two instances as
     * equal.
     */
    public final int hashCode() {
        return 2022351302;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CachedAdsScreensName)) {
            return false;
        }
        ((CachedAdsScreensName) obj).getClass();
        return true;
    }

    public final String toString() {
        return "CachedAdsScreensName(startLanguageScreen=start_language, startLanguageScreen2=start_language_second, startPageNativeScreen=start_page, startPageNativeScreen2=start_page_second, splashScreen=splash, startPageAfter=start_page_after)";
    }
}
