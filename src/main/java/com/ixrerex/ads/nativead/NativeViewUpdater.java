/*
 * Fills one part of a native or NoAdsModel ad view, chosen by kind. Kind 0 sets a NativeAd's
 * rating, and kind 1 passes extra views to a list when an ImageView is gone. Kind 2 puts an image
 * into a MediaView, kind 3 sets a NoAdsModel's rating, and any other kind sets up a call-to-action
 * button with cross-ad handling. The constructors store their arguments in the generic source,
 * data, option and extra fields, and each branch casts them back. So an object only works with the
 * argument types its kind expects.
 */
package com.ixrerex.ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixrerex.ads.open.AdsUiTask;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ixrerex.ads.common.ConsumerActions;
import com.ixrerex.provider.model.NoAdsModel;
import com.ixrerex.provider.nativead.NativeConfig;
import com.ixrerex.provider.nativead.NativeMediaType;
import com.ixrerex.provider.nativead.NativeType;
import com.tools.control.center.simplecontrol.ios26.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.function.Consumer;

public final class NativeViewUpdater implements Consumer {
    public final int kind;
    public final Object data;
    public final Object option;
    public final Object source;
    public final Object extra;

    /**
     * data holds an image URL that may be null, and extra a fallback drawable resource that may
     * also be null.
     */
    public NativeViewUpdater(NativeHelper nativeHelper, NativeConfig nativeConfig, String imageUrl, Integer fallbackRes) {
        this.kind = 2;
        this.source = nativeHelper;
        this.option = nativeConfig;
        this.data = imageUrl;
        this.extra = fallbackRes;
    }

    /**
     * For kinds 0 and 3, data is the ad or NoAdsModel, option the NativeConfig and extra the
     * NativeViewElements; for the default branch, option must be an Activity and extra a String.
     */
    public NativeViewUpdater(NativeHelper nativeHelper, Object data, Object option, Object extra, int kind) {
        this.kind = kind;
        this.source = nativeHelper;
        this.data = data;
        this.option = option;
        this.extra = extra;
    }

