/*
 * Subclasses Gson's TypeToken so that the NoAdsModel type is available at runtime through
 * getType().
 */
package com.ixrerex.ads.nativead;

import com.google.gson.reflect.TypeToken;
import com.ixrerex.provider.model.NoAdsModel;

class NoAdsModelTypeToken extends TypeToken<NoAdsModel> {

    public NoAdsModelTypeToken() {
    }
}
