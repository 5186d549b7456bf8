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
 * The constructor id picks the action, and f$0 carries the captured value it uses.
 */
public final class AdsUtil$1$$ExternalSyntheticLambda1 implements Consumer {
    public final int $r8$classId;
    public final Object f$0;

    public AdsUtil$1$$ExternalSyntheticLambda1(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                ((LifecycleRegistry) obj).removeObserver((AdsUtil$1) this.f$0);
                return;
            case 1:
                ((Observer) obj).onChanged((AdError) this.f$0);
                return;
            case 2:
                TextView textView = (TextView) obj;
                textView.setVisibility(View.VISIBLE);
                textView.setText((String) this.f$0);
                return;
            // Roles are reversed here: the argument is the Typeface and f$0 is the TextView.
            case 3:
                ((TextView) this.f$0).setTypeface((Typeface) obj);
                return;
            case 4:
                OnAdLoadedListener interListener = (OnAdLoadedListener) obj;
                ValueHolder interstitialData = new ValueHolder(13);
                interstitialData.value = (InterstitialAd) this.f$0;
                interListener.onAdLoaded(interstitialData);
                return;
            // Every id other than 0 to 4 lands here, and f$0 must then be an AppOpenAd.
            default:
                OnAdLoadedListener openListener = (OnAdLoadedListener) obj;
                OpenAdMobData openAdData = new OpenAdMobData();
                openAdData.appOpenAd = (AppOpenAd) this.f$0;
                openListener.onAdLoaded(openAdData);
                return;
        }
    }
}
