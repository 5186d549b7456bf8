/*
 * Looks up and caches the child views of an inflated native ad layout, and hands each one out in
 * an Optional typed to the widget class the caller expects. Each getter checks its Founded flag.
 * On the first call it runs findViewById on the root view given to the constructor, stores the
 * result and sets the flag, so later calls reuse the cached reference even when it is null. The
 * getter then returns the view only if it is non-null and of the expected type, and otherwise an
 * empty Optional. A layout that lacks an element, or uses another widget class for it, therefore
 * just yields nothing.
 */
package com.ixrerex.ads.nativead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.MediaView;
import com.tools.control.center.simplecontrol.ios26.R;

import java.util.Optional;

public final class NativeViewElements {
    /**
     * Each Founded flag records that the lookup for its paired view has already run, so a null
     * paired view means the layout lacks that element, not that no search has happened yet.
     */
    public boolean mAdMarkViewFounded;
    public View mAdMarkTextView;
    public boolean mAdvertiserViewFounded;
    public View mAdvertiserView;
    public boolean mBlurBackgroundFounded;
    public ImageView mBlurBackground;
    public boolean mBodyViewFounded;
    public View mBodyView;
    public boolean mCallToActionViewFounded;
    public View mCallToActionView;
    public View mContentActionContainer;
    public boolean mHeadlineViewFounded;
    public View mHeadlineView;
    public boolean mIconContainerFounded;
    public View mIconContainer;
    public boolean mIconViewFounded;
    public View mIconView;
    public boolean mMediaViewFounded = false;
    public View mMediaView = null;
    /**
     * Root of the inflated ad layout; every lookup searches beneath it, and it is fixed at
     * construction.
     */
    public final View mNativeView;
    public boolean mPriceViewFounded;
    public View mPriceView;
    public boolean mRatingViewFounded;
    public View mRatingView;
    public boolean mStarMarkViewFounded;
    public View mStarMarkView;
    public boolean mStoreViewFounded;
    public boolean mBorderFounded;
    public boolean mDownIconFounded;
    public View mBorderView;
    public boolean mDownBtnFounded;
    public View mStoreView;
    public View mDownBtnView;
    public View mDownIconView;

    /**
     * Sets every lookup flag to false and every cached view to null, so the first getter call for
     * each element performs its search.
     */
    public NativeViewElements(View nativeView) {
        this.mHeadlineViewFounded = false;
        this.mHeadlineView = null;
        this.mBodyViewFounded = false;
        this.mBodyView = null;
        this.mCallToActionViewFounded = false;
        this.mCallToActionView = null;
        this.mIconViewFounded = false;
        this.mIconView = null;
        this.mPriceViewFounded = false;
        this.mPriceView = null;
        this.mRatingViewFounded = false;
        this.mRatingView = null;
        this.mStarMarkViewFounded = false;
        this.mStarMarkView = null;
        this.mStoreViewFounded = false;
        this.mStoreView = null;
        this.mAdvertiserViewFounded = false;
        this.mAdvertiserView = null;
        this.mBlurBackgroundFounded = false;
        this.mBlurBackground = null;
        this.mIconContainerFounded = false;
        this.mIconContainer = null;
        this.mAdMarkViewFounded = false;
        this.mAdMarkTextView = null;
        this.mBorderFounded = false;
        this.mBorderView = null;
        this.mDownBtnFounded = false;
        this.mDownBtnView = null;
        this.mDownIconFounded = false;
        this.mDownIconView = null;
        this.mNativeView = nativeView;
    }

    /**
     * Looks up R.id.ad_media once; a view under that id that is not a MediaView gives an empty
     * Optional, the same as a missing one.
     */
    public final Optional<MediaView> getMediaViewOptional() {
        if (!mMediaViewFounded) {
            mMediaView = mNativeView.findViewById(R.id.ad_media);
            // Set even when findViewById returned null, so a missing element is not searched for
            // again on later calls.
            mMediaViewFounded = true;
        }
        View view = mMediaView;
        if (view != null && (view instanceof MediaView)) {
            return Optional.of((MediaView) view);
        }
        return Optional.empty();
    }

    /**
     * Same cache-then-type-check pattern for R.id.ad_headline, accepting any TextView or subclass
     * of it.
     */
    public final Optional<TextView> getHeadlineViewOptional() {
        if (!mHeadlineViewFounded) {
            mHeadlineView = mNativeView.findViewById(R.id.ad_headline);
            mHeadlineViewFounded = true;
        }
        View view = mHeadlineView;
        if (view != null && (view instanceof TextView)) {
            return Optional.of((TextView) view);
        }
        return Optional.empty();
    }

