// Stand-in for Firebase Remote Config: values live in memory, set through setDefaultsAsync; nothing is fetched.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public static FirebaseRemoteConfig getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Replaces all values held in memory. */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        values.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(true);
    }

    public synchronized String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public synchronized long getLong(String key) {
        String value = values.get(key);
        // A non-numeric value throws NumberFormatException here, while Firebase falls back to 0.
        return value == null ? 0L : Long.parseLong(value);
    }

    public synchronized double getDouble(String key) {
        String value = values.get(key);
        return value == null ? 0.0 : Double.parseDouble(value);
    }

    public synchronized boolean getBoolean(String key) {
        // Only "true", in any case, counts as true here, while Firebase also accepts values such
        // as "1", "yes" and "on".
        return Boolean.parseBoolean(values.get(key));
    }
}
