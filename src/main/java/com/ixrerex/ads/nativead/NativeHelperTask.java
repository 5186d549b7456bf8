/*
 * Runnable whose work depends on kind, with its five generic fields read per kind: kinds 0 and 2
 * work on a NativeHelper, and the rest retry a floors loader at the next index. Both constructors
 * fill the same fields. They differ only in whether payload or index is the second parameter, so
 * each caller must use the one that matches its argument order.
 */
package com.ixrerex.ads.nativead;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.ixrerex.ads.open.AdsUiTask;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixrerex.ads.inter.InterFloorsAdLoader;
import com.ixrerex.ads.open.OpenFloorsAdLoader;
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

    public NativeHelperTask(Object owner, Object payload, int index, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.index = index;
        this.callback = callback;
    }

    public NativeHelperTask(Object owner, int index, Object payload, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // payload is the inflated NativeAdView and callback its NativeAdsData; both go to
                // addNewNativeAd.
                NativeHelper nativeHelper = (NativeHelper) this.owner;
                Objects.requireNonNull(nativeHelper);
                Log.d("NativeHelper", "applyNative: inflated " + this.index);
                nativeHelper.addNewNativeAd((NativeAdView) this.payload, (NativeAdsData) this.callback);
                return;
            case 2:
                NativeHelper nativeHelper2 = (NativeHelper) this.owner;
                Uri uri = (Uri) this.payload;
                int position = this.index;
                ImageView imageView = (ImageView) this.callback;
                Objects.requireNonNull(nativeHelper2);
                try {
                    // submit().get() blocks until the bitmap is decoded and Glide rejects it on
                    // the main thread, so this kind must run on a worker thread, like the one
                    // NativeHelperConsumer starts.
                    Bitmap bitmap = Glide.with(nativeHelper2.mContext).asBitmap().load(uri).submit().get();
                    Bitmap blurBitmap = BitmapBlur.getBlurBitmap(nativeHelper2.mContext, bitmap);
                    // The blurred bitmap is sent back through safeUpdateUi with the session number
                    // held in index; any failure is only logged, and nothing is posted.
                    nativeHelper2.safeUpdateUi(position, new AdsUiTask(nativeHelper2, imageView, blurBitmap, uri, 3));
                    return;
                } catch (Exception e2) {
                    Log.e("NativeHelper", "onResourceReady: ", e2);
                    return;
                }
            // Asks for the next floor with the same list and listener, e.g. a task with index 2
            // loads floor 3.
            case 3:
                ((InterFloorsAdLoader) this.owner).loadAd(this.index + 1, (List) this.payload, (OnAdLoadedListener) this.callback);
                return;
            // Each kind other than 0, 2 and 3, including 1, casts owner to OpenFloorsAdLoader.
            default:
                ((OpenFloorsAdLoader) this.owner).load(this.index + 1, (List) this.payload, (OnAdLoadedListener) this.callback);
                return;
        }
    }
}