    public final Optional<TextView> getBodyViewOptional() {
        if (!mBodyViewFounded) {
            mBodyView = mNativeView.findViewById(R.id.ad_body);
            mBodyViewFounded = true;
        }
        View view = mBodyView;
        if (view != null && (view instanceof TextView)) {
            return Optional.of((TextView) view);
        }
        return Optional.empty();
    }

    /**
     * Typed as TextView, so a Button, which extends TextView, is also accepted under
     * R.id.ad_call_to_action.
     */
    public final Optional<TextView> getCallToActionViewOptional() {
        if (!mCallToActionViewFounded) {
            mCallToActionView = mNativeView.findViewById(R.id.ad_call_to_action);
            mCallToActionViewFounded = true;
        }
        View view = mCallToActionView;
        if (view != null && (view instanceof TextView)) {
            return Optional.of((TextView) view);
        }
        return Optional.empty();
    }

    /**
     * Returns the icon only as an ImageView; any other widget under R.id.ad_app_icon gives an
     * empty Optional.
     */
    public final Optional<ImageView> getIconViewOptional() {
        if (!mIconViewFounded) {
            mIconView = mNativeView.findViewById(R.id.ad_app_icon);
            mIconViewFounded = true;
        }
        View view = mIconView;
        if (view != null && (view instanceof ImageView)) {
            return Optional.of((ImageView) view);
        }
        return Optional.empty();
    }

    public final Optional<TextView> getPriceViewOptional() {
        if (!mPriceViewFounded) {
            mPriceView = mNativeView.findViewById(R.id.ad_price);
            mPriceViewFounded = true;
        }
        View view = mPriceView;
        if (view != null && (view instanceof TextView)) {
            return Optional.of((TextView) view);
        }
        return Optional.empty();
    }

    public final Optional<TextView> getStoreViewOptional() {
        if (!mStoreViewFounded) {
            mStoreView = mNativeView.findViewById(R.id.ad_store);
            mStoreViewFounded = true;
        }
        View view = mStoreView;
        if (view != null && (view instanceof TextView)) {
            return Optional.of((TextView) view);
        }
        return Optional.empty();
    }

    /**
     * The star mark is expected to be an ImageView, unlike the text-based price, store and
     * advertiser elements.
     */
    public final Optional<ImageView> getStarMarkViewOptional() {
        if (!mStarMarkViewFounded) {
            mStarMarkView = mNativeView.findViewById(R.id.ad_star_mark);
            mStarMarkViewFounded = true;
        }
        View view = mStarMarkView;
        if (view != null && (view instanceof ImageView)) {
            return Optional.of((ImageView) view);
        }
        return Optional.empty();
    }

    public final Optional<TextView> getAdvertiserViewOptional() {
        if (!mAdvertiserViewFounded) {
            mAdvertiserView = mNativeView.findViewById(R.id.ad_advertiser);
            mAdvertiserViewFounded = true;
        }
        View view = mAdvertiserView;
        if (view != null && (view instanceof TextView)) {
            return Optional.of((TextView) view);
        }
        return Optional.empty();
    }

    /**
     * Caches R.id.ad_mark in mAdMarkTextView, with mAdMarkViewFounded as its lookup flag.
     */
    public final Optional<TextView> getAdMarkTextViewOptional() {
        if (!mAdMarkViewFounded) {
            mAdMarkTextView = mNativeView.findViewById(R.id.ad_mark);
            mAdMarkViewFounded = true;
        }
        View view = mAdMarkTextView;
        if (view != null && (view instanceof TextView)) {
            return Optional.of((TextView) view);
        }
        return Optional.empty();
    }

    /**
     * There is no instanceof check here: the field is typed ImageView, so the lookup result is
     * cast when it is stored, and the view under R.id.ad_blur_background must be an ImageView or
     * the first call throws ClassCastException.
     */
    public final Optional<ImageView> getBlurBackgroundOptional() {
        if (!mBlurBackgroundFounded) {
            mBlurBackground = mNativeView.findViewById(R.id.ad_blur_background);
            mBlurBackgroundFounded = true;
        }
        if (mBlurBackground != null) {
            return Optional.of(mBlurBackground);
        }
        return Optional.empty();
    }

    /**
     * The field is typed View, so no cast happens on lookup; the container is returned only when
     * it is a CardView.
     */
    public final Optional<CardView> getIconContainerOptional() {
        if (!mIconContainerFounded) {
            mIconContainer = mNativeView.findViewById(R.id.icon_container);
            mIconContainerFounded = true;
        }
        if (mIconContainer != null && (mIconContainer instanceof CardView)) {
            return Optional.of((CardView) mIconContainer);
        }
        return Optional.empty();
    }
}
