/*
 * Applies one parsed config list to one of three screen collections on the manager. The collection
 * is chosen by the type code. The task is posted to the manager's main-thread handler by
 * ConfigUpdateTask, so the collections are only changed on that thread.
 */
package com.ixrerex.ads.inter;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.ixrerex.provider.utils.UtilsKt;

/**
 * Replaces one of the screen lists of {@link InterLoadManagerImpl} with values read from the
 * config. Must be run in UI thread.
 */
final class ConfigListUpdateTask implements Runnable {

    private final InterLoadManagerImpl manager;
    private final List<String> names;
    private final int type;

    ConfigListUpdateTask(InterLoadManagerImpl thiz, List<String> names, int type) {
        this.manager = thiz;
        this.names = names;
        this.type = type;
    }

    @Override
    public void run() {
        // Type 0 targets the replace-by-native-full screens, 1 the after-inter prefixes, and any
        // other value the after-inter screens.
        switch (type) {
            case 0: {
                HashSet<String> set = manager.mReplaceByNativeFullScreens;
                // Clearing first makes the config list replace the old entries instead of merging
                // with them; duplicates collapse in the sets but stay in the prefix list.
                set.clear();
                set.addAll(names);
                if (UtilsKt.canLog()) {
                    Log.d("InterLoadManagerImpl", "updateConfig: replace " + set);
                }
                break;

            }
            case 1: {
                ArrayList<String> arrayList = manager.mShowNativeFullAfterPrefixes;
                arrayList.clear();
                arrayList.addAll(names);
                if (UtilsKt.canLog()) {
                    Log.d("InterLoadManagerImpl", "updateConfig: after prefixes " + arrayList);
                }
                break;
            }
            default: {
                HashSet<String> set = manager.mShowNativeFullAfterScreens;
                set.clear();
                set.addAll(names);
                if (UtilsKt.canLog()) {
                    Log.d("InterLoadManagerImpl", "updateConfig: after screens " + set);
                }
                break;
            }
        }
    }
}
