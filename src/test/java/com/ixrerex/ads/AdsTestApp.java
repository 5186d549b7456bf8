package com.ixrerex.ads;

import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixrerex.ads.banner.MultipartBody$Builder;
import com.ixrerex.ads.inter.InterLoadManagerImpl;
import com.ixrerex.ads.inter.MetadataRepo;
import com.ixrerex.ads.open.Dispatcher;
import com.ixrerex.ads.open.ResumeAdsManagerImpl;
import com.ixrerex.ads.reward.RewardManagerImpl;
import com.ixrerex.events.common.EventConfig;
import com.ixrerex.provider.billing.DefaultBillingManager;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.config.AppConfig;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Registers the full-screen and banner managers the way BaseApplication.onCreate does. */
public final class AdsTestApp {

    public static Application start(Map<String, Object> remote) {
        Application app = RuntimeEnvironment.getApplication();
        EventConfig.getInstance().init(app, false);
        EventConfig.getInstance().mDebug = false;
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build();
        AppConfig.getInstance().init(FirebaseApp.initializeApp(app, options, "ads-" + System.nanoTime()), 3600000L);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
        MobileAds.failLoads = false;
        // The manifest's startup provider attaches ProcessLifecycleOwner, as on a device.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.tools.control.center.simplecontrol.ios26.androidx-startup");

        AdManagerProvider provider = AdManagerProvider.getInstance();
        provider.mFullScreenAds.clear();
        provider.mBillingManager = new DefaultBillingManager();

        MultipartBody$Builder banner = new MultipartBody$Builder(6);
        banner.init(app, "YOUR_BANNER_AD_UNIT_ID", "banner_id");
        provider.mBannerAdManager = banner;

        InterLoadManagerImpl inter = new InterLoadManagerImpl();
        inter.init(app, "YOUR_IN_APP_INTER_AD_UNIT_ID", "in_app_inter_id");
        provider.mFullScreenAds.put("default-load-inter", inter);
        provider.mInterLoadManager.put("default-load-inter", inter);

        ResumeAdsManagerImpl resume = new ResumeAdsManagerImpl();
        resume.mContext = app;
        MetadataRepo resumeInterLoader = new MetadataRepo(app, "inter_resume_splash_id", List.of("YOUR_SPLASH_INTER_AD_UNIT_ID"));
        resumeInterLoader.mTypeface = "resume";
        resume.interAdLoader = resumeInterLoader;
        Dispatcher resumeOpenLoader = new Dispatcher(app, "resume_id", List.of("YOUR_RESUME_OPEN_AD_UNIT_ID"));
        resumeOpenLoader.runningSyncCalls = "resume";
        resume.openAdLoader = resumeOpenLoader;
        provider.mFullScreenAds.put("ResumeAdsManager", resume);
        provider.mResumeAdsManager = resume;

        RewardManagerImpl reward = new RewardManagerImpl();
        reward.context = app;
        reward.id = "YOUR_REWARDED_AD_UNIT_ID";
        provider.mFullScreenAds.put("RewardManager", reward);
        provider.mRewardManager = reward;
        return app;
    }

    /** The ad_event values of the ads events logged so far, in order. */
    public static List<String> adEvents(Application app) {
        List<Pair<String, Bundle>> logged = FirebaseAnalytics.getInstance(app).loggedEvents;
        return logged.stream().filter(e -> e.first.equals("ads_event"))
                .map(e -> e.second.getString("ad_type") + ":" + e.second.getString("ad_event"))
                .collect(Collectors.toList());
    }
}
