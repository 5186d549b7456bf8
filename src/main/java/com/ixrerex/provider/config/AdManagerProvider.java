/*
 * A process-wide registry for the ad layer. getInstance creates the single instance lazily under
 * the class lock. The public fields and maps are written from outside and read back through
 * getters. Most getters return null until their field or key is set. getNativeFull instead falls
 * back to an EmptyNativeFull, and the two ad-choice getters return a constant rather than stored
 * state.
 */
package com.ixrerex.provider.config;

import androidx.annotation.Nullable;

import com.ixrerex.ads.common.ConsentManager;
import com.ixrerex.provider.banner.BannerAdManager;
import com.ixrerex.provider.base.FullScreenAdsManager;
import com.ixrerex.provider.billing.BillingManager;
import com.ixrerex.provider.initializer.AdsInit;
import com.ixrerex.provider.inter.InterLoadManager;
import com.ixrerex.provider.inter.InterShowManager;
import com.ixrerex.provider.nativead.ActivityNativeAdManager;
import com.ixrerex.provider.nativead.CachedNativeAdManager;
import com.ixrerex.provider.new_native.EmptyNativeFull;
import com.ixrerex.provider.new_native.INativeBanner;
import com.ixrerex.provider.new_native.INativeFull;
import com.ixrerex.provider.open.OpenAdsManager;
import com.ixrerex.provider.open.ResumeAdsManager;
import com.ixrerex.provider.reward.RewardManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry BaseApplication fills at start and the screens ask for their ad managers. Maps
 * hold managers by key; the single getters hand out the entry the application registers as the
 * default.
 */
public final class AdManagerProvider {

    /**
     * volatile and the synchronized getter together make the created instance visible to every
     * thread.
     */
    private static volatile AdManagerProvider sInstance;

    /**
     * Synchronized on the class, so two threads making the first call together still get one
     * instance. Every later call takes the lock too.
     */
    public static synchronized AdManagerProvider getInstance() {
        if (sInstance == null) sInstance = new AdManagerProvider();
        return sInstance;
    }

    public AdsInit mAdsInit;
    /**
     * Nullable, so callers must handle a missing billing manager.
     */
    @Nullable
    public BillingManager mBillingManager;
    public ConsentManager mConsentManager;
    public BannerAdManager mBannerAdManager;
    public BannerAdManager mCollapBannerAdManager;
    public OpenAdsManager mOpenAdsManager;
    public OpenAdsManager mOpenOrInterAdsManager;
    public ResumeAdsManager mResumeAdsManager;
    public ActivityNativeAdManager mActivityNativeAdManager;
    public RewardManager mRewardManager;
    /**
     * Keys are exact strings. Putting a manager under a key already used replaces the earlier one.
     */
    public final Map<String, FullScreenAdsManager> mFullScreenAds = new HashMap<>();
    public final Map<String, InterLoadManager> mInterLoadManager = new HashMap<>();
    public final Map<String, InterLoadManager> mStartInterLoadManager = new HashMap<>();
    public final Map<String, InterShowManager> mInterShowManager = new HashMap<>();
    public final Map<String, INativeBanner> mNativeBanners = new HashMap<>();
    public final Map<String, INativeFull> mNativeFulls = new HashMap<>();
    /**
     * Private, and reached only through configCachedNativeAd and getCachedNativeManager.
     */
    private final Map<String, CachedNativeAdManager> mCachedNativeAds = new HashMap<>();

    public void configCachedNativeAd(String key, CachedNativeAdManager manager) {
        // A second registration under the same key replaces the first.
        mCachedNativeAds.put(key, manager);
    }

    public CachedNativeAdManager getCachedNativeManager(String key) {
        // Returns null for a key that was never configured.
        return mCachedNativeAds.get(key);
    }

    public InterLoadManager getInterLoadManager() {
        // Returns only the entry under "default-load-inter". Any other key must be read from the
        // map directly.
        return mInterLoadManager.get("default-load-inter");
    }

    @Nullable
    public InterLoadManager getStartInterLoadManager() {
        // Returns null when no manager is stored under "default-start-inter".
        return mStartInterLoadManager.get("default-start-inter");
    }

    /** Until the application registers its native full ad, an empty one answers. */
    public INativeFull getNativeFull() {
        INativeFull nativeFull = mNativeFulls.get("default");
        // A new EmptyNativeFull is made on every call while none is registered, so callers cannot
        // count on getting the same object back.
        return nativeFull != null ? nativeFull : new EmptyNativeFull();
    }

    public ResumeAdsManager getResumeAdsManager() {
        return mResumeAdsManager;
    }

    public BannerAdManager getBannerAdManager() {
        return mBannerAdManager;
    }

    public BannerAdManager getCollapBannerAdManager() {
        return mCollapBannerAdManager;
    }

    public ActivityNativeAdManager getActivityNativeAdManager() {
        return mActivityNativeAdManager;
    }

    /** What a native frame does when it gets no ad and there is no cross ad: 1 hides it. */
    public int getPositionAdChoice() {
        // Returns a constant; no field or config value is read.
        return 1;
    }

    /** The same for the permission screen's native frame. */
    public int getNativeAd1ReplaceAdModel() {
        // Always equal to getPositionAdChoice, so this frame and the other frames behave alike.
        return getPositionAdChoice();
    }

    public RewardManager getRewardManager() {
        // Returns null until mRewardManager is assigned.
        return mRewardManager;
    }
}
