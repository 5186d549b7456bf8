// Stand-in for Google Mobile Ads' MobileAds: initialization, plus the switch and answers for every ad load/show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.function.Consumer;

public final class MobileAds {
    /** Test switch: while true, every ad load fails with "no fill". */
    public static boolean failLoads;
    /** Test switch: while true, initialization reports no adapter ready. */
    public static boolean failInit;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdapterStatus.State state = failInit ? AdapterStatus.State.NOT_READY : AdapterStatus.State.READY;
        AdapterStatus ready = () -> state;
        // Reports one adapter, keyed by this class's name; the library lists each mediation
        // adapter.
        post(() -> listener.onInitializationComplete(() -> Collections.singletonMap(MobileAds.class.getName(), ready)));
    }

    /** Answers one load on the main looper: a blank ad, or no fill while failLoads is set. */
    public static void answerLoad(Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        boolean fail = failLoads;
        post(() -> {
            if (fail) {
                onFailed.accept(new LoadAdError("No fill."));
            } else {
                onLoaded.run();
            }
        });
    }

    /** Plays a full-screen ad on the main looper: shown, impression, reward (if any), dismissed. */
    public static void answerShow(FullScreenContentCallback callback, Runnable reward) {
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (reward != null) {
                reward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
