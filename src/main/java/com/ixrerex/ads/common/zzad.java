package com.ixrerex.ads.common;

import android.app.Application;

/**
 * The consent manager the app registers (built with the Application), and the holder of the
 * continuation that AdsInit resumes with its result (built with that continuation).
 */
public final class zzad {
    public Application zza;
    public Object zza_3;

    public zzad(Application application) {
        zza = application;
    }

    public zzad(Object continuation) {
        zza_3 = continuation;
    }
}
