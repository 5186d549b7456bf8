// Stand-in for Google Mobile Ads' MediationExtrasReceiver (type of AdRequest network extras).
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
