/*
 * Reports paid-event revenue for rewarded ads through the shared ad logger.
 */
package com.ixrerex.ads.common

import com.ixrerex.ads.open.Utils
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.ixrerex.provider.record.AdsScreenRecorder

object PaidEventUtils {
    /** Logs a rewarded ad's paid revenue the way the other formats log theirs. */
    fun pushPaidAdjustEvent(adapterName: String, responseInfo: ResponseInfo?, adValue: AdValue) {
        // With no app context set, the event is dropped without logging.
        val context = AdsScreenRecorder.appContext ?: return
        Utils.logEventWithAds(
            context, adValue.valueMicros, adValue.precisionType, "", adapterName, "rewarded", "",
            Utils.getAdSourceName(responseInfo)
        )
    }
}
