/*
 * Joins the base, loader, clearable and screening contracts into one banner type and adds no
 * members of its own.
 */
package com.ixrerex.provider.new_native;

import com.ixrerex.provider.base.BaseAdsManager;
import com.ixrerex.provider.base.ClearableAdsManager;
import com.ixrerex.provider.base.LoadTogetherHelper;
import com.ixrerex.provider.base.ScreeningAdsManager;

public interface INativeBanner extends BaseAdsManager, LoadTogetherHelper.Loader, ClearableAdsManager, ScreeningAdsManager {
}
