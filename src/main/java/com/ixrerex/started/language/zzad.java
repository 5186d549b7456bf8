package com.ixrerex.started.language;

/**
 * The language list's link to its screen: the binding whose Done button follows the selection.
 */
public final class zzad {
    public final Http2Connection.Builder zza_3;

    public zzad(Http2Connection.Builder zza_3) {
        this.zza_3 = zza_3;
    }
}
