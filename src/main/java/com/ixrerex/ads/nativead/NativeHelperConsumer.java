/*
 * Implements Consumer for native-ad and app-open callbacks, and accept picks one of two switches:
 * the kind switch when a NativeHelper was given, the class-id switch otherwise. The class-id
 * branches read state on NativeHelper (cached blur URI and bitmap, current apply session, config,
 * context) and load images with Glide. One of them starts a kind-2 NativeHelperTask on a new
 * thread to blur an image. The default branch shows a ResumeAdsManagerImpl app-open ad and then
 * clears a ValueHolder.
 */
package com.ixrerex.ads.nativead;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixrerex.ads.banner.BannerAdsManagerImpl;
import com.ixrerex.ads.open.ResumeAdsManagerImpl;
import com.ixrerex.ads.open.ValueHolder;
import com.ixrerex.provider.model.NoAdsModel;
import com.ixrerex.provider.utils.UtilsKt;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Kind 0 applies a padding rect as margins; any other kind destroys a NativeAdView. Built with
 * a class id instead, one Consumer serves several callbacks: classId picks the branch and
 * fixes how first, second and the accepted object are cast, so each creation site must pass a matching
 * id and pair.
 */
public final class NativeHelperConsumer implements Consumer {
    public final int kind;
    public final NativeHelper helper;
    public final int classId;
    public final Object first;
    public final Object second;

    /**
     * Sets classId to -1 and first and second to null, so only the kind switch in accept can use
     * these objects.
     */
    public NativeHelperConsumer(NativeHelper nativeHelper, int kind) {
        this.kind = kind;
        this.helper = nativeHelper;
        this.classId = -1;
        this.first = null;
        this.second = null;
    }

