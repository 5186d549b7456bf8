package com.ixrerex.provider.record;

import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.inter.InterLoadManager;

/**
 * The constructor id picks the task run: 7 makes the in-app interstitial re-read its remote
 * config values.
 */
public final class ScreenRecordLambda0 implements Runnable {
    public final int $r8$classId;

    public ScreenRecordLambda0(int classId) {
        this.$r8$classId = classId;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 7:
                InterLoadManager interLoadManager = AdManagerProvider.getInstance().getInterLoadManager();
                if (interLoadManager != null) interLoadManager.updateConfig();
                return;
        }
    }
}
