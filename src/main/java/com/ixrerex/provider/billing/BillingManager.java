/*
 * Contract for reading pro status and for setting the IAP and SUB flags separately.
 */
package com.ixrerex.provider.billing;

public interface BillingManager {
    public boolean isPurchasedPro();

    public void setProIAP(boolean isProIAP);

    public void setProSUB(boolean isProSUB);
}
