/*
 * Handles the outcome of one banner AdView load and keeps the slot's views in step. The shimmer
 * placeholder runs until onAdLoaded or onAdFailedToLoad stops it. A success shows the banner
 * container, and a failure either hides the container or fills it with a cross-promotion view
 * built from a remote-config model. An impression records the slot with AdsScreenRecorder and, for
 * non-collapsible banners, posts a BannerRefreshTask that reloads the same AdView after
 * refreshTime. The optional splash callback gets false on failure and true on impression, through
 * ConsumerActions ids 4 and 3.
 */
package com.ixrerex.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.ixrerex.ads.common.ConsumerActions;
import com.ixrerex.ads.inter.BannerRefreshTask;
import com.ixrerex.ads.nativead.NativeHelper;
import com.ixrerex.ads.nativead.NativeHelperImageMatcher;
import com.ixrerex.ads.nativead.NativeHelperConsumer;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.config.AppConfig;
import com.ixrerex.provider.model.NoAdsModel;
import com.ixrerex.provider.record.AdsRecord;
import com.ixrerex.provider.record.AdsScreenRecorder;
import com.ixrerex.provider.splash.SplashAdditionalAdCallback;
import com.tools.control.center.simplecontrol.ios26.R;

import java.util.Optional;

import com.ixrerex.provider.utils.UtilsKt;


/**
 * Listens to one banner AdView; every callback pushes an analytics event for the captured id and
 * screen before any view work.
 */
public final class BannerLoadListener extends AdListener {
    public final Activity activity;
    public final AdSize adSize;
    /**
     * Passed to the image matcher and consumer that fill the type 1 and 3 cross views, and used
     * nowhere else here.
     */
    public final BannerAdsManagerImpl bannerAdsManager;
    public final String collapseGravity;
    public final Context context;
    /**
     * Only its id is read, as the slot key in AdsRecord.Banner for both impressions and cross-ad
     * failures.
     */
    public final FrameLayout frameLayout;
    /**
     * The requested collapsible flag: it picks the ratio config key on impression and is passed on
     * to the refresh request, while refresh scheduling itself follows adView.isCollapsible().
     */
    public final boolean isCollapse;
    /**
     * The banner container: shown on load, set GONE on a failure with cross ads off, and cleared
     * to hold the cross view when one is built.
     */
    public final LinearLayout linearLayout;
    /**
     * Delay in milliseconds between an impression and the reload it schedules.
     */
    public final long refreshTime;
    public final ShimmerFrameLayout shimmerFrameLayout;
    public final String adUnitId;
    public final String screen;
    /**
     * BannerRefreshTask reloads this same AdView in place and reads this listener's context, unit
     * id and screen for its event.
     */
    public final AdView adView;
    /**
     * May be null; every use goes through Optional.ofNullable, so a null callback is skipped.
     */
    public final SplashAdditionalAdCallback splashCallback;

    /**
     * Keeps the Activity, Context and views in final fields, so they stay reachable as long as
     * this listener is.
     */
    public BannerLoadListener(BannerAdsManagerImpl bannerAdsManager, Context context, String id, String screen, Activity activity, LinearLayout linearLayout,
                                  AdSize adSize, FrameLayout frameLayout, ShimmerFrameLayout shimmerFrameLayout, SplashAdditionalAdCallback splashCallback,
                                  boolean isCollapse, AdView adView, long refreshTime, String collapseGravity) {
        this.bannerAdsManager = bannerAdsManager;
        this.activity = activity;
        this.linearLayout = linearLayout;
        this.adSize = adSize;
        this.frameLayout = frameLayout;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.context = context;
        this.adUnitId = id;
        this.isCollapse = isCollapse;
        this.screen = screen;
        this.adView = adView;
        this.refreshTime = refreshTime;
        this.collapseGravity = collapseGravity;
        this.splashCallback = splashCallback;
    }