    /**
     * Leaves helper null, and that null alone sends accept to acceptWithClassId; kind is ignored
     * on that path.
     */
    public NativeHelperConsumer(int classId, Object first, Object second) {
        this.kind = -1;
        this.helper = null;
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object t) {
        if (this.helper == null) {
            acceptWithClassId(t);
            return;
        }
        switch (this.kind) {
            case 0:
                // The rect sides become the margins one for one, e.g. Rect(8, 4, 8, 0) gives left
                // 8, top 4, right 8 and bottom 0 on the placeholder and on the shimmer layout.
                Rect rect = (Rect) t;
                NativeHelper nativeHelper = this.helper;
                Objects.requireNonNull(nativeHelper);
                UtilsKt.d("NativeHelper", "applyConfig: paddings " + rect);
                // The existing LayoutParams object is changed in place, and each view is checked
                // on its own, so a view without MarginLayoutParams keeps its layout while the
                // other is still updated.
                if (nativeHelper.mPlaceholder.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) nativeHelper.mPlaceholder.getLayoutParams();
                    marginLayoutParams.topMargin = rect.top;
                    marginLayoutParams.bottomMargin = rect.bottom;
                    marginLayoutParams.leftMargin = rect.left;
                    marginLayoutParams.rightMargin = rect.right;
                }
                if (nativeHelper.mShimmerLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) nativeHelper.mShimmerLayout.getLayoutParams();
                    marginLayoutParams2.topMargin = rect.top;
                    marginLayoutParams2.bottomMargin = rect.bottom;
                    marginLayoutParams2.leftMargin = rect.left;
                    marginLayoutParams2.rightMargin = rect.right;
                    return;
                }
                return;
            default:
                // A non-zero kind expects a NativeAdView and calls destroy on it; nothing here
                // removes it from its parent.
                NativeAdView nativeAdView = (NativeAdView) t;
                Objects.requireNonNull(this.helper);
                nativeAdView.destroy();
                return;
        }
    }

    private void acceptWithClassId(Object obj) {
        switch (this.classId) {
            case 0:
                NativeHelper nativeHelper = (NativeHelper) this.first;
                // getClass throws NullPointerException when first is null; the star rating of the
                // NativeAdsData's ad is passed to the static reUpdateRatingView together with the
                // ad view's star rating view.
                nativeHelper.getClass();
                NativeHelper.reUpdateRatingView(((NativeAdView) obj).getStarRatingView(), ((NativeAdsData) this.second).nativeAd.getStarRating());
                return;
            case 1:
                // The list must hold String URLs; only element 0 is loaded, and an empty list
                // leaves the ImageView in second untouched.
                if (!((List) obj).isEmpty()) {
                    ((BannerAdsManagerImpl) this.first).getClass();
                    ImageView targetView = (ImageView) this.second;
                    Glide.with(targetView).load((String) ((List) obj).get(0)).into(targetView);
                    return;
                }
                return;
            case 2:
                NativeHelper nativeHelper2 = (NativeHelper) this.first;
                nativeHelper2.getClass();
                NativeAd nativeAd = (NativeAd) this.second;
                // Returns unless the ad has a non-null first image with a non-null URI, so an ad
                // without images never starts a thread.
                if (nativeAd.getImages().isEmpty() || nativeAd.getImages().get(0) == null || ((NativeAd.Image) nativeAd.getImages().get(0)).getUri() == null) {
                    return;
                }
                ImageView imageView = (ImageView) obj;
                Uri uri = ((NativeAd.Image) nativeAd.getImages().get(0)).getUri();
                // When the URI equals the helper's cached blur URI and a cached bitmap exists,
                // that bitmap is shown again without blurring a second time.
                if (uri != null && uri.equals(nativeHelper2.mCachedBlurUri) && nativeHelper2.mCachedBlurBitmap != null) {
                    imageView.setImageBitmap(nativeHelper2.mCachedBlurBitmap);
                    return;
                }
                // Otherwise a new thread downloads and blurs the image; the current apply session
                // is passed as the task's index, and the task later uses it with safeUpdateUi.
                new Thread(new NativeHelperTask(nativeHelper2, uri, nativeHelper2.mCurrentApplyNativeSession, imageView, 2)).start();
                return;
            case 3:
                NativeHelper nativeHelper3 = (NativeHelper) this.first;
                nativeHelper3.getClass();
                if (((List) obj).isEmpty()) {
                    return;
                }
                ImageView imageView2 = (ImageView) this.second;
                // Same first-URL rule as id 1, but a null config on the helper throws after the
                // request is built and before into starts it.
                RequestBuilder<Drawable> load = Glide.with(imageView2).load((String) ((List) obj).get(0));
                nativeHelper3.mConfig.getClass();
                load.into(imageView2);
                return;
            case 4:
                NativeHelper nativeHelper4 = (NativeHelper) this.first;
                nativeHelper4.getClass();
                NoAdsModel noAdsModel = (NoAdsModel) this.second;
                if (noAdsModel.getIcon() == null) {
                    return;
                }
                ImageView imageView3 = (ImageView) obj;
                // A null icon or a null helper context skips the load; exceptions thrown by Glide
                // are logged under populateProAdView and not rethrown.
                if (nativeHelper4.mContext == null) {
                    return;
                }
                try {
                    nativeHelper4.mConfig.getClass();
                    Glide.with(nativeHelper4.mContext).load(noAdsModel.getIcon()).into(imageView3);
                    return;
                } catch (Exception e) {
                    Log.d("NativeHelper", "populateProAdView: ", e);
                    return;
                }
            case 5:
                NativeHelper nativeHelper5 = (NativeHelper) this.first;
                nativeHelper5.getClass();
                View view = (View) obj;
                // The listener receives the helper, the NativeViewElements from second, the view
                // itself and listener kind 1.
                view.setOnClickListener(new NativeHelperActionClickListener(nativeHelper5, (NativeViewElements) this.second, view, 1));
                return;
            // Shows the manager's app-open ad on the Activity passed in and only then clears the
            // holder, so if show throws, the holder keeps its value.
            default:
                ((ResumeAdsManagerImpl) this.first).appOpenAd.show((Activity) obj);
                ((ValueHolder) this.second).value = null;
                return;
        }
    }
}
