// Stand-in for Google Mobile Ads' OnPaidEventListener (never called: the stand-in pays nothing).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
