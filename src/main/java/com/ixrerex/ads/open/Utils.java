/*
 * Static helpers for ad reporting and small system and view chores. logEventWithAds sends paid
 * revenue to Firebase Analytics, and getAdSourceName and getNetworkName read the names that go
 * with it from a ResponseInfo. isServiceRunning scans the running services for a class name,
 * beGone hides a view, and fastBlur passes a bitmap on to BitmapBlur.
 */
package com.ixrerex.ads.open;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.os.Bundle;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class Utils {

    /** Logs an ad's paid revenue (given in micros) to analytics as "ad_impression". */
    public static void logEventWithAds(Context context, long revenueMicros, int precisionType, String adUnitId,
                                       String network, String adFormat, String place, String adSource) {
        // Widens the micros to double and defers to the double overload.
        logEventWithAds(context, (double) revenueMicros, precisionType, adUnitId, network, adFormat, place, adSource);
    }

    public static void logEventWithAds(Context context, double revenueMicros, int precisionType, String adUnitId,
                                       String network, String adFormat, String place, String adSource) {
        Bundle params = new Bundle();
        params.putString("ad_platform", "AdMob");
        params.putString("ad_source", adSource);
        params.putString("ad_network", network);
        params.putString("ad_format", adFormat);
        params.putString("ad_unit_name", adUnitId);
        params.putString("ad_place", place);
        params.putInt("precision_type", precisionType);
        // Micros are millionths of a unit, so 1,250,000 micros logs a value of 1.25. The currency
        // is always reported as USD.
        params.putDouble("value", revenueMicros / 1_000_000.0);
        params.putString("currency", "USD");
        FirebaseAnalytics.getInstance(context).logEvent("ad_impression", params);
    }

    public static String getAdSourceName(ResponseInfo responseInfo) {
        // A null ResponseInfo, or one with no loaded adapter, gives an empty string.
        AdapterResponseInfo info = responseInfo != null ? responseInfo.getLoadedAdapterResponseInfo() : null;
        return info != null ? info.getAdSourceName() : "";
    }

    /** The mediation adapter that served the ad, or "Unknow" when it cannot be read. */
    public static String getNetworkName(BaseAdMobData ad) {
        ResponseInfo info = ad.getResponseInfo();
        String name = info != null ? info.getMediationAdapterClassName() : null;
        return name != null ? name : "Unknow";
    }

    /** Whether this app's service of that class is running. */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The match below is on the fully
        // qualified class name.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void beGone(View view) {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }

    /** Blurs a wallpaper for the control center: the same blur as the native ads' backgrounds. */
    public static Bitmap fastBlur(Context context, Bitmap bitmap) {
        // A wallpaper file that is gone decodes to null: nothing to blur.
        if (bitmap == null) {
            return null;
        }
        return com.ixrerex.ads.nativead.BitmapBlur.getBlurBitmap(context, bitmap);
    }
}
