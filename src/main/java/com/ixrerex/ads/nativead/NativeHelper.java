/*
 * Builds and runs a native ad slot inside a host FrameLayout. The constructor settles the config,
 * inflates a container with a styled shimmer skeleton and attaches it. applyNative turns each
 * Google Mobile Ads NativeAd into a bound NativeAdView, and applyProAdsView fills the same
 * placeholder with an in-house cross ad instead. applyState switches the shimmer, placeholder and
 * container between loading, shown and failed looks, and defers while a view is being inflated.
 * Worker-thread inflation hands its result back through safeUpdateUi, which runs it on the main
 * looper only while the helper is not cleared and no newer session has started.
 */
package com.ixrerex.ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrerex.events.common.EventConfig;
import com.ixrerex.events.data.Events;
import com.ixrerex.provider.common.AdsExtensionKt;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.model.NoAdsModel;
import com.ixrerex.provider.nativead.NativeConfig;
import com.ixrerex.provider.nativead.NativeMarginData;
import com.ixrerex.provider.nativead.NativeMediaType;
import com.ixrerex.provider.nativead.NativeType;
import com.ixrerex.provider.utils.UtilsKt;
import com.tools.control.center.simplecontrol.ios26.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

/**
 * State is held in public mutable fields. It is read from the main thread and also from the worker
 * threads that applyNative starts, which call createNativeView or NativeInflateTask and then post
 * back through safeUpdateUi.
 */
public final class NativeHelper {
    private static final String TAG = "NativeHelper";

    // Cached blur image to avoid re-blurring the same image
    public Bitmap mCachedBlurBitmap;
    @Nullable
    public Uri mCachedBlurUri;
    /**
     * Set only by clearAdsView; once it is true, safeUpdateUi drops every posted UI task.
     */
    public boolean mCleared = false;
    @Nullable
    public NativeAdsData mCurrentNative;
    /**
     * A state asked for through applyState while mInflatingNativeView is true; it is applied when
     * the inflated view is added, then set back to null.
     */
    public AdsUiState mPendingAdsUiState;
    /**
     * True after applyProAdsView puts a cross ad in the placeholder, false after addNewNativeAd
     * shows a network ad.
     */
    public boolean mPro;
    /**
     * Counter bumped by each applyNative call that brings a different ad, and by the failedType 4
     * fallback. A posted UI task carries the value it started with and is dropped once the counter
     * has moved on.
     */
    public int mCurrentApplyNativeSession = 0;
    /**
     * True from the start of a worker inflation until its result is added; while it is true,
     * applyState only records the requested state.
     */
    public boolean mInflatingNativeView = false;
    /**
     * Bound to the main looper so that safeUpdateUi can move worker results onto the UI thread;
     * clearAdsView removes everything queued on it.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Host view supplied by the caller. The constructor replaces its children with mNativeView,
     * and null here means the helper has been cleared.
     */
    public FrameLayout mFrameLayout;
    public Context mContext;
    /**
     * May differ from the config passed in, because the constructor swaps in a MEDIUM_NO_MEDIA
     * copy when the chosen layout would be too tall.
     */
    @Nullable
    public NativeConfig mConfig;
    /**
     * Container inflated by the constructor. It holds mPlaceholder and mShimmerLayout and carries
     * the background, stroke and radius.
     */
    public ViewGroup mNativeView;
    /**
     * Receives the rendered NativeAdView or cross-ad view; addViewToPlaceholder keeps it to one
     * child.
     */
    public FrameLayout mPlaceholder;
    /**
     * Holds the skeleton copy of the ad layout shown while loading; it animates only when it is a
     * ShimmerFrameLayout.
     */
    public FrameLayout mShimmerLayout;

