package com.ixrerex.ads.nativead;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.ixrerex.ads.open.AdsUiTask;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixrerex.ads.inter.MetadataRepo;
import com.ixrerex.ads.open.Dispatcher;
import com.ixrerex.ads.open.OnAdLoadedListener;

import java.util.List;
import java.util.Objects;

/**
 * Kind 0 adds an inflated ad view, 2 loads and blurs an image, and 3 and any other kind continue
 * loading at the next index.
 */
public final class NativeHelperTask implements Runnable {
    public final int kind;
    public final Object callback;
    public final int index;
    public final Object owner;
    public final Object payload;

    /**
     * The two constructors take the same values and differ only in argument order.
     */
    public NativeHelperTask(Object obj, Object obj2, int i, Object obj3, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.payload = obj2;
        this.index = i;
        this.callback = obj3;
    }

    public NativeHelperTask(Object obj, int i, Object obj2, Object obj3, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.index = i;
        this.payload = obj2;
        this.callback = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NativeHelper nativeHelper = (NativeHelper) this.owner;
                Objects.requireNonNull(nativeHelper);
                // Here the index is only logged.
                Log.d("NativeHelper", "applyNative: inflated " + this.index);
                nativeHelper.addNewNativeAd((NativeAdView) this.payload, (NativeAdsData) this.callback);
                return;
            case 2:
                NativeHelper nativeHelper2 = (NativeHelper) this.owner;
                Uri uri = (Uri) this.payload;
                int i3 = this.index;
                ImageView imageView = (ImageView) this.callback;
                Objects.requireNonNull(nativeHelper2);
                try {
                    // submit().get() blocks until the bitmap is loaded, so this must run off the
                    // main thread; the blurred result goes back through safeUpdateUi.
                    Bitmap bitmap = Glide.with(nativeHelper2.mContext).asBitmap().load(uri).submit().get();
                    Bitmap blurBitmap = L.getBlurBitmap(nativeHelper2.mContext, bitmap);
                    nativeHelper2.safeUpdateUi(i3, new AdsUiTask(nativeHelper2, imageView, blurBitmap, uri, 3));
                    return;
                } catch (Exception e2) {
                    // On failure the error is only logged and the image view is left unchanged.
                    Log.e("NativeHelper", "onResourceReady: ", e2);
                    return;
                }
            case 3:
                ((MetadataRepo) this.owner).loadAd(this.index + 1, (List) this.payload, (OnAdLoadedListener) this.callback);
                return;
            default:
                ((Dispatcher) this.owner).load(this.index + 1, (List) this.payload, (OnAdLoadedListener) this.callback);
                return;
        }
    }
}
