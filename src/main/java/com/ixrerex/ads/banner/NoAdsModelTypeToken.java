/*
 * Carries the NoAdsModel type to Gson's fromJson when the banner listener parses the cross-ad
 * model.
 */
package com.ixrerex.ads.banner;

import com.google.gson.reflect.TypeToken;
import com.ixrerex.provider.model.NoAdsModel;

/**
 * Subclassed so Gson can read NoAdsModel as the target type.
 */
class NoAdsModelTypeToken extends TypeToken<NoAdsModel> {
    public NoAdsModelTypeToken() {
    }
}
