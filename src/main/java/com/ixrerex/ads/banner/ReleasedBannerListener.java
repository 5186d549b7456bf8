/*
 * An AdListener that overrides nothing, leaving every ad event to AdListener's defaults.
 */
package com.ixrerex.ads.banner;

import com.google.android.gms.ads.AdListener;

public final class ReleasedBannerListener extends AdListener {
}
