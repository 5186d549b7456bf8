/*
 * Tests the typed getters of AppConfig, which read remote-config values and fall back to a given
 * or built-in default. In debug mode a debug map, when present, takes priority. setUp initializes
 * a uniquely named FirebaseApp, passes it to AppConfig.init and seeds the remote defaults. The
 * tests then flip the mDebug flag of EventConfig to choose between the debug map and the remote
 * values.
 */
package com.ixrerex.provider.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixrerex.events.common.EventConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    private final AppConfig config = AppConfig.getInstance();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build();
        // The nanoTime suffix gives each FirebaseApp a fresh name, so initializing a second time
        // in the same process doesn't clash with an earlier app.
        config.init(FirebaseApp.initializeApp(context, options, "app-config-" + System.nanoTime()), 3600000L);
        Map<String, Object> remote = new HashMap<>();
        remote.put("interval", 5000L);
        remote.put("zero_interval", 0L);
        remote.put("ratio", 0.25);
        remote.put("enabled", true);
        remote.put("name", "remote");
        remote.put("empty", "");
        // These defaults serve as the remote values; zero_interval and empty are there to test the
        // fallbacks.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
    }

    @After
    public void tearDown() {
        EventConfig.getInstance().mDebug = true;
        // Debug mode and the debug map are shared, so both are reset to keep later tests on the
        // plain remote values.
        config.setMDebugMap(new HashMap<>());
    }

    @Test
    public void typedGettersReadRemoteValuesAndFallBackOnUnsetOnes() {
        EventConfig.getInstance().mDebug = false;
        assertEquals(5000L, config.getNumber(1L, "interval"));
        // A stored 0 counts as unset, so getNumber returns the default 1L and not 0.
        assertEquals(1L, config.getNumber(1L, "zero_interval"));
        assertEquals(0.25f, config.getFloatNumber("ratio", 1f), 0f);
        assertEquals(1f, config.getFloatNumber("missing", 1f), 0f);
        assertTrue(config.getBoolean("enabled"));
        assertFalse(config.getBoolean("missing"));
        assertEquals("remote", config.getString("name"));
        // An empty string also counts as unset, so the fallback "fallback" is returned.
        assertEquals("fallback", config.getString("empty", "fallback"));
    }

    @Test
    public void debugMapWinsOnlyInDebugMode() {
        Map<String, Object> debug = new HashMap<>();
        debug.put("interval", 7L);
        debug.put("name", "debug");
        debug.put("enabled", false);
        debug.put("ratio", "not a float");
        config.setMDebugMap(debug);

        EventConfig.getInstance().mDebug = true;
        assertEquals(7L, config.getNumber(1L, "interval"));
        assertEquals("debug", config.getString("name", "fallback"));
        assertFalse(config.getBoolean("enabled"));
        // A debug entry that isn't a float doesn't fall through to the remote 0.25. getFloatNumber
        // returns the default 1f.
        assertEquals(1f, config.getFloatNumber("ratio", 1f), 0f);

        EventConfig.getInstance().mDebug = false;
        // With debug mode off, the same debug map is ignored and the remote 5000L and "remote"
        // come back.
        assertEquals(5000L, config.getNumber(1L, "interval"));
        assertEquals("remote", config.getString("name", "fallback"));
    }
}
