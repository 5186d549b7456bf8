/*
 * One Runnable whose id selects an action, with four Object slots cast per id. Case 3 shows a
 * blurred bitmap and records it with its Uri on the NativeHelper. Cases 5 and 6 clean up after a
 * dismissed open ad. They detach its callback, clear the manager's ad and showing flag, run the
 * optional listener, and dismiss the loading dialog held in f3. Any other id does nothing.
 */
package com.ixrerex.ads.open;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.ixrerex.ads.nativead.NativeHelper;
import com.ixrerex.ads.common.LoadingAdsDialog;
import com.ixrerex.provider.base.NextActionListener;

/**
 * One Runnable for several callers, chosen by id: 3 puts a blurred image on its view and caches
 * it on the native helper; 5 and 6 end a dismissed splash open ad (open / open-or-inter manager).
 */
public final class AdsUiTask implements Runnable {
    private final int id;
    private final Object f0;
    private final Object f1;
    private final Object f2;
    private final Object f3;

    /**
     * Here id comes last, after the four slots.
     */
    public AdsUiTask(Object f0, Object f1, Object f2, Object f3, int id) {
        this.id = id;
        this.f0 = f0;
        this.f1 = f1;
        this.f2 = f2;
        this.f3 = f3;
    }

    @Override
    public void run() {
        switch (id) {
            case 3: {
                NativeHelper helper = (NativeHelper) f0;
                ((ImageView) f1).setImageBitmap((Bitmap) f2);
                // The bitmap and its Uri are stored together, so the cache always describes the
                // image on screen.
                helper.mCachedBlurBitmap = (Bitmap) f2;
                helper.mCachedBlurUri = (Uri) f3;
                return;
            }
            case 5:
            case 6: {
                ((BaseAdMobData) f1).setFullscreenContentCallback(null);
                if (id == 5) {
                    OpenAdsManagerImpl manager = (OpenAdsManagerImpl) f0;
                    manager.appOpenAd = null;
                    manager.isShowingAd = false;
                } else {
                    OpenOrInterAdsManager manager = (OpenOrInterAdsManager) f0;
                    manager.appOpenAd = null;
                    manager.isShowingAd = false;
                }
                // f2 may be null when nothing waits for the dismissal.
                if (f2 != null) {
                    ((NextActionListener) f2).onNextAction();
                }
                ValueHolder dialogHolder = (ValueHolder) f3;
                OpenAdsManagerImpl.dismissAdDialog((LoadingAdsDialog) dialogHolder.value);
                // Emptied after dismissal, so the holder no longer keeps the dialog.
                dialogHolder.value = null;
                return;
            }
            default:
        }
    }
}
