/*
 * A Consumer whose behaviour is fixed per instance by classId. It applies the captured object to
 * the argument: removing an observer, delivering an error, setting text or a typeface, or passing
 * a loaded interstitial or app-open ad to a listener. LoadingDialogObserver uses id 0 to detach
 * itself from its lifecycle.
 */
package com.ixrerex.ads.common;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixrerex.ads.open.ValueHolder;
import com.ixrerex.ads.open.OnAdLoadedListener;
import com.ixrerex.ads.open.OpenAdMobData;

import java.util.function.Consumer;

/**
 * The constructor id picks the action, and captured carries the captured value it uses.
 */
public final class CapturedValueActions implements Consumer {
    public final int classId;
    public final Object captured;

    public CapturedValueActions(Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.classId) {
            case 0:
                ((LifecycleRegistry) obj).removeObserver((LoadingDialogObserver) this.captured);
                return;
            case 1:
                ((Observer) obj).onChanged((AdError) this.captured);
                return;
            case 2:
                TextView textView = (TextView) obj;
                // The view is made visible before its text is set, so a hidden label reappears
                // with the captured string.
                textView.setVisibility(View.VISIBLE);
                textView.setText((String) this.captured);
                return;
            // Roles are reversed here: the argument is the Typeface and captured is the TextView.
            case 3:
                ((TextView) this.captured).setTypeface((Typeface) obj);
                return;
            case 4:
                OnAdLoadedListener interListener = (OnAdLoadedListener) obj;
                // The interstitial is wrapped in a ValueHolder, whereas the default branch wraps
                // an app-open ad in OpenAdMobData.
                ValueHolder interstitialData = new ValueHolder(13);
                interstitialData.value = (InterstitialAd) this.captured;
                interListener.onAdLoaded(interstitialData);
                return;
            // Every id other than 0 to 4 lands here, and captured must then be an AppOpenAd.
            default:
                OnAdLoadedListener openListener = (OnAdLoadedListener) obj;
                OpenAdMobData openAdData = new OpenAdMobData();
                openAdData.appOpenAd = (AppOpenAd) this.captured;
                openListener.onAdLoaded(openAdData);
                return;
        }
    }
}
