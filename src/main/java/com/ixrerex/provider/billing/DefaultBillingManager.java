/*
 * Holds pro status as two independent public flags; isPurchasedPro reports true when either flag
 * is set.
 */
package com.ixrerex.provider.billing;

public final class DefaultBillingManager implements BillingManager {

    public boolean isProIAP;
    public boolean isProSUB;

    @Override
    public final boolean isPurchasedPro() {
        // Non-short-circuit OR: IAP true and SUB false gives true, and only both false gives
        // false.
        return isProIAP | isProSUB;
    }

    @Override
    public final void setProIAP(boolean isProIAP) {
        this.isProIAP = isProIAP;
    }

    @Override
    public final void setProSUB(boolean isProSUB) {
        this.isProSUB = isProSUB;
    }
}
