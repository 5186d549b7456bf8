package com.ixrerex.ads.nativead;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.view.inputmethod.InputConnectionCompat$$ExternalSyntheticLambda0;
import androidx.emoji2.text.MetadataRepo;
import androidx.work.impl.Schedulers$$ExternalSyntheticLambda1;

import com.airbnb.lottie.L;
import com.bumptech.glide.Glide;
import com.google.android.datatransport.runtime.AutoValue_TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader$$ExternalSyntheticLambda2;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixrerex.ads.open.OnAdLoadedListener;

import java.util.List;
import java.util.Objects;

import okhttp3.Dispatcher;

/**
 * Kind 0 adds an inflated ad view, 1 runs one upload attempt for a transport context, 2 loads and
 * blurs an image, and 3 and any other kind continue loading at the next index.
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
            case 1:
                AutoValue_TransportContext transportContext = (AutoValue_TransportContext) this.payload;
                int i2 = this.index;
                Runnable runnable = (Runnable) this.callback;
                Uploader uploader = (Uploader) this.owner;
                SynchronizationGuard synchronizationGuard = uploader.guard;
                try {
                    EventStore eventStore = uploader.eventStore;
                    Objects.requireNonNull(eventStore);
                    // This first critical section always runs before the connectivity check.
                    synchronizationGuard.runCriticalSection(new InputConnectionCompat$$ExternalSyntheticLambda0(eventStore, 4));
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity")).getActiveNetworkInfo();
                    // With no connected network the work runs inside a guarded critical section
                    // instead of logAndUpdateState.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        Uploader$$ExternalSyntheticLambda2 lambda = new Uploader$$ExternalSyntheticLambda2(uploader, transportContext, i2);
                        synchronizationGuard.runCriticalSection(lambda);
                    } else {
                        uploader.logAndUpdateState(transportContext, i2);
                    }
                } catch (SynchronizationException e) {
                    // If the guard cannot be taken, the same context is rescheduled with the
                    // attempt number raised by one, for example from 2 to 3.
                    uploader.workScheduler.schedule(transportContext, i2 + 1, false);
                } finally {
                    // The callback runs in finally, so it fires after success, after a reschedule,
                    // or when another exception propagates.
                    runnable.run();
                }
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
                    nativeHelper2.safeUpdateUi(i3, new Schedulers$$ExternalSyntheticLambda1(nativeHelper2, imageView, blurBitmap, uri, 3));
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