    /**
     * disableOneTime runs on every banner click, before the click event is pushed.
     */
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime();
        BannerAdsManagerImpl.pushAdEvent(context, adUnitId, screen, "ad_click");
    }

    /**
     * With cross ads off, the banner container is hidden. With them on, a remote-config model may
     * replace the banner. The shimmer is stopped in both cases.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("BannerAdsManagerImpl", "onAdFailedToLoad: " + loadAdError.getMessage());
        BannerAdsManagerImpl.pushAdEvent(context, adUnitId, screen, "ad_load_failed");
        // The flag is read on each failure, so a remote-config change applies from the next failed
        // load.
        if (AppConfig.getInstance().getBoolean("show_cross_ads_banner")) {
            // Show a cross-promotion ad from remote config in place of the failed banner
            String modelKey = "";
            // modelKey is empty, so TextUtils.isEmpty picks the no_ads_model key every time.
            NoAdsModel model;
            try {
                // Remote-config JSON is parsed into NoAdsModel. Any parse exception is logged and
                // leaves the model null, so no cross view is added.
                model = (NoAdsModel) new Gson().fromJson(AppConfig.getInstance().getString(TextUtils.isEmpty(modelKey) ? "no_ads_model" : modelKey),
                        new NoAdsModelTypeToken());
            } catch (Exception e) {
                Log.w("BannerAdsManagerImpl", "applyNative: ", e);
                model = null;
            }
            // A null model, from a parse failure or a null Gson result, adds no view, yet the
            // banner is still recorded below.
            if (model != null) {
                int type = model.getType();
                View crossView = null;
                // Type 2 inflates a text-style cross banner. Types 1 and 3 use a plain image. Any
                // other type leaves crossView null and the container unchanged.
                if (type == 2) {
                    // Inflating against linearLayout with attachToRoot false gives the view
                    // parent-typed layout params without attaching it; it is added only after the
                    // old children are cleared.
                    crossView = LayoutInflater.from(activity).inflate(R.layout.cross_banner_layout, linearLayout, false);
                    UtilsKt.d("BannerAdsManagerImpl", "updateCrossAds: size " + adSize.getWidth() + " " + adSize.getHeight());
                    // The cross view takes the pixel size of the banner's AdSize, so it fills the
                    // slot the ad would have used.
                    crossView.setLayoutParams(new LinearLayout.LayoutParams(adSize.getWidthInPixels(activity),
                            adSize.getHeightInPixels(activity)));
                    // The layout must hold these ids with these view types; a missing id leaves a
                    // null view and the calls below throw.
                    ImageView iconView = (ImageView) crossView.findViewById(R.id.ad_app_icon);
                    TextView headlineView = (TextView) crossView.findViewById(R.id.ad_headline);
                    TextView bodyView = (TextView) crossView.findViewById(R.id.ad_body);
                    TextView callToActionView = (TextView) crossView.findViewById(R.id.ad_call_to_action);
                    // The icon and call-to-action are optional. A null keeps the layout's default
                    // image or text.
                    if (model.getIcon() != null) {
                        Glide.with(iconView).load(model.getIcon()).into(iconView);
                    }
                    // Headline and body are set even when null, which shows empty text instead of
                    // the layout's defaults.
                    headlineView.setText(model.getHeadline());
                    bodyView.setText(model.getBody());
                    if (model.getCallToAction() != null) {
                        callToActionView.setText(model.getCallToAction());
                    }
                    NativeHelper.applyCrossAdsAction(activity, crossView, model, screen, "banner", null);
                } else if (type == 1 || type == 3) {
                    // Types 1 and 3 share one ImageView. Type 3 picks from sized images, other
                    // types from the plain image list.
                    ImageView imageView = new ImageView(activity);
                    crossView = imageView;
                    crossView.setLayoutParams(new LinearLayout.LayoutParams(adSize.getWidthInPixels(activity),
                            adSize.getHeightInPixels(activity)));
                    if (model.getType() == 3) {
                        // The cast to float keeps the fraction, so 320 and 50 give 6.4, not 6.
                        Optional.ofNullable(model.getImagesWithSize())
                                .ifPresent(new NativeHelperImageMatcher(bannerAdsManager, (float) adSize.getWidth() / adSize.getHeight(), imageView, 1));
                    } else {
                        // A null image list leaves the ImageView empty, but it is still sized and
                        // added to the container.
                        Optional.ofNullable(model.getImages())
                                .ifPresent(new NativeHelperConsumer(1, bannerAdsManager, crossView));
                    }
                    NativeHelper.applyCrossAdsAction(activity, crossView, model, screen, "banner", null);
                }
                // Existing banner children are cleared first so the cross view is the only
                // content.
                if (crossView != null) {
                    BannerAdsManagerImpl.clearBannerAds(linearLayout);
                    linearLayout.addView(crossView);
                }
            }
            // This is recorded whenever cross ads are on, whether or not a cross view was added,
            // using the plain banner ratio default of 0.1.
            AdsScreenRecorder.onAdsShown(new AdsRecord.Banner(UtilsKt.coerceAtLeast(AppConfig.getInstance()
                    .getFloatNumber("ads_check_banner_ratio", 0.1f)), frameLayout.getId()), screen);
        } else {
            // GONE rather than INVISIBLE, so the empty slot takes no space; onAdLoaded makes it
            // visible again on a later success.
            linearLayout.setVisibility(View.GONE);
        }
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        // Id 4 reports false to the splash callback, after the shimmer is already hidden.
        Optional.ofNullable(splashCallback).ifPresent(new ConsumerActions(4));
    }

    /**
     * Records the impression and may schedule a reload of the same AdView.
     */
    @Override
    public void onAdImpression() {
        super.onAdImpression();
        BannerAdsManagerImpl.pushAdEvent(context, adUnitId, screen, "ad_show");
        // Collapsible banners are checked with a default ratio of 0.3, plain ones with 0.1, unless
        // remote config overrides them.
        float ratioCheck = isCollapse ? UtilsKt.coerceAtLeast(AppConfig.getInstance()
                .getFloatNumber("ads_check_collapse_banner_ratio", 0.3f)) : UtilsKt.coerceAtLeast(AppConfig.getInstance()
                .getFloatNumber("ads_check_banner_ratio", 0.1f));
        // The record is keyed by the frame's view id, so slots are told apart by view, not by ad
        // unit.
        AdsScreenRecorder.onAdsShown(new AdsRecord.Banner(ratioCheck, frameLayout.getId()), screen);

        // Id 3 reports true: only an impression, never a plain load, counts as success for the
        // splash callback.
        Optional.ofNullable(splashCallback).ifPresent(new ConsumerActions(3));

        // Collapsible banners are not scheduled for refresh
        boolean collapsible = adView.isCollapsible();
        // refreshTime is in milliseconds and must exceed 3000. Exactly 3000 or less never
        // refreshes.
        if (!collapsible && refreshTime > 3000) {
            // The posted task keeps this listener and the AdView reachable until it runs on the
            // main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new BannerRefreshTask(2, this, adView, collapseGravity, isCollapse), refreshTime);
        }
    }

    /**
     * Swaps the loading shimmer for the loaded banner container.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        BannerAdsManagerImpl.pushAdEvent(context, adUnitId, screen, "ad_load_success");
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        // This also undoes a GONE left by an earlier failure, since refreshes reuse the same
        // container.
        linearLayout.setVisibility(View.VISIBLE);
    }
}
