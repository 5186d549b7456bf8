package com.ixrerex.provider.splash;

import com.ixrerex.provider.base.NextActionWithResultListener;

/**
 * Told whether the ad shown beside the splash made an impression (true) or failed (false).
 */
public interface SplashAdditionalAdCallback extends NextActionWithResultListener {
}
