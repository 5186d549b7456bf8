package com.ixrerex.provider.new_native;

import android.app.Activity;

import com.ixrerex.provider.base.NextActionListener;
import com.ixrerex.provider.base.NextActionWithResultListener;

public final class EmptyNativeFull implements INativeFull {
    @Override
    public final void show(Activity activity, NextActionWithResultListener nextActionListener, boolean flag) {
        nextActionListener.onNextAction(true);
    }

    @Override
    public final void show(Activity activity, NextActionWithResultListener nextActionListener, boolean flag, boolean secondFlag) {
        nextActionListener.onNextAction(true);
    }

    @Override
    public final long getLastShowTime() {
        // Zero is the only value returned, since show never records a display.
        return 0L;
    }

    @Override
    public final boolean isShow() {
        return false;
    }

    @Override
    public final void load(NextActionListener nextActionListener) {
        nextActionListener.onNextAction();
    }

    @Override
    public final void setScreen(String screen) {
    }

    @Override
    public final void clearAd() {
    }
}
