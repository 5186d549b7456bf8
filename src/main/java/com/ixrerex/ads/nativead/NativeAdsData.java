/*
 * Wraps a NativeAd with the time it loaded, a mutable impression time and a mutable destroyed
 * flag. Equality, hashing and text output are value-based over all four fields.
 */
package com.ixrerex.ads.nativead;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdsData {
    public final NativeAd nativeAd;
    public final long loadedTime;
    public long impressedTime;
    public boolean destroyed;

    public NativeAdsData(NativeAd nativeAd, long loadedTime) {
        this.nativeAd = nativeAd;
        this.loadedTime = loadedTime;
        // The -1 marks the ad as not yet impressed until callers assign a real time.
        this.impressedTime = -1L;
        this.destroyed = false;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NativeAdsData)) return false;

        NativeAdsData other = (NativeAdsData) o;
        if (!this.nativeAd.equals(other.nativeAd)) return false;
        if (this.loadedTime != other.loadedTime) return false;
        if (this.impressedTime != other.impressedTime) return false;
        return this.destroyed == other.destroyed;
    }

    public final boolean getImpressed() {
        // Any value above zero counts as impressed, so both the initial -1 and 0 read as false.
        return this.impressedTime > 0;
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields that equals compares, with the usual multiply-by-31
        // chaining.
        int result = this.nativeAd.hashCode();
        result = result * 31 + Long.hashCode(this.loadedTime);
        result = result * 31 + Long.hashCode(this.impressedTime);
        result = result * 31 + Boolean.hashCode(this.destroyed);
        return result;
    }

    @Override
    public final String toString() {
        return "NativeAdsData(nativeAd=" + this.nativeAd + ", loadedTime=" + this.loadedTime
                + ", impressedTime=" + this.impressedTime + ", destroyed=" + this.destroyed + ")";
    }
}
