// Stand-in for Google Mobile Ads' AdError; zzb is the message field the code reads.
package com.google.android.gms.ads;

public class AdError {
    public final String zzb;

    public AdError(String message) {
        this.zzb = message;
    }

    public String getMessage() {
        return zzb;
    }
}