    /**
     * source is the NativeType, data the list that receives views, option the media type and extra
     * the view elements.
     */
    public NativeViewUpdater(NativeType nativeType, NativeViewElements nativeViewElements, ArrayList list, NativeMediaType nativeMediaType) {
        this.kind = 1;
        this.source = nativeType;
        this.extra = nativeViewElements;
        this.data = list;
        this.option = nativeMediaType;
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0:
                View view = (View) t;
                NativeHelper nativeHelper = (NativeHelper) this.source;
                Objects.requireNonNull(nativeHelper);
                NativeAd nativeAd = (NativeAd) this.data;
                Double starRating = nativeAd.getStarRating();
                NativeViewElements nativeViewElements = (NativeViewElements) this.extra;
                NativeConfig nativeConfig = (NativeConfig) this.option;
                // With no rating, the view becomes GONE when shouldGoneRatingBar says so for the
                // type and INVISIBLE otherwise. The star mark view gets a visibility consumer, and
                // a TextView is emptied so a rebound view shows no old value.
                if (starRating == null) {
                    view.setVisibility(NativeHelper.shouldGoneRatingBar(nativeConfig.type) ? 8 : 4);
                    nativeViewElements.getStarMarkViewOptional().ifPresent(new NativeHelperVisibilityConsumer(nativeConfig, 0));
                    if (view instanceof TextView) {
                        ((TextView) view).setText("");
                        return;
                    }
                    return;
                }
                view.setVisibility(View.VISIBLE);
                nativeViewElements.getStarMarkViewOptional().ifPresent(new ConsumerActions(12));
                if (view instanceof RatingBar) {
                    RatingBar ratingBar = (RatingBar) view;
                    Drawable progressDrawable = ratingBar.getProgressDrawable();
                    Objects.requireNonNull(nativeConfig);
                    // The progress drawable is tinted with SRC_ATOP only when a color is
                    // configured; nothing here clears an earlier filter, so a later bind without a
                    // color keeps the old tint.
                    if (nativeConfig.ratingBarColor != null) {
                        progressDrawable.setColorFilter(nativeConfig.ratingBarColor.intValue(), PorterDuff.Mode.SRC_ATOP);
                    }
                    ratingBar.setRating(nativeAd.getStarRating().floatValue());
                    return;
                } else if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    // A TextView shows the rating as a float string, e.g. 4.5 becomes "4.5" and
                    // 4.0 becomes "4.0", and takes subTextColor when one is set.
                    textView.setText(String.valueOf(nativeAd.getStarRating().floatValue()));
                    Objects.requireNonNull(nativeConfig);
                    if (nativeConfig.subTextColor != null) {
                        textView.setTextColor(nativeConfig.subTextColor.intValue());
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 1:
                // Acts only when the ImageView is GONE. Type ordinal 1 or 9 passes the ad-mark
                // view, 3 the headline view, and 6 the ad-mark view only for LANDSCAPE or ALL
                // media; every other ordinal does nothing.
                if (((ImageView) t).getVisibility() == 8) {
                    NativeType nativeType = (NativeType) this.source;
                    int ordinal = nativeType.ordinal();
                    ArrayList list = (ArrayList) this.data;
                    NativeViewElements nativeViewElements2 = (NativeViewElements) this.extra;
                    if (ordinal != 1) {
                        if (ordinal != 3) {
                            if (ordinal != 6) {
                                if (ordinal != 9) {
                                    return;
                                }
                            } else if ((this.option != NativeMediaType.LANDSCAPE) && (this.option != NativeMediaType.ALL)) {
                                return;
                            }
                            // Reached by the ordinal 9 path and by the ordinal 6 path with
                            // matching media.
                            nativeViewElements2.getAdMarkTextViewOptional().ifPresent(new NativeHelperCollector(list, 1));
                            return;
                        }
                        nativeViewElements2.getHeadlineViewOptional().ifPresent(new NativeHelperCollector(list, 1));
                        return;
                    }
                    nativeViewElements2.getAdMarkTextViewOptional().ifPresent(new NativeHelperCollector(list, 1));
                    return;
                }
                return;
            case 2:
                MediaView mediaView = (MediaView) t;
                NativeHelper nativeHelper2 = (NativeHelper) this.source;
                Objects.requireNonNull(nativeHelper2);
                ImageView imageView = new ImageView(nativeHelper2.mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Removes the MediaView's own children so the center-cropped ImageView is its only
                // child.
                mediaView.removeAllViews();
                mediaView.addView(imageView);
                NativeConfig nativeConfig2 = (NativeConfig) this.option;
                if (nativeConfig2.showStroke && nativeConfig2.strokeWidth > 0) {
                    ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        // With a stroke shown, both side margins become the stroke width when
                        // either is smaller, e.g. width 4 with margins 2 and 6 gives 4 and 4, so
                        // the larger margin also shrinks.
                        if (nativeConfig2.strokeWidth > marginLayoutParams.leftMargin || nativeConfig2.strokeWidth > marginLayoutParams.rightMargin) {
                            marginLayoutParams.leftMargin = nativeConfig2.strokeWidth;
                            marginLayoutParams.rightMargin = nativeConfig2.strokeWidth;
                        }
                    }
                }
                String url = (String) this.data;
                Integer fallbackRes = (Integer) this.extra;
                // Without a URL or a context, the fallback resource, if there is one, is set at
                // once; otherwise an AdsUiTask of kind 4 runs on a new thread with the URL, the
                // image view and the fallback.
                if (url == null || nativeHelper2.mContext == null) {
                    if (fallbackRes != null) {
                        imageView.setImageResource(fallbackRes.intValue());
                        return;
                    }
                    return;
                }
                new Thread(new AdsUiTask(nativeHelper2, url, imageView, fallbackRes, 4)).start();
                return;
            case 3:
                View view2 = (View) t;
                NativeHelper nativeHelper3 = (NativeHelper) this.source;
                Objects.requireNonNull(nativeHelper3);
                NoAdsModel noAdsModel = (NoAdsModel) this.data;
                Float starRating2 = noAdsModel.getStarRating();
                NativeViewElements nativeViewElements3 = (NativeViewElements) this.extra;
                NativeConfig nativeConfig3 = (NativeConfig) this.option;
                // Same rating rules as kind 0, read from the NoAdsModel, but a TextView gets no
                // subTextColor, and the star mark consumers use codes 2 and 14 in place of 0 and
                // 12.
                if (starRating2 == null) {
                    view2.setVisibility(NativeHelper.shouldGoneRatingBar(nativeConfig3.type) ? 8 : 4);
                    nativeViewElements3.getStarMarkViewOptional().ifPresent(new NativeHelperVisibilityConsumer(nativeConfig3, 2));
                    if (view2 instanceof TextView) {
                        ((TextView) view2).setText("");
                        return;
                    }
                    return;
                }
                view2.setVisibility(View.VISIBLE);
                nativeViewElements3.getStarMarkViewOptional().ifPresent(new ConsumerActions(14));
                if (view2 instanceof RatingBar) {
                    RatingBar ratingBar2 = (RatingBar) view2;
                    Drawable progressDrawable2 = ratingBar2.getProgressDrawable();
                    Objects.requireNonNull(nativeConfig3);
                    if (nativeConfig3.ratingBarColor != null) {
                        progressDrawable2.setColorFilter(nativeConfig3.ratingBarColor.intValue(), PorterDuff.Mode.SRC_ATOP);
                    }
                    ratingBar2.setRating(noAdsModel.getStarRating());
                    return;
                } else if (view2 instanceof TextView) {
                    ((TextView) view2).setText(String.valueOf(noAdsModel.getStarRating()));
                    return;
                } else {
                    return;
                }
            default:
                TextView textView2 = (TextView) t;
                NativeHelper nativeHelper4 = (NativeHelper) this.source;
                Objects.requireNonNull(nativeHelper4);
                NoAdsModel noAdsModel2 = (NoAdsModel) this.data;
                if (noAdsModel2.getAppPackage() != null) {
                    String appPackage = noAdsModel2.getAppPackage();
                    boolean installed = false;
                    try {
                        // If the promoted package is found, the button shows the open string;
                        // NameNotFoundException leaves installed false, so it shows install. With
                        // no package set, the model's call to action is used, and failing that the
                        // open string.
                        nativeHelper4.mContext.getPackageManager().getPackageInfo(appPackage, 128);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        // the promoted app is not installed
                    }
                    textView2.setText(nativeHelper4.mContext.getString(installed ? R.string.open : R.string.install));
                } else if (noAdsModel2.getCallToAction() != null) {
                    textView2.setText(noAdsModel2.getCallToAction());
                } else {
                    textView2.setText(R.string.open);
                }
                // The Activity and String held in option and extra go to applyCrossAdsAction, with
                // the label native and the frame layout's context.
                Context context = nativeHelper4.mFrameLayout.getContext();
                NativeHelper.applyCrossAdsAction((Activity) this.option, textView2, noAdsModel2, (String) this.extra, "native", context);
                return;
        }
    }
}