    /**
     * Order matters here. The config is settled first and may be downgraded. The container and
     * skeleton are then inflated from that final config and styled, and only at the end are they
     * attached to adFrameLayout, replacing whatever it held.
     */
    public NativeHelper(
            @NonNull FrameLayout adFrameLayout,
            @NonNull NativeConfig initConfig,
            @NonNull Context context) {
        AdManagerProvider.getInstance();
        this.mFrameLayout = adFrameLayout;
        this.mContext = context;
        this.mConfig = initConfig;

        // Auto layout types may be too tall for the available height
        Set<NativeType> autoLayoutTypes = Events.setOf(new NativeType[]{
                NativeType.LARGE_NEW,
                NativeType.LARGE_AUTO_LAYOUT,
                NativeType.CLASSIC_AUTO_LAYOUT,
                NativeType.LARGE
        });

        // Only these four types get the height check; any other type keeps initConfig unchanged.
        boolean isCorrectNativeType = autoLayoutTypes.contains(initConfig.type);
        if (isCorrectNativeType) {
            int nativeLayout;
            // CLASSIC_AUTO_LAYOUT and LARGE_NEW use the fixed h_native_ads dimension.
            // LARGE_AUTO_LAYOUT and LARGE fall to the default branch, which inflates their
            // landscape layout and measures it.
            switch (initConfig.type) {
                case MEDIUM_NO_MEDIA:
                case CLASSIC_AUTO_LAYOUT:
                case LARGE_NEW:
                case FULL_SCREEN: {
                    nativeLayout = context.getResources().getDimensionPixelSize(R.dimen.h_native_ads);
                    break;
                }

                case COLLAPSIBLE_COLLAPSED: {
                    nativeLayout = AdsExtensionKt.calculateBannerHeight(context.getResources().getDisplayMetrics());
                    break;
                }

                default: {
                    NativeType nativeType = initConfig.type;
                    NativeMediaType mediaType = NativeMediaType.LANDSCAPE;
                    nativeLayout = getNativeLayout(nativeType, mediaType);
                    View view = LayoutInflater.from(context)
                            .inflate(nativeLayout, null, false);
                    // measure(0, 0) passes UNSPECIFIED on both axes, so getMeasuredHeight gives
                    // the height the content wants with no parent limit.
                    view.measure(0, 0);
                    nativeLayout = view.getMeasuredHeight();
                    break;
                }
            }

            // Usable height is the screen height less 120dp. Example: a 2400px screen at density 3
            // gives 2400 - 360 = 2040, so any layout taller than 1020px triggers the downgrade.
            int max = adFrameLayout.getContext().getResources().getDisplayMetrics().heightPixels - AdsExtensionKt.dpToPx(120, context);
            Log.d(TAG, "Check Height: " + nativeLayout + " " + max);
            // If height > 0.5h
            if (nativeLayout > max / 2) {
                // Every field but the type is copied from initConfig. The Optional wrappers return
                // the same possibly-null values, so unset colors stay null.
                this.mConfig = new NativeConfig(
                        NativeType.MEDIUM_NO_MEDIA,
                        Optional.ofNullable(initConfig.mainTextColor).orElse(null),
                        Optional.ofNullable(initConfig.subTextColor).orElse(null),
                        Optional.ofNullable(initConfig.shimmerContentColor).orElse(null),
                        Optional.ofNullable(initConfig.backgroundColor).orElse(null),
                        Optional.ofNullable(initConfig.ratingBarColor).orElse(null),
                        initConfig.adHeight,
                        initConfig.disableElevation,
                        initConfig.backgroundRadius,
                        initConfig.failedType,
                        initConfig.id,
                        initConfig.showStroke,
                        initConfig.strokeWidth,
                        Optional.ofNullable(initConfig.strokeColor).orElse(null),
                        Optional.ofNullable(initConfig.adMarkTextColor).orElse(null),
                        initConfig.customLayoutRes,
                        Optional.ofNullable(initConfig.buttonColor).orElse(null),
                        Optional.ofNullable(initConfig.buttonTextColor).orElse(null)
                );
            }
        }

        // The layout choice below reads mConfig, so the downgraded type, if any, decides the
        // container.
        LayoutInflater layoutInflater = LayoutInflater.from(mContext.getApplicationContext());
        NativeConfig mNativeConfig = mConfig;
        int loadLayout;

        // The container is chosen by the ordinal of the final type. Ordinal 9 gets the full-screen
        // container; ordinals 0, 1, 3, 4, 5, 10 and 11 get the custom container; every other
        // ordinal gets the large one.
        switch (mNativeConfig.type.ordinal()) {
            case 9: {
                loadLayout = R.layout.native_container_full_screen;
                break;
            }
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 10:
            case 11: {
                loadLayout = R.layout.native_container_custom;
                break;
            }
            default: {
                loadLayout = R.layout.native_container_large;
            }
        }

        // mFrameLayout is passed only as the parent for layout params and the view is not attached
        // yet; attaching happens at the end of the constructor.
        this.mNativeView =
                (ViewGroup) layoutInflater.inflate(loadLayout, this.mFrameLayout, false);
        // Every container layout must contain both ids, because the code below dereferences them
        // without checks.
        this.mPlaceholder = mNativeView.findViewById(R.id.fl_adplaceholder);
        this.mShimmerLayout = mNativeView.findViewById(R.id.shimmer_container);
        // This checks initConfig's type. The height downgrade never applies to FULL_SCREEN, since
        // it is outside the checked set, so the initial and final types agree here.
        if (initConfig.type == NativeType.FULL_SCREEN) {
            this.mNativeView.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            this.mPlaceholder.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            this.mShimmerLayout.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Clears any skeleton the container layout ships with, so only the one added below
        // remains.
        if (this.mShimmerLayout.getChildCount() > 0) {
            this.mShimmerLayout.removeAllViews();
        }

        NativeConfig mConfig1 = mConfig;
        int loadContent;
        // custom config
        if (mConfig1.customLayoutRes == 0) {
            // The skeleton uses the landscape-media variant of the built-in layout, whatever media
            // the real ad turns out to have.
            loadContent =
                    getNativeLayout(mConfig1.type, NativeMediaType.LANDSCAPE);
        } else {
            loadContent = mConfig1.customLayoutRes;
        }

        View shimmerContent =
                LayoutInflater.from(mContext).inflate(loadContent, this.mShimmerLayout, false);

        // Collapsed banner uses a fixed banner height
        if (mConfig.type == NativeType.COLLAPSIBLE_COLLAPSED
                && mConfig.customLayoutRes == 0
                && mFrameLayout != null) {
            View parent = mFrameLayout;
            // This is the same banner height that addViewToPlaceholder gives the real collapsed
            // ad, so the slot keeps its height when the ad replaces the skeleton.
            int h =
                    AdsExtensionKt.calculateBannerHeight(parent.getContext().getResources().getDisplayMetrics());
            this.mShimmerLayout.addView(shimmerContent,
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            h
                    ));
        } else {
            this.mShimmerLayout.addView(shimmerContent);
        }

        NativeMediaType shimmerMediaType = NativeMediaType.ALL;
        Optional.<Integer>ofNullable(null).ifPresent(color -> mShimmerLayout.setBackgroundColor(color));

        NativeConfig nativeConfig = mConfig;
        View nativeView = this.mNativeView;
        View shimmer = this.mShimmerLayout;
        // A CardView container keeps its card background, elevation and radius unless a stroke is
        // wanted, in which case a GradientDrawable replaces its background. Any other container
        // gets a GradientDrawable on every path.
        if (nativeView instanceof CardView) {
            // Background/Radius
            Integer colorBackground = nativeConfig.backgroundColor;
            if (colorBackground != null) {
                ((CardView) nativeView).setCardBackgroundColor(colorBackground.intValue());
            }
            if (nativeConfig.disableElevation) {
                ((CardView) nativeView).setCardElevation(0);
            }
            // A value of -1 means no radius was given. The card then keeps its layout radius,
            // while the drawables below fall back to getNativeContainerRadius for the type.
            int r = nativeConfig.backgroundRadius;
            if (r != -1) {
                ((CardView) nativeView).setRadius(r);
            }

            if (nativeConfig.showStroke) {
                final GradientDrawable drawable = new GradientDrawable();
                int stroke = nativeConfig.strokeWidth;
                // A stroke width of zero or less falls back to the ads_troke_width dimension.
                stroke = stroke <= 0 ? nativeView.getContext().getResources().getDimensionPixelSize(R.dimen.ads_troke_width) : stroke;
                Integer outlineColor = nativeConfig.strokeColor;
                drawable.setStroke(stroke, outlineColor != null ? outlineColor.intValue() : getColor(R.color.stroke_color));
                if (colorBackground != null)
                    drawable.setColor(colorBackground.intValue());
                drawable.setCornerRadius(r != -1 ? r : getNativeContainerRadius(nativeConfig.type, nativeView.getContext().getResources()));
                nativeView.setBackground(drawable);
            }
        } else {
            final GradientDrawable drawable = new GradientDrawable();
            if (nativeConfig.showStroke) {
                int stroke = nativeConfig.strokeWidth;
                stroke = stroke <= 0 ? nativeView.getContext().getResources().getDimensionPixelSize(R.dimen.ads_troke_width) : stroke;
                Integer outlineColor = nativeConfig.strokeColor;
                drawable.setStroke(stroke, outlineColor != null ? outlineColor.intValue() : getColor(R.color.stroke_color));
            }
            Integer colorBackground = nativeConfig.backgroundColor;
            if (colorBackground != null)
                drawable.setColor(colorBackground.intValue());
            drawable.setCornerRadius(nativeConfig.backgroundRadius != -1 ? nativeConfig.backgroundRadius : getNativeContainerRadius(nativeConfig.type, nativeView.getContext().getResources()));
            nativeView.setBackground(drawable);
        }

        // A positive adHeight sets the height of content_container when the container has one;
        // zero or less leaves the layout height.
        if (nativeConfig.adHeight > 0) {
            Optional.ofNullable((FrameLayout) nativeView.findViewById(R.id.content_container)).ifPresent(fr -> {
                if (fr.getLayoutParams() != null) {
                    fr.getLayoutParams().height = nativeConfig.adHeight;
                }
            });
        }

        // One color paints every skeleton block. It comes from the config, or else from the
        // shimmer_content color resource.
        int color = nativeConfig.shimmerContentColor != null ? nativeConfig.shimmerContentColor : mContext.getColor(R.color.shimmer_content);

        // Skeleton parts are looked up in the shimmer copy; any of them may be missing from a
        // given layout and is then skipped.
        View icon = shimmer.findViewById(R.id.ad_app_icon);
        View headline = shimmer.findViewById(R.id.ad_headline);
        View media = shimmer.findViewById(R.id.ad_media);
        View body = shimmer.findViewById(R.id.ad_body);
        TextView adMarkTextView = shimmer.findViewById(R.id.ad_mark);
        View contentCallToAction = shimmer.findViewById(R.id.content_action_container);

        // Icon
        if (icon != null) {
            if (icon instanceof CardView)
                ((CardView) icon).setCardBackgroundColor(color);
            else
                icon.setBackgroundColor(color);
        }

        // Headline
        if (headline != null) {
            if (headline instanceof CardView) {
                ((CardView) headline).setCardBackgroundColor(color);
            } else {
                GradientDrawable background = new GradientDrawable();
                background.setColor(color);
                background.setCornerRadius(AdsExtensionKt.dpToPx(4, mContext));
                headline.setBackground(background);
                if (headline instanceof TextView) {
                    Optional.<Integer>ofNullable(null).ifPresent(c -> {
                        ((TextView) headline).setTextColor(c);
                    });
                }
            }

            // A wrap_content headline is given a fixed 100dp width, so the skeleton bar's width
            // does not depend on text.
            if (headline.getLayoutParams() != null && headline.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                headline.getLayoutParams().width = AdsExtensionKt.dpToPx(100, mContext);
            }
        }

        // Media
        if (media != null) {
            if (media instanceof CardView)
                ((CardView) media).setCardBackgroundColor(color);
            else
                media.setBackgroundColor(color);
        }

        // Body
        if (body != null) {
            if (body instanceof CardView)
                ((CardView) body).setCardBackgroundColor(color);
            else {
                GradientDrawable background = new GradientDrawable();
                background.setColor(color);
                background.setCornerRadius(AdsExtensionKt.dpToPx(4, mContext));
                body.setBackground(background);
                if (body instanceof TextView) {
                    Optional.<Integer>ofNullable(null).ifPresent(c -> {
                        ((TextView) body).setTextColor(c);
                    });

                    // Fills the body with maxLines - 1 line breaks so it renders as maxLines empty
                    // lines. Example: maxLines 3 gives two breaks and a three-line block.
                    StringBuilder descTest = new StringBuilder();
                    for (int i = 0; i < ((TextView) body).getMaxLines() - 1; i++) {
                        descTest.append("\n");
                    }
                    ((TextView) body).setText(descTest.toString());
                }
            }
        }

        View callToAction = shimmer.findViewById(R.id.ad_call_to_action);
        if (callToAction != null) {
            // Gets the same fixed 100dp width as the headline when the button wraps its content.
            if (callToAction.getLayoutParams() != null && callToAction.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                callToAction.getLayoutParams().width = AdsExtensionKt.dpToPx(100, mContext);
            }
            Drawable mDrawable = callToAction.getBackground();
            // A GradientDrawable background gets the button color both directly and as a tint; any
            // other background gets only the tint.
            if (mDrawable instanceof GradientDrawable) {
                Optional.ofNullable(nativeConfig.buttonColor).ifPresent(bgColor -> {
                    ((GradientDrawable) mDrawable).setColor(bgColor);
                    ViewCompat.setBackgroundTintList(callToAction, ColorStateList.valueOf(bgColor));
                });
            } else {
                Optional.ofNullable(nativeConfig.buttonColor).ifPresent(bgColor -> {
                    ViewCompat.setBackgroundTintList(callToAction, ColorStateList.valueOf(bgColor));
                });
            }
        }
        // The action area behind the button takes the container's background color when one is
        // set.
        if (contentCallToAction != null) {
            Optional.ofNullable(nativeConfig.backgroundColor).ifPresent(bgColor -> {
                if (contentCallToAction instanceof CardView) {
                    ((CardView) contentCallToAction).setCardBackgroundColor(bgColor);
                } else {
                    contentCallToAction.setBackgroundColor(bgColor);
                }
            });
        }
        // The skeleton's margins are computed with the ALL media type chosen above.
        applyMargins(nativeView, nativeConfig, shimmerMediaType);

        // Attaching last means the host shows the fully styled container; any previous children of
        // the host are dropped.
        this.mFrameLayout.removeAllViews();
        this.mFrameLayout.addView(mNativeView);
    }

