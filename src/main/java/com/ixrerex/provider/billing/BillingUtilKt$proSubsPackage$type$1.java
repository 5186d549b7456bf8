/*
 * Same TypeToken pattern as the proPackage one, giving Gson the runtime type List<? extends
 * String>.
 */
package com.ixrerex.provider.billing;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class BillingUtilKt$proSubsPackage$type$1 extends TypeToken<List<? extends String>> {}
