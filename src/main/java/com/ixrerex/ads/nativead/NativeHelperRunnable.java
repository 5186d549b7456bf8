package com.ixrerex.ads.nativead;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.ComponentActivity$activityResultRegistry$1;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistry$CallbackAndContract;
import androidx.browser.customtabs.EngagementSignalsCallback;
import androidx.profileinstaller.DeviceProfileWriter;
import androidx.profileinstaller.ProfileInstaller$DiagnosticsCallback;
import androidx.work.Data$Builder;
import androidx.work.impl.Processor$$ExternalSyntheticLambda2;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.Serializable;

/**
 * Runs one deferred task chosen by kind: 0 builds a native ad view, 1 to 4 forward a result with
 * session as the int argument, and any other kind runs a UI update guarded by session.
 */
public final class NativeHelperRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int session;

    public NativeHelperRunnable(NativeHelper nativeHelper, NativeAdsData data, int session) {
        this.kind = 0;
        this.first = nativeHelper;
        this.second = data;
        this.session = session;
    }

    public NativeHelperRunnable(Object first, int session, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.session = session;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                NativeAdsData adData = (NativeAdsData) second;
                int sess = this.session;
                NativeHelper nativeHelper = (NativeHelper) this.first;
                try {
                    NativeAdView nav = nativeHelper.createNativeView(adData.nativeAd);
                    // Both success and failure are posted through safeUpdateUi with the same
                    // session.
                    nativeHelper.safeUpdateUi(sess, new NativeHelper$$ExternalSyntheticLambda27(nativeHelper, sess, nav, adData, 0));
                } catch (Exception e) {
                    Log.w("NativeHelper", "applyNative: ", e);
                    nativeHelper.safeUpdateUi(sess, new Processor$$ExternalSyntheticLambda2(25, nativeHelper, adData));
                }
                break;
            case 1:
                Serializable value = (Serializable) ((Data$Builder) second).values;
                ComponentActivity$activityResultRegistry$1 obj = (ComponentActivity$activityResultRegistry$1) this.first;
                // A request code with no registered key is ignored.
                String key = (String) obj.rcToKey.get(this.session);
                if (key != null) {
                    ActivityResultRegistry$CallbackAndContract cnc = (ActivityResultRegistry$CallbackAndContract) obj.keyToCallback.get(key);
                    ActivityResultCallback cb = cnc != null ? cnc.callback : null;
                    // With no callback the result is stored by key for later delivery. With a
                    // callback it is delivered only if the key was launched, and removing the key
                    // means it is delivered at most once.
                    if (cb == null) {
                        obj.pendingResults.remove(key);
                        obj.parsedPendingResults.put(key, value);
                    } else if (obj.launchedKeys.remove(key)) {
                        cb.onActivityResult(value);
                    }
                }
                break;
            case 2:
                Intent intent = new Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.second);
                ((ComponentActivity$activityResultRegistry$1) this.first).dispatchResult(this.session, 0, intent);
                break;
            case 3:
                EngagementSignalsCallback esc = (EngagementSignalsCallback) this.first;
                esc.onGreatestScrollPercentageIncreased(this.session, (Bundle) this.second);
                break;
            case 4:
                DeviceProfileWriter dpw = (DeviceProfileWriter) this.first;
                Object diagnostics = dpw.mDiagnostics;
                ((ProfileInstaller$DiagnosticsCallback) diagnostics).onResultReceived(this.session, (Serializable) this.second);
                break;
            default:
                NativeHelper obj2 = (NativeHelper) this.first;
                Runnable run = (Runnable) this.second;
                // Only runs while the helper is alive and the session is still the current one.
                if (!obj2.mCleared && this.session == obj2.mCurrentApplyNativeSession) {
                    try {
                        // Failures in the update are logged and not rethrown.
                        run.run();
                    } catch (Exception e) {
                        Log.w("NativeHelper", "safeUpdateUi: ", e);
                    }
                }
                break;
        }
    }
}
