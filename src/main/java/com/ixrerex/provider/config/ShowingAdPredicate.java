/*
 * Delegates entirely to isShow(), so any Predicate-taking API can filter or search a collection of
 * full-screen managers with it.
 */
package com.ixrerex.provider.config;

import com.ixrerex.provider.base.FullScreenAdsManager;

import java.util.function.Predicate;

/** Matches a full-screen ad manager whose ad is showing now. */
public final class ShowingAdPredicate implements Predicate<FullScreenAdsManager> {
    @Override
    public boolean test(FullScreenAdsManager manager) {
        return manager.isShow();
    }
}
