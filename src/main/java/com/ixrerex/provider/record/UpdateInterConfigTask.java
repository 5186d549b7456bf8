/*
 * A Runnable whose fixed taskId selects the action; only 7 does anything. It looks up the
 * interstitial manager from the AdManagerProvider singleton at run time, not at construction.
 */
package com.ixrerex.provider.record;

import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.inter.InterLoadManager;

/**
 * The task id picks the task run: 7 makes the in-app interstitial re-read its remote
 * config values.
 */
public final class UpdateInterConfigTask implements Runnable {
    public final int taskId;

    public UpdateInterConfigTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 7:
                InterLoadManager interLoadManager = AdManagerProvider.getInstance().getInterLoadManager();
                // With no interstitial manager yet, the re-read is skipped, not deferred.
                if (interLoadManager != null) interLoadManager.updateConfig();
                return;
        }
    }
}
