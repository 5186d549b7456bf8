/*
 * Runs on a worker thread started by InterLoadManagerImpl.updateConfig. It reads three
 * comma-separated config strings and parses each into a list. Each list is handed to the
 * main-thread handler as a ConfigListUpdateTask. The three reads are independent, so a failure in
 * one does not stop the others.
 */
package com.ixrerex.ads.inter;

import android.os.Handler;
import android.util.Log;

import com.ixrerex.provider.config.AppConfig;

import java.util.Arrays;
import java.util.List;

/**
 * Background task updating internal states of {@link InterLoadManagerImpl} according to values
 * from {@link AppConfig}.
 */
final class ConfigUpdateTask implements Runnable {

    private final InterLoadManagerImpl manager;

    ConfigUpdateTask(InterLoadManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Handler handler = manager.mHandler;
        try {
            String screens = AppConfig.getInstance()
                    .getString("native_full_replace_inter_screens")
                    .trim();
            if (!screens.isEmpty()) {
                // Spaces are removed before splitting, so " home, detail " becomes ["home",
                // "detail"]; an empty config value posts nothing and keeps the previous list.
                List<String> list = Arrays.asList(
                        screens.replace(" ", "").split(","));
                handler.post(new ConfigListUpdateTask(manager, list, 0));
            }
        } catch (Exception e) {
            Log.w("InterLoadManagerImpl", "updateConfig: ", e);
        }

        try {
            String screens = AppConfig.getInstance()
                    .getString("native_full_after_inter_prefixes")
                    .trim();
            if (!screens.isEmpty()) {
                List<String> list = Arrays.asList(
                        screens.replace(" ", "").split(","));
                handler.post(new ConfigListUpdateTask(manager, list, 1));
            }
        } catch (Exception e) {
            Log.w("InterLoadManagerImpl", "updateConfig: ", e);
        }

        try {
            String screens = AppConfig.getInstance()
                    .getString("native_full_after_inter_screens")
                    .trim();
            if (!screens.isEmpty()) {
                List<String> list = Arrays.asList(
                        screens.replace(" ", "").split(","));
                handler.post(new ConfigListUpdateTask(manager, list, 2));
            }
        } catch (Exception e) {
            Log.w("InterLoadManagerImpl", "updateConfig: ", e);
        }

        // This is posted after the list updates on the same main-looper queue, so it runs after
        // them and lets the next updateConfig call start a new pass.
        handler.post(() -> manager.mUpdatingConfig = false);
    }
}
