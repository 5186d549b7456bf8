package com.ixrerex.provider.open;

import com.ixrerex.provider.base.NextActionListener;
import com.tools.control.center.simplecontrol.ios26.screen.SplashActivity;

public final class EmptyOpenAdsManager implements OpenAdsManager {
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
    public final void showOpenAds(SplashActivity activity, NextActionListener nextActionListener) {
        // The SplashActivity is not used; control goes straight to the listener.
        nextActionListener.onNextAction();
    }

    @Override
    public final void clearAd() {
    }
}
