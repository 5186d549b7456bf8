package com.ixrerex.ads.cross;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for the pro button's data.
 */
public final class ProButtonDataToken extends TypeToken<Object> {
}