    /**
     * Wires a click on view for a cross ad, and each click logs the cross-ad event first. The
     * context argument is the fallback handed to openAppPackage or openLink, and null means no
     * retry.
     */
    public static void applyCrossAdsAction(Activity mActivity,
                                           View view,
                                           @NonNull NoAdsModel proModel,
                                           String adPlace, String adType, Context context) {

        // Anything lacking either a remove-ads product id or an activity goes to the
        // package-or-link branch. Only when both are present does the click open the purchase
        // screen.
        if (!(proModel.getRemoveAdsProductId() != null && mActivity != null)) {
            if (proModel.getAppPackage() != null) {
                String appPackage = proModel.getAppPackage();
                // The package string is read once here, so the listener keeps the value proModel
                // had at wiring time.
                view.setOnClickListener(v -> {
                    pushCrossAdsEvent(v.getContext(), adPlace, adType);
                    openAppPackage(v.getContext(), appPackage, context);
                });

            } else {
                String actionLink = proModel.getActionLink();
                view.setOnClickListener(v -> {
                    pushCrossAdsEvent(v.getContext(), adPlace, adType);
                    openLink(v.getContext(), actionLink, context);
                });
            }
            return;
        }

        view.setOnClickListener(v -> {
            pushCrossAdsEvent(v.getContext(), adPlace, adType);
            // mActivity is non-null on this path, as checked above, and starting from an Activity
            // needs no new-task flag.
            mActivity.startActivity(new Intent().setClassName(mActivity, "com.tools.control.center.simplecontrol.ios26.billing.PurchaseActivity"));
        });
    }

    /**
     * Returns the default corner radius in px for a container type, chosen by ordinal; ordinals 7,
     * 10 and 11 get square corners. It is used when the config's backgroundRadius is -1.
     */
    public static int getNativeContainerRadius(@NonNull NativeType type, @NonNull Resources resources) {
        switch (type.ordinal()) {
            case 2: {
                return resources.getDimensionPixelSize(R.dimen.large_normal_native_ad_default_radius);
            }
            case 0:
            case 1:
            case 3:
            case 4:
            case 5: {
                return resources.getDimensionPixelSize(R.dimen.native_small_default_radius);
            }

            case 7:
            case 10:
            case 11: {
                return 0;
            }

            default: {
                return resources.getDimensionPixelSize(R.dimen.large_native_ad_default_radius);
            }
        }

    }

    /**
     * Maps a type ordinal and a media type to a built-in ad layout. NONE picks the no-media
     * variant where one exists. For ordinals 6 and 7, LANDSCAPE picks the landscape layout and any
     * other non-NONE value the portrait one; for example, ordinal 6 with ALL gives
     * native_view_large_media_portrait.
     */
    public static int getNativeLayout(NativeType type,
                                      NativeMediaType mediaType) {
        switch (type.ordinal()) {
            case 0:
            case 4: {
                return mediaType != NativeMediaType.NONE ? R.layout.native_view_medium : R.layout.native_view_medium_no_media;
            }

            case 1: {
                return R.layout.native_view_medium_no_media;
            }

            case 3:
            case 5: {
                return R.layout.native_view_small;
            }

            case 6: {
                return mediaType != NativeMediaType.NONE ?
                        (mediaType == NativeMediaType.LANDSCAPE ? R.layout.native_view_large_media_landscape : R.layout.native_view_large_media_portrait) :
                        R.layout.native_view_large_no_media;
            }

            case 7: {
                return mediaType != NativeMediaType.NONE ?
                        (mediaType == NativeMediaType.LANDSCAPE ? R.layout.native_view_classic_media_landscape : R.layout.native_view_classic_media_portrait) :
                        R.layout.native_view_classic_no_media;
            }

            case 8: {
                return R.layout.native_large_new_view;
            }
            case 9: {
                return R.layout.native_view_full_screen;
            }

            case 10: {
                return R.layout.expanded_banner_layout;
            }

            case 11: {
                return R.layout.collapsed_banner_layout;
            }

            default: {
                return R.layout.native_large_view;
            }
        }
    }

    /**
     * Opens an installed app through its launch intent, or the app's store page on the web when
     * the package is not installed. A failure while checking or opening the store page is logged
     * and retried once with fallbackContext. The retry passes null as its own fallback, so it
     * cannot recurse again.
     */
    public static void openAppPackage(@NonNull Context context, String appPackage, Context fallbackContext) {
        try {
            UtilsKt.d(TAG, "openAppPackage: " + appPackage);
            boolean isInstalled;
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // and that is how the flag gets set.
                context.getPackageManager().getPackageInfo(appPackage, PackageManager.GET_META_DATA);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isInstalled = false;
            }
            if (!isInstalled) {
                // Returns straight afterwards, so an app that is not installed never reaches the
                // launch step below.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
                return;
            }
            UtilsKt.d(TAG, "openAppPackage: " + "installed ");
        } catch (Exception e) {
            Log.e(TAG, "openAppPackage: ", e);
            if (fallbackContext != null) {
                openAppPackage(fallbackContext, appPackage, null);
            }
            return;
        }


