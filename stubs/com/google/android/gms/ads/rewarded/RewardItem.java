// Stand-in for Google Mobile Ads' RewardItem (the code reads none of its members).
package com.google.android.gms.ads.rewarded;

/**
 * Has no members here, unlike Google Mobile Ads' getAmount and getType.
 */
public interface RewardItem {
}
