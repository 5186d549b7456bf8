/*
 * A final class with no fields or methods, so its instances carry no state.
 */
package com.ixrerex.ads.native_new;

public final class EmptyAppNativeCallback {
}