        // The launch sits outside the first try, so its failures are not retried with the
        // fallback. getLaunchIntentForPackage returns null for a package with no launcher
        // activity, and the failure that follows is swallowed here.
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(appPackage));
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens actionLink with ACTION_VIEW. On any exception, such as no app able to handle it, the
     * error is logged and the call is retried once with fallbackContext before giving up.
     */
    public static void openLink(@NonNull Context context, String actionLink, Context fallbackContext) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(actionLink)));
        } catch (Exception e) {
            Log.e(TAG, "openLink: ", e);
            if (fallbackContext != null) {
                openLink(fallbackContext, actionLink, null);
            }
        }
    }

    /**
     * Logs an ad_cross_click analytics event tagged with the ad place and type, then calls
     * EventConfig's customPush. Any exception is swallowed, so the click action that follows still
     * runs.
     */
    public static void pushCrossAdsEvent(@NonNull Context context, String adPlace, String adType) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("ad_place", adPlace);
            bundle.putString("ad_type", adType);

            FirebaseAnalytics.getInstance(context).logEvent("ad_cross_click", bundle);
            EventConfig.getInstance().customPush();
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes a star rating into a RatingBar, or as text into a TextView, and makes the view
     * visible. Null views, null ratings and other view types are left alone.
     */
    public static void reUpdateRatingView(@Nullable View view, @Nullable Double rating) {
        if (view instanceof RatingBar) {
            if (rating != null) {
                float rateNumberFloat = rating.floatValue();
                // A RatingBar that already shows the value is left untouched, including its
                // visibility.
                if (rateNumberFloat != ((RatingBar) view).getRating()) {
                    ((RatingBar) view).setRating(rateNumberFloat);
                    view.setVisibility(View.VISIBLE);
                }
            }
        } else if (view instanceof TextView) {
            if (rating != null) {
                // The text is the float form, for example 4.5 shows as 4.5 and 4 shows as 4.0.
                String ratingText = String.valueOf(rating.floatValue());
                ((TextView) view).setText(ratingText);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The auto-layout types collapse a missing price, rating or icon to GONE, while other types
     * use INVISIBLE so that the row keeps its space.
     */
    public static boolean shouldGoneRatingBar(@NonNull NativeType type) {
        return type == NativeType.CLASSIC_AUTO_LAYOUT || type == NativeType.LARGE_AUTO_LAYOUT;
    }

    /**
     * Binds a view from createNativeView to data. It registers each asset view, fills and styles
     * them, registers the ad, and swaps the view into the placeholder. Only after that does it
     * destroy the previously shown NativeAd.
     */
    public final void addNewNativeAd(@NonNull NativeAdView nativeAdView, @NonNull NativeAdsData data) {
        // Hoàn thành quá trình inflate & render native
        mInflatingNativeView = false;

        // Sau khi đã render native xong, áp dụng trạng thái UI mới nhất (nếu có)
        if (mPendingAdsUiState != null) {
            // Any state requested during inflation is applied before binding; applyState also
            // clears mPendingAdsUiState itself.
            applyState(mPendingAdsUiState);
            mPendingAdsUiState = null;
        }

        NativeAd nativeAd = data.nativeAd;
        NativeConfig nativeConfig = mConfig;

        // A fresh element holder is made on each call. Each Founded flag below records that the
        // lookup has run, so a null result is not searched for again.
        NativeViewElements nativeViewElements = new NativeViewElements(nativeAdView);

        // Ad View Set Field
        if (nativeConfig.type != NativeType.COLLAPSIBLE_COLLAPSED) {
            View mediaView = nativeAdView.findViewById(R.id.ad_media);
            nativeViewElements.mMediaView = mediaView;
            nativeViewElements.mMediaViewFounded = true;
            nativeAdView.setMediaView(mediaView instanceof MediaView ? (MediaView) mediaView : null);
        }

        if (!nativeViewElements.mHeadlineViewFounded) {
            nativeViewElements.mHeadlineView = nativeAdView.findViewById(R.id.ad_headline);
            nativeViewElements.mHeadlineViewFounded = true;
        }
        nativeAdView.setHeadlineView(nativeViewElements.mHeadlineView);
        if (!nativeViewElements.mBodyViewFounded) {
            nativeViewElements.mBodyView = nativeAdView.findViewById(R.id.ad_body);
            nativeViewElements.mBodyViewFounded = true;
        }
        nativeAdView.setBodyView(nativeViewElements.mBodyView);

        if (!nativeViewElements.mCallToActionViewFounded) {
            nativeViewElements.mCallToActionView = nativeAdView.findViewById(R.id.ad_call_to_action);
            nativeViewElements.mCallToActionViewFounded = true;
        }
        nativeAdView.setCallToActionView(nativeViewElements.mCallToActionView);
        if (!nativeViewElements.mIconViewFounded) {
            nativeViewElements.mIconView = nativeAdView.findViewById(R.id.ad_app_icon);
            nativeViewElements.mIconViewFounded = true;
        }
        nativeAdView.setIconView(nativeViewElements.mIconView);
        if (!nativeViewElements.mPriceViewFounded) {
            nativeViewElements.mPriceView = nativeAdView.findViewById(R.id.ad_price);
            nativeViewElements.mPriceViewFounded = true;
        }
        nativeAdView.setPriceView(nativeViewElements.mPriceView);
        if (!nativeViewElements.mRatingViewFounded) {
            nativeViewElements.mRatingView = nativeAdView.findViewById(R.id.ad_stars);
            nativeViewElements.mRatingViewFounded = true;
        }
        nativeAdView.setStarRatingView(nativeViewElements.mRatingView);
        if (!nativeViewElements.mStoreViewFounded) {
            nativeViewElements.mStoreView = nativeAdView.findViewById(R.id.ad_store);
            nativeViewElements.mStoreViewFounded = true;
        }
        nativeAdView.setStoreView(nativeViewElements.mStoreView);
        if (!nativeViewElements.mAdvertiserViewFounded) {
            nativeViewElements.mAdvertiserView = nativeAdView.findViewById(R.id.ad_advertiser);
            nativeViewElements.mAdvertiserViewFounded = true;
        }
        nativeAdView.setAdvertiserView(nativeViewElements.mAdvertiserView);

        // Populate Ad
        nativeViewElements.getHeadlineViewOptional().ifPresent(view -> ((TextView) view).setText(nativeAd.getHeadline()));

        // The casts in this method assume TextView for headline, body, price, store and advertiser
        // and Button for the call to action; a different view class under those ids throws
        // ClassCastException.
        View bodyView = nativeAdView.getBodyView();
        if (bodyView != null) {
            String bodyText = nativeAd.getBody();
            MediaContent mediaContent = nativeAd.getMediaContent();
            View balanceView;
            // An aspect ratio above 1 counts as landscape, for example 1.91 for a 1200x628 image,
            // and content_balance_view is then left as the layout has it. Square media, portrait
            // media or no media hand that view to the body logic below.
            if (mediaContent != null && mediaContent.getAspectRatio() > 1) {
                // Landscape image
                balanceView = null;
            } else {
                balanceView = nativeAdView.findViewById(R.id.content_balance_view);
            }

            // With body text, the balance view is removed so the body takes its room. Without body
            // text, both body and balance view go INVISIBLE and keep the layout height.
            if (bodyText != null && !bodyText.isEmpty()) {
                Optional.ofNullable(balanceView).ifPresent(view -> view.setVisibility(View.GONE));
                nativeViewElements.getBodyViewOptional().ifPresent(view -> ((TextView) view).setText(bodyText));
            } else {
                nativeViewElements.getBodyViewOptional().ifPresent(view -> view.setVisibility(View.INVISIBLE));
                Optional.ofNullable(balanceView).ifPresent(view -> view.setVisibility(View.INVISIBLE));
            }
        }

        nativeViewElements.getCallToActionViewOptional().ifPresent(view -> ((Button) view).setText(nativeAd.getCallToAction()));
        nativeViewElements.getIconViewOptional().ifPresent(view -> {
            // A missing icon collapses in the two auto-layout types and keeps its space in every
            // other type.
            if (nativeAd.getIcon() == null) {
                if (nativeConfig.type == NativeType.CLASSIC_AUTO_LAYOUT || nativeConfig.type == NativeType.LARGE_AUTO_LAYOUT) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            } else {
                ((ImageView) view).setImageDrawable(nativeAd.getIcon().getDrawable());
                view.setVisibility(View.VISIBLE);
            }
        });

        nativeViewElements.getPriceViewOptional().ifPresent(view -> {
            if (nativeAd.getPrice() == null) {
                // A missing price follows the same GONE-or-INVISIBLE rule as the rating.
                view.setVisibility(shouldGoneRatingBar(nativeConfig.type) ? View.GONE : View.INVISIBLE);
            } else {
                ((TextView) view).setText(nativeAd.getPrice());
                view.setVisibility(View.VISIBLE);
            }
        });
        nativeViewElements.getStoreViewOptional().ifPresent(view -> ((TextView) view).setText(nativeAd.getStore()));

        if (!nativeViewElements.mRatingViewFounded) {
            nativeViewElements.mRatingView = nativeViewElements.mNativeView.findViewById(R.id.ad_stars);
            nativeViewElements.mRatingViewFounded = true;
        }
        // A null rating hides the view according to shouldGoneRatingBar; otherwise
        // reUpdateRatingView writes the rating and the view is shown.
        Optional.ofNullable(nativeViewElements.mRatingView).ifPresent(view -> {
            if (nativeAd.getStarRating() == null) {
                view.setVisibility(shouldGoneRatingBar(nativeConfig.type) ? View.GONE : View.INVISIBLE);
            } else {
                reUpdateRatingView(view, nativeAd.getStarRating());
                view.setVisibility(View.VISIBLE);
            }
        });

        nativeViewElements.getAdvertiserViewOptional().ifPresent(view -> ((TextView) view).setText(nativeAd.getAdvertiser()));
        if (nativeConfig.type != NativeType.COLLAPSIBLE_COLLAPSED) {
            nativeViewElements.getMediaViewOptional().ifPresent(view -> {
                MediaContent mediaContent = nativeAd.getMediaContent();
                if (mediaContent != null) {
                    ((MediaView) view).setMediaContent(mediaContent);
                    // An aspect ratio below 1 is portrait, for example 0.8 for 800x1000.
                    // FULL_SCREEN and non-portrait media fill the view and crop, while portrait
                    // media in other types is centred without scaling.
                    boolean isPortrait = mediaContent.getAspectRatio() < 1;

                    if (nativeConfig.type == NativeType.FULL_SCREEN || !isPortrait) {
                        ((MediaView) view).setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        ((MediaView) view).setImageScaleType(ImageView.ScaleType.CENTER);
                    }
                }
            });
        }

        // The blur background prefers mCachedBlurBitmap and otherwise shows the ad's main image; a
        // view that is not an ImageView is skipped.
        nativeViewElements.getBlurBackgroundOptional().ifPresent(view -> {
            if (!(view instanceof ImageView)) return;
            // apply cached blur bitmap
            if (mCachedBlurBitmap != null) {
                ((ImageView) view).setImageBitmap(mCachedBlurBitmap);
                return;
            }
            MediaContent mediaContent = nativeAd.getMediaContent();
            if (mediaContent != null && mediaContent.getMainImage() != null) {
                ((ImageView) view).setImageDrawable(mediaContent.getMainImage());
            }
        });

        // Styling runs after the texts are set, using the media type derived from the ad.
        applyNativeConfig(nativeViewElements, nativeConfig, NativeAdExtKt.getNativeMediaType(nativeAd));

        // Called only after every asset view has been registered on nativeAdView.
        nativeAdView.setNativeAd(nativeAd);

        Optional.<TextView>ofNullable(null).ifPresent(textView -> textView.setText(nativeAd.getHeadline()));

        // The new view is shown first, so the old ad's view is already out of the placeholder
        // before that ad is destroyed below.
        addViewToPlaceholder(nativeAdView);

        // Clean native Ads
        NativeAdsData currentNative = mCurrentNative;
        if (currentNative != null) {
            NativeAd currentNativeAd = currentNative.nativeAd; // Free memory of current NativeAd
            NativeAd newNativeAd = nativeAd;
            // Only a different NativeAd is destroyed, so re-adding the same one keeps it alive.
            // Its paid-event listener is dropped before destroy, and the wrapper is marked
            // destroyed.
            if (currentNativeAd != newNativeAd) {
                currentNativeAd.setOnPaidEventListener(null);
                currentNativeAd.destroy();
                currentNative.destroyed = true;
            }
        }

        mCurrentNative = data;
        mPro = false;
        // For CLASSIC_AUTO_LAYOUT with non-landscape media, the body's max lines are cut to what
        // its measured height holds, minus one, with a minimum of one.
        if (mConfig.type == NativeType.CLASSIC_AUTO_LAYOUT) {
            MediaContent mediaContent = nativeAd.getMediaContent();
            if (mediaContent != null) {
                if (mediaContent.getAspectRatio() > 1) {
                    return;
                }
            }

            if (nativeAdView.getBodyView() instanceof TextView) {
                TextView textView = (TextView) nativeAdView.getBodyView();
                int lineHeight = textView.getLineHeight();
                // measure(0, 0) measures without constraints, so the body height is its natural
                // size in this layout.
                nativeAdView.measure(0, 0);
                int totalHeight = nativeAdView.getBodyView().getMeasuredHeight();
                // Example: a measured height of 200px and a line height of 48px give 4, minus 1 is
                // 3 lines. A height of 60px gives 1, minus 1 is 0, which is raised to 1.
                int maxLine = totalHeight / lineHeight;
                maxLine = maxLine - 1;
                maxLine = maxLine >= 1 ? maxLine : 1;
                ((TextView) nativeAdView.getBodyView()).setMaxLines(maxLine);
            }
        }
    }

    /**
     * Puts view into the placeholder as its only child. It does nothing after clearAdsView, when
     * mPlaceholder is null.
     */
    public final void addViewToPlaceholder(@NonNull View view) {
        if (mPlaceholder == null) return;
        NativeConfig config = mConfig;
        if (config == null) return;

        // Removes the previous ad or cross-ad view; destroying NativeAd objects is handled by
        // addNewNativeAd and clearAdsView.
        if (mPlaceholder.getChildCount() > 0) {
            mPlaceholder.removeAllViews();
        }

        // Collapsed banner with the built-in layout gets a fixed banner height
        if (config.type == NativeType.COLLAPSIBLE_COLLAPSED && config.customLayoutRes == 0) {
            if (mFrameLayout != null) {
                // Matches the skeleton height that the constructor sets for the same case.
                int heightPx = AdsExtensionKt.calculateBannerHeight(mFrameLayout.getContext().getResources().getDisplayMetrics());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
                mPlaceholder.addView(view, lp);
                return;
            }
        }

        // mặc định
        mPlaceholder.addView(view);
    }

    /**
     * Builds the per-id margin list for a built-in layout of the given type and media type. Each
     * NativeMarginData pairs a view id with values interpreted by that class.
     */
    public final void applyMargins(@NonNull View rootView, @NonNull NativeConfig config, @NonNull NativeMediaType mediaType) {
        List<NativeMarginData> marginViews;
        // A custom layout gets an empty list, because the ids below name views of the built-in
        // layouts.
        if (config.customLayoutRes != 0) {
            marginViews = new ArrayList<>();
        } else {
            marginViews = new ArrayList<>();

            switch (config.type.ordinal()) {
                case 1: {
                    marginViews.add(new NativeMarginData(R.id.ads_content_container, 13));
                    marginViews.add(new NativeMarginData(R.id.ad_call_to_action, 15));
                    break;
                }

                case 3: {
                    marginViews.add(new NativeMarginData(R.id.icon_container, 4));
                    marginViews.add(new NativeMarginData(R.id.ad_headline, 8));
                    marginViews.add(new NativeMarginData(R.id.ad_call_to_action, 8));
                    marginViews.add(new NativeMarginData(R.id.native_ads_padding_container, 3));
                    break;
                }

                case 6: {
                    // For ordinal 6 the entries depend on the media type: landscape and portrait
                    // lists differ, and NONE adds nothing, not even the call-to-action entry.
                    if (mediaType != NativeMediaType.NONE) {
                        if (mediaType == NativeMediaType.LANDSCAPE) {
                            marginViews.add(new NativeMarginData(R.id.ad_media, 15));
                            marginViews.add(new NativeMarginData(R.id.ad_blur_background, 15));
                            marginViews.add(new NativeMarginData(R.id.ads_content_container, 14));
                            marginViews.add(new NativeMarginData(R.id.ad_mark, 4, AdsExtensionKt.dpToPx(6, mContext), 0));
                        } else {
                            marginViews.add(new NativeMarginData(R.id.ad_media, 7));
                            marginViews.add(new NativeMarginData(R.id.ad_media, 8, 0));

                            marginViews.add(new NativeMarginData(R.id.ad_blur_background, 7));
                            marginViews.add(new NativeMarginData(R.id.ad_blur_background, 8, 0));

                            marginViews.add(new NativeMarginData(R.id.icon_container, 4, 0));

                            marginViews.add(new NativeMarginData(R.id.ad_body, 8));
                            marginViews.add(new NativeMarginData(R.id.ad_headline, 8));
                        }
                        marginViews.add(new NativeMarginData(R.id.ad_call_to_action, 14));
                    }
                    break;
                }

                case 8: {
                    marginViews.add(new NativeMarginData(R.id.native_ads_padding_container, 13));
                    marginViews.add(new NativeMarginData(R.id.media_container, 1, AdsExtensionKt.dpToPx(8, mContext), 0));
                    marginViews.add(new NativeMarginData(R.id.media_container, 12));
                    marginViews.add(new NativeMarginData(R.id.ad_call_to_action, 1, AdsExtensionKt.dpToPx(8, mContext), 0));
                    marginViews.add(new NativeMarginData(R.id.ad_call_to_action, 14));
                    break;
                }

                case 9: {
                    marginViews.add(new NativeMarginData(R.id.ads_content_container, 13));
                    // Action view
                    marginViews.add(new NativeMarginData(R.id.ad_call_to_action, 13));
                    marginViews.add(new NativeMarginData());
                    break;
                }
            }
        }

        if (UtilsKt.canLog()) {
            Log.d(TAG, "marginViews: " + marginViews + " " + config.type);
        }
    }

    /**
     * Entry point for each load result. A different NativeAd starts a new session and is rendered,
     * on a worker thread for the first ad and inline afterwards. Null (no ad) or the same ad falls
     * through to the failure and refresh handling below.
     */
    public final void applyNative(@Nullable NativeAdsData newNativeAds) {
        // After clearAdsView the host is null and the call is ignored.
        if (mFrameLayout == null) return;

        if (newNativeAds != null) {
            // Avoid recreate same native view
            NativeAdsData currentNativeAds = mCurrentNative;
            NativeAd newNativeAd = newNativeAds.nativeAd;
            // This is an identity comparison, so the same NativeAd wrapped in a new NativeAdsData
            // counts as the same ad and is not rebuilt.
            if (currentNativeAds == null || newNativeAd != currentNativeAds.nativeAd) {
                mCurrentApplyNativeSession++;

                if (mPlaceholder.getChildCount() > 0) {
                    View childAt = mPlaceholder.getChildAt(0);
                    if (childAt instanceof NativeAdView) {
                        NativeAdView nativeAdView = (NativeAdView) childAt;
                    }
                }

                // No native view shown yet: inflate off the main thread
                if (mCurrentNative == null) {
                    Log.d(TAG, "applyNative: session=" + mCurrentApplyNativeSession + ", inflating=" + mInflatingNativeView);
                    // The session is captured before the thread starts, so if another ad arrives
                    // during inflation, safeUpdateUi drops this result.
                    int targetSession = mCurrentApplyNativeSession;
                    // LOADING is applied before the inflating flag is set, so it takes effect now
                    // instead of being deferred.
                    applyState(AdsUiState.LOADING);
                    mInflatingNativeView = true;
                    new Thread(() -> {
                        NativeAdView nativeAdView;
                        try {
                            nativeAdView = createNativeView(newNativeAd);
                        } catch (RuntimeException e) {
                            // clearAdsView nulled mContext meanwhile; its view would be dropped
                            // anyway.
                            if (mContext == null) return;
                            throw e;
                        }
                        // This runs only if the helper is still live and this is still the latest
                        // session; otherwise the inflated view is dropped.
                        safeUpdateUi(targetSession, () -> {
                            addNewNativeAd(nativeAdView, newNativeAds);
                            mInflatingNativeView = false;
                        });
                    }).start();
                    return;
                }

                // fast update
                addNewNativeAd(createNativeView(newNativeAd), newNativeAds);
                mInflatingNativeView = false;
                return;
            }
        }

        NativeConfig config = mConfig;
        // failedType 4 means that, when no ad arrives, whatever the placeholder already holds
        // stays in view; an empty placeholder gets the cross ad of no_ads_model.
        boolean isFailedHidden = newNativeAds == null && config.failedType == 4;
        if (isFailedHidden) {
            boolean haveNativeView = mPlaceholder.getChildCount() > 0;
            if (!haveNativeView) {
                // The pre-increment makes this a new session, so any earlier worker result still
                // pending is dropped; for example, a worker holding 2 is ignored once this makes
                // the counter 3.
                int targetSession = ++mCurrentApplyNativeSession;
                applyState(AdsUiState.LOADING);
                mInflatingNativeView = true;
                new Thread(() -> {
                    // NativeInflateTask runs on this worker with the session number. The posted
                    // task then drops the inflating flag and replays any state requested
                    // meanwhile, unless the helper was cleared or superseded.
                    new NativeInflateTask(this, targetSession).run();
                    safeUpdateUi(targetSession, () -> {
                        mInflatingNativeView = false;
                        if (mPendingAdsUiState != null) applyState(mPendingAdsUiState);
                    });
                }).start();
            } else {
                // A shown ad keeps its own rating; any other rating view the placeholder holds is
                // set to 5.0.
                reUpdateRatingView(mPlaceholder.findViewById(R.id.ad_stars), mCurrentNative != null ? mCurrentNative.nativeAd.getStarRating() : Double.valueOf(5.0));
            }
        } else if (newNativeAds == mCurrentNative && newNativeAds != null) {
            // New Ads UI same as old one
            Optional.ofNullable(mPlaceholder.getChildCount() > 0 && mPlaceholder.getChildAt(0) instanceof NativeAdView
                            ? (NativeAdView) mPlaceholder.getChildAt(0) : null)
                    .ifPresent(nativeAdView -> reUpdateRatingView(nativeAdView.getStarRatingView(),
                            newNativeAds.nativeAd.getStarRating()));
        }
    }

    /**
     * Applies config colors and container tweaks to a bound network ad or cross ad. After the
     * colors, it hides the layout border when the container draws its own edge, wires the dismiss
     * button and computes margins.
     */
    public final void applyNativeConfig(@NonNull NativeViewElements nativeViewElements, @NonNull NativeConfig config, @NonNull NativeMediaType mediaType) {
        View view = nativeViewElements.mNativeView;
        {
            Integer color = config.subTextColor;
            if (color != null) {
                // Each cast assumes a TextView, and a null color leaves the layout's own colors.
                nativeViewElements.getAdvertiserViewOptional().ifPresent(it -> ((TextView) it).setTextColor(color));
                nativeViewElements.getBodyViewOptional().ifPresent(it -> ((TextView) it).setTextColor(color));
                nativeViewElements.getStoreViewOptional().ifPresent(it -> ((TextView) it).setTextColor(color));
            }
        }

        {
            Integer color = config.mainTextColor;
            if (color != null) {
                nativeViewElements.getHeadlineViewOptional().ifPresent(it -> ((TextView) it).setTextColor(color));
                // The down icon is tinted with the main text color when it is an ImageView.
                if (!nativeViewElements.mDownIconFounded) {
                    nativeViewElements.mDownIconView = view.findViewById(R.id.ic_down);
                    nativeViewElements.mDownIconFounded = true;
                }
                View downIconView = nativeViewElements.mDownIconView;
                (downIconView instanceof ImageView ? Optional.of((ImageView) downIconView) : Optional.<ImageView>empty())
                        .ifPresent(it -> it.setColorFilter(color));
            }
        }

        // Call to action background color
        nativeViewElements.getCallToActionViewOptional().ifPresent(it -> {
            // Both the drawable color and a background tint are set, matching the skeleton's
            // button styling in the constructor.
            Integer color = config.buttonColor;
            if (color != null) {
                if (it.getBackground() instanceof GradientDrawable) {
                    GradientDrawable background = (GradientDrawable) it.getBackground();
                    background.setColor(color);
                    ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(color));
                } else {
                    ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(color));
                }
            }
        });

        // Ad mark background color
        nativeViewElements.getAdMarkTextViewOptional().ifPresent(it -> {
            // adMarkTextColor is applied to the ad mark's GradientDrawable background, not to its
            // text; other background types are left unchanged.
            Integer color = config.adMarkTextColor;
            if (color != null) {
                Drawable background = it.getBackground();
                if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setColor(color);
                }
            }
        });

        // Icon background color
        nativeViewElements.getIconContainerOptional().flatMap(container -> nativeViewElements.getIconViewOptional()).ifPresent(it -> {
            // This runs only when the layout has an icon container. The color goes into the first
            // layer of the icon's LayerDrawable when that layer is a GradientDrawable.
            Integer color = config.buttonColor;
            if (color != null) {
                if (it.getBackground() instanceof LayerDrawable) {
                    Drawable drawable = ((LayerDrawable) it.getBackground()).getDrawable(0);
                    if (drawable instanceof GradientDrawable) {
                        ((GradientDrawable) drawable).setColor(color);
                    }
                }
            }
        });

        // The inner ad view is made transparent so that the container's background, stroke and
        // radius set in the constructor show through.
        view.setBackgroundColor(Color.TRANSPARENT);

        // With a stroke or a positive radius the container draws the edge, so the layout's own
        // ad_border is hidden.
        if (config.showStroke || config.backgroundRadius > 0) {
            if (!nativeViewElements.mBorderFounded) {
                nativeViewElements.mBorderView = view.findViewById(R.id.ad_border);
                nativeViewElements.mBorderFounded = true;
            }
            Optional.ofNullable(nativeViewElements.mBorderView).ifPresent(it -> it.setVisibility(View.GONE));
        }

        // cancel ad view
        if (!nativeViewElements.mDownBtnFounded) {
            nativeViewElements.mDownBtnView = view.findViewById(R.id.iv_dow);
            nativeViewElements.mDownBtnFounded = true;
        }
        // Tapping the down button tears the whole slot down through clearAdsView, after which
        // applyNative and applyState return early.
        Optional.ofNullable(nativeViewElements.mDownBtnView).ifPresent(it -> it.setOnClickListener(v -> clearAdsView()));

        applyMargins(view, config, mediaType);

        List<View> tmpList1 = new ArrayList<>();
        nativeViewElements.getIconViewOptional().ifPresent(it -> tmpList1.add(it));
        tmpList1.forEach(it -> it.requestLayout());

        List<View> tmpList2 = new ArrayList<>();
        nativeViewElements.getIconViewOptional().ifPresent(it -> tmpList2.add(it));
        tmpList2.forEach(it -> it.requestLayout());
    }

    /**
     * Shows an in-house cross ad in the placeholder in place of a network ad. Type 2 fills a
     * native-style layout, and types 1 and 3 show a single image; any other type changes nothing.
     * When a view is produced, mCurrentNative is set to null and mPro to true.
     */
    public final void applyProAdsView(@NonNull NoAdsModel data, @Nullable View currentView) {
        View view = null;
        switch (data.getType()) {
            case 2: {
                NativeConfig config = mConfig;
                NativeType nativeType = config.type;
                NativeMediaType mediaType = NativeMediaType.NONE;
                if (data.getMediaContent() != null) {
                    mediaType = NativeMediaType.LANDSCAPE;
                }
                int nativeLayout = getNativeLayout(nativeType, mediaType);
                // A given currentView is reused, so a caller can refresh a cross ad without
                // inflating again; otherwise the inflate uses the placeholder only for layout
                // params.
                if (currentView == null) {
                    currentView = LayoutInflater.from(mFrameLayout.getContext()).inflate(nativeLayout, mPlaceholder, false);
                }

                // Without an Activity host, applyCrossAdsAction wires package or link clicks only.
                Activity mActivity = mFrameLayout.getContext() instanceof Activity ? (Activity) mFrameLayout.getContext() : null;

                view = currentView;
                NativeViewElements nativeViewElements = new NativeViewElements(view);

                nativeViewElements.getIconViewOptional().ifPresent(it -> {
                    if (data.getIcon() != null) {
                        // Glide loads the icon with a 300 ms cross-fade; with no icon, the view is
                        // collapsed.
                        Glide.with(it).load((data.getIcon())).transition(DrawableTransitionOptions.withCrossFade(300)).into(((ImageView) it));
                    } else {
                        it.setVisibility(View.GONE);
                    }
                });
                // FULL_SCREEN uses the portrait image and other types use the regular one. A null
                // uri hides the media ImageView further down.
                String uri = config.type == NativeType.FULL_SCREEN ?
                        data.getMediaContentPortrait() :
                        data.getMediaContent();
                Log.d(TAG, "populateProAdView: " + uri + " " + null);
                Optional.<View>ofNullable(view.findViewById(R.id.ad_media)).ifPresent(it -> {
                    if (uri != null && it instanceof ImageView) {
                        it.setVisibility(View.VISIBLE);
                        // FULL_SCREEN images are centre-cropped, while other types keep the view's
                        // own scale type.
                        if (config.type == NativeType.FULL_SCREEN) {
                            ((ImageView) it).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        Glide.with(it).load(uri).transition(DrawableTransitionOptions.withCrossFade(300)).into(((ImageView) it));
                    }
                });

                if (!nativeViewElements.mMediaViewFounded) {
                    nativeViewElements.mMediaView = view.findViewById(R.id.ad_media);
                    nativeViewElements.mMediaViewFounded = true;
                }
                View mediaView = nativeViewElements.mMediaView;
                (mediaView instanceof ImageView ? Optional.of((ImageView) mediaView) : Optional.<ImageView>empty())
                        .ifPresent(it -> {
                            if (uri == null) {
                                it.setVisibility(View.GONE);
                            }
                        });

                nativeViewElements.getHeadlineViewOptional().ifPresent(it -> {
                    ((TextView) it).setText(data.getHeadline());
                });
                nativeViewElements.getBodyViewOptional().ifPresent(it -> {
                    ((TextView) it).setText(data.getBody());
                });
                // A missing price or store collapses to GONE here, whatever the type.
                nativeViewElements.getPriceViewOptional().ifPresent(it -> {
                    if (data.getPrice() != null) {
                        ((TextView) it).setText(data.getPrice());
                    } else {
                        it.setVisibility(View.GONE);
                    }
                });
                nativeViewElements.getStoreViewOptional().ifPresent(it -> {
                    if (data.getStore() != null) {
                        ((TextView) it).setText(data.getStore());
                    } else {
                        it.setVisibility(View.GONE);
                    }
                });

                if (!nativeViewElements.mRatingViewFounded) {
                    nativeViewElements.mRatingView = view.findViewById(R.id.ad_stars);
                    nativeViewElements.mRatingViewFounded = true;
                }
                // Works like reUpdateRatingView but without its change check. A missing rating
                // hides the view according to shouldGoneRatingBar.
                Optional.ofNullable(nativeViewElements.mRatingView).ifPresent(it -> {
                    if (data.getStarRating() != null) {
                        if (it instanceof RatingBar) {
                            float rateNumberFloat = data.getStarRating().floatValue();
                            ((RatingBar) it).setRating(rateNumberFloat);
                        } else if (it instanceof TextView) {
                            String ratingText = String.valueOf(data.getStarRating().floatValue());
                            ((TextView) it).setText(ratingText);
                        }
                    } else {
                        it.setVisibility(shouldGoneRatingBar(config.type) ? View.GONE : View.INVISIBLE);
                    }
                });

                // The host's tag, as text, names the ad place in the click event; an untagged host
                // logs an empty string.
                String adPlace = mFrameLayout.getTag() != null ? mFrameLayout.getTag().toString() : "";
                nativeViewElements.getCallToActionViewOptional().ifPresent(it -> {
                    ((Button) it).setText(data.getCallToAction());
                    // The button gets its own listener with no fallback context, while the root
                    // view below gets the host's context as its fallback.
                    applyCrossAdsAction(mActivity, it, data, adPlace, "native", null);
                });

                applyCrossAdsAction(mActivity,
                        view,
                        data,
                        adPlace,
                        "native",
                        mFrameLayout.getContext());
                // ALL is used when there is media and NONE otherwise, which for ordinal 6 decides
                // whether any margin entries are produced.
                applyNativeConfig(nativeViewElements, config, data.getMediaContent() != null ? NativeMediaType.ALL : NativeMediaType.NONE);
                break;
            }
            case 3:
            case 1: {
                // The image takes the skeleton's current pixel size, so this path expects the
                // shimmer to have been laid out; before layout, both sizes are 0.
                ImageView imageView = currentView instanceof ImageView ? (ImageView) currentView : new ImageView(mFrameLayout.getContext());
                imageView.setLayoutParams(new FrameLayout.LayoutParams(mShimmerLayout.getWidth(), mShimmerLayout.getHeight()));
                if (data.getType() == 3) {
                    // Wide slots take the first image, and tall or square ones take the last. For
                    // example, 1080x300 gives 3.6 and index 0. With an unmeasured 0x0 shimmer the
                    // ratio is NaN, the test fails and the last image is used.
                    float aspect = (float) mShimmerLayout.getWidth() / mShimmerLayout.getHeight();
                    Optional.ofNullable(data.getImagesWithSize()).ifPresent(it -> {
                        if (it.isEmpty()) return;
                        Object img = it.get(aspect > 1 ? 0 : it.size() - 1);
                        // Entries may be URL strings loaded by Glide or Integer drawable resource
                        // ids; other types are ignored.
                        if (img instanceof String) {
                            Glide.with(imageView).load(((String) img)).transition(DrawableTransitionOptions.withCrossFade(300)).into(imageView);
                        } else if (img instanceof Integer) {
                            imageView.setImageDrawable(imageView.getContext().getDrawable((int) img));
                        }
                    });
                } else {
                    Optional.ofNullable(data.getImages()).ifPresent(it -> {
                        if (it.isEmpty()) return;
                        // Type 1 picks a random entry on each call, for example index 0, 1 or 2
                        // for three images.
                        Object img = it.get(new Random().nextInt(it.size()));
                        if (img instanceof String) {
                            Glide.with(imageView).load(((String) img)).transition(DrawableTransitionOptions.withCrossFade(300)).into(imageView);
                        } else if (img instanceof Integer) {
                            imageView.setImageDrawable(imageView.getContext().getDrawable((int) img));
                        }
                    });
                }

                applyCrossAdsAction(mFrameLayout.getContext() instanceof Activity ? (Activity) mFrameLayout.getContext() : null,
                        imageView,
                        data,
                        mFrameLayout.getTag() != null ? mFrameLayout.getTag().toString() : "",
                        "native",
                        null);

                view = imageView;
                break;
            }
        }
        // mCurrentNative is set to null so that the next applyNative treats any ad as new.
        if (view != null) {
            addViewToPlaceholder(view);
            mCurrentNative = null;
            mPro = true;
        }
    }

    /**
     * Sets visibility by state ordinal: 0 shown, 1 failed, 2 loading, as the case comments say.
     * While a view is being inflated, the request is only stored, and it is replayed when the view
     * lands.
     */
    public final void applyState(AdsUiState adsUiState) {
        if (mFrameLayout == null) return;

        if (mInflatingNativeView) {
            mPendingAdsUiState = adsUiState;
            return;
        }

        NativeConfig config = mConfig;
        switch (adsUiState.ordinal()) {
            // Ad shown
            case 0: {
                // The shimmer is stopped before being hidden, so the animation does not keep
                // running out of sight.
                if (mShimmerLayout instanceof ShimmerFrameLayout) {
                    ((ShimmerFrameLayout) mShimmerLayout).stopShimmer();
                }
                mShimmerLayout.setVisibility(View.GONE);
                mPlaceholder.setVisibility(View.VISIBLE);
                mNativeView.setVisibility(View.VISIBLE);
                break;
            }

            // Failed
            case 1: {
                mShimmerLayout.setVisibility(View.VISIBLE);
                if (mShimmerLayout instanceof ShimmerFrameLayout) {
                    ((ShimmerFrameLayout) mShimmerLayout).stopShimmer();
                }
                mPlaceholder.setVisibility(View.GONE);
                // failedType picks the failed look. 1 collapses the slot, 2 keeps its space empty,
                // 3 leaves the stopped skeleton showing in the container, and 4 keeps the
                // placeholder's content visible. Any other value leaves the stopped skeleton and
                // the container's previous visibility.
                if (config.failedType == 1) {
                    mNativeView.setVisibility(View.GONE);
                    mShimmerLayout.setVisibility(View.GONE);
                } else if (config.failedType == 3) {
                    mNativeView.setVisibility(View.VISIBLE);
                } else if (config.failedType == 2) {
                    mNativeView.setVisibility(View.INVISIBLE);
                    mShimmerLayout.setVisibility(View.INVISIBLE);
                } else if (config.failedType == 4) {
                    if (mShimmerLayout instanceof ShimmerFrameLayout) {
                        ((ShimmerFrameLayout) mShimmerLayout).stopShimmer();
                    }
                    mShimmerLayout.setVisibility(View.INVISIBLE);
                    mPlaceholder.setVisibility(View.VISIBLE);
                    mNativeView.setVisibility(View.VISIBLE);
                }
                break;
            }

            // Loading
            case 2: {
                // The skeleton is shown and animated while the placeholder is GONE, so a previous
                // ad stays hidden until the next shown state.
                mShimmerLayout.setVisibility(View.VISIBLE);
                if (mShimmerLayout instanceof ShimmerFrameLayout) {
                    ((ShimmerFrameLayout) mShimmerLayout).startShimmer();
                }

                mPlaceholder.setVisibility(View.GONE);
                mNativeView.setVisibility(View.VISIBLE);
                break;
            }
        }
        // Reached only after a state was actually applied, so a stored request is not replayed
        // later over this one.
        mPendingAdsUiState = null;
    }

    /**
     * Tears the slot down. It cancels queued UI work, destroys a NativeAdView at the placeholder's
     * first position, empties every container and drops all view and context references; mConfig
     * is kept.
     */
    public final void clearAdsView() {
        // This runs first so that no task posted before the clear can add a view afterwards; tasks
        // posted later are stopped by mCleared.
        mHandler.removeCallbacksAndMessages(null);

        if (mPlaceholder != null) {
            Optional.ofNullable(mPlaceholder.getChildCount() > 0 && mPlaceholder.getChildAt(0) instanceof NativeAdView ? (NativeAdView) mPlaceholder.getChildAt(0) : null)
                    .ifPresent(nativeAdView -> nativeAdView.destroy());

            mPlaceholder.removeAllViews();
        }
        if (mShimmerLayout != null) {
            if (mShimmerLayout instanceof ShimmerFrameLayout) {
                ((ShimmerFrameLayout) mShimmerLayout).stopShimmer();
            }
        }
        if (mNativeView != null) {
            mNativeView.removeAllViews();
        }
        if (mFrameLayout != null) {
            mFrameLayout.removeAllViews();
        }
        // Nulling the host is what makes applyNative and applyState return early from now on.
        mFrameLayout = null;
        mPlaceholder = null;
        mShimmerLayout = null;
        mNativeView = null;
        mContext = null;
        mCurrentNative = null;
        mCleared = true;
    }

    /**
     * Inflates the built-in layout for the config's type and the ad's media type, or the custom
     * layout. The layout's root must be a NativeAdView or the cast throws ClassCastException, and
     * the placeholder is passed only for layout params.
     */
    @NonNull
    public final NativeAdView createNativeView(@NonNull NativeAd nativeAd) {
        NativeConfig config = mConfig;

        int nativeAdLayout;
        if (config.customLayoutRes == 0) {
            nativeAdLayout = getNativeLayout(config.type, NativeAdExtKt.getNativeMediaType(nativeAd));
        } else {
            nativeAdLayout = config.customLayoutRes;
        }

        return (NativeAdView) LayoutInflater.from(mContext).inflate(nativeAdLayout, mPlaceholder, false);
    }

    public final int getColor(int colorRes) {
        Context context = mContext;
        // After clearAdsView mContext is null, so white is returned instead of looking up the
        // resource.
        if (context == null) return Color.WHITE;
        return context.getColor(colorRes);
    }

    /**
     * Posts uiTask to the main looper. When it runs, it is skipped if the helper was cleared or a
     * newer session has started; for example, a task for session 2 is dropped once applyNative has
     * moved the counter to 3.
     */
    public final void safeUpdateUi(int targetSession, @NonNull Runnable uiTask) {
        mHandler.post(() -> {
            // bỏ qua nếu đã bị clear hoặc đã có session mới hơn
            if (mCleared) return;
            if (targetSession != mCurrentApplyNativeSession) return;
            uiTask.run();
        });
    }
}
