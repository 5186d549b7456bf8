/*
 * TypeToken subclass that keeps List<? extends String> at runtime, so Gson can parse a JSON string
 * array.
 */
package com.ixrerex.provider.billing;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class BillingUtilKt$proPackage$type$1 extends TypeToken<List<? extends String>> {}
