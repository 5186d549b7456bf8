// Stand-in for Google Mobile Ads' AdValue; zza/zzb/zzc are precision type, currency code, value in micros.
package com.google.android.gms.ads;

public final class AdValue {
    public final int zza;
    public final String zzb;
    public final long zzc;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.zza = precisionType;
        this.zzb = currencyCode;
        this.zzc = valueMicros;
    }

    public int getPrecisionType() {
        return zza;
    }

    public String getCurrencyCode() {
        return zzb;
    }

    public long getValueMicros() {
        return zzc;
    }
}
