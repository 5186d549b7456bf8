/*
 * A test helper that prepares Robolectric's application for ad-manager tests. start initializes a
 * Firebase app from options built inline, hands it to AppConfig, loads the given map as
 * remote-config defaults, resets the MobileAds failure flags to false and installs the startup
 * content provider. adEvents reads back what FirebaseAnalytics logged. start must run before the
 * managers are exercised.
 */
package com.ixrerex.ads;

import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixrerex.events.common.EventConfig;
import com.ixrerex.provider.config.AppConfig;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Sets remote config for the managers the application registered at start. */
public final class AdsTestApp {

    public static Application start(Map<String, Object> remote) {
        Application app = RuntimeEnvironment.getApplication();
        EventConfig.getInstance().mDebug = false;
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build();
        // initializeApp throws IllegalStateException for a name already in use, so the nanoTime
        // suffix lets every test call start.
        AppConfig.getInstance().init(FirebaseApp.initializeApp(app, options, "ads-" + System.nanoTime()), 3600000L);
        // These are defaults, so the map's values are what the getters return until a fetch
        // activates others.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
        // Reset to false on every start, so a flag one test set does not carry over into the next.
        MobileAds.failLoads = false;
        MobileAds.failInit = false;
        // The manifest's startup provider attaches ProcessLifecycleOwner, as on a device.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.tools.control.center.simplecontrol.ios26.androidx-startup");

        return app;
    }

    /** The ad_event values of the ads events logged so far, in order. */
    public static List<String> adEvents(Application app) {
        // loggedEvents holds name and parameter pairs in the order they were logged.
        List<Pair<String, Bundle>> logged = FirebaseAnalytics.getInstance(app).loggedEvents;
        // Only events named ads_event are kept, each mapped to "type:event". For example, ad_type
        // "x" with ad_event "y" gives "x:y", and a missing key shows as "null" in its place.
        return logged.stream().filter(e -> e.first.equals("ads_event"))
                .map(e -> e.second.getString("ad_type") + ":" + e.second.getString("ad_event"))
                .collect(Collectors.toList());
    }
}
