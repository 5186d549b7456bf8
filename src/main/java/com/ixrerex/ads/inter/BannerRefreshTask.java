/*
 * Posted by BannerLoadListener after an impression. When it runs on the main thread, it pushes a
 * start-load event and reloads the same AdView with a fresh request.
 */
package com.ixrerex.ads.inter;

import com.google.android.gms.ads.AdView;
import com.ixrerex.ads.banner.BannerLoadListener;
import com.ixrerex.ads.banner.BannerAdsManagerImpl;

/**
 * Id 2: reloads a shown banner's AdView for its refresh, reporting the new load like the first.
 */
public final class BannerRefreshTask implements Runnable {
    private final BannerLoadListener listener;
    private final AdView adView;
    private final String collapseGravity;
    private final boolean isCollapse;

    public BannerRefreshTask(int id, BannerLoadListener listener, AdView adView, String collapseGravity, boolean isCollapse) {
        this.listener = listener;
        this.adView = adView;
        this.collapseGravity = collapseGravity;
        this.isCollapse = isCollapse;
    }

    @Override
    public void run() {
        BannerAdsManagerImpl.pushAdEvent(listener.context, listener.adUnitId, listener.screen, "ad_start_load");
        // The request is built from the gravity and collapse flag captured when the task was
        // created.
        adView.loadAd(BannerAdsManagerImpl.getAdRequest(collapseGravity, isCollapse));
    }
}
