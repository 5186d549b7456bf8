/*
 * Common view of a loaded full-screen ad. Managers use it to check availability, read ids and
 * response info, attach callbacks and show the ad without knowing its concrete type.
 */
package com.ixrerex.ads.open;

import android.app.Activity;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.ixrerex.ads.common.CustomFullScreenCallback;

public interface BaseAdMobData {

    boolean isAvailable();

    String getAdType();

    String getAdUnitId();

    ResponseInfo getResponseInfo();

    void setFullscreenContentCallback(CustomFullScreenCallback callback);

    void setOnPaidEventListener(OnPaidEventListener onPaidEventListener);

    void show(Activity activity);

    /**
     * Implementations that don't override this report zero.
     */
    default long delayShowTime() {
        return 0;
    }

}
