// Stand-in for Google Mobile Ads' AdSize; zzb/zzc are the width/height in dp that the code reads.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public final int zzb;
    public final int zzc;

    public AdSize(int width, int height) {
        this.zzb = width;
        this.zzc = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    public int getWidthInPixels(Context context) {
        return Math.round(zzb * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(zzc * context.getResources().getDisplayMetrics().density);
    }
}
