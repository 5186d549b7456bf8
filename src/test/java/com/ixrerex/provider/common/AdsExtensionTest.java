/*
 * Tests two helpers from AdsExtension: the banner height worked out from display metrics, and a
 * callback that runs once when a lifecycle owner is destroyed. metrics builds a DisplayMetrics
 * holding only the width, height and density that calculateBannerHeight is given in these tests.
 */
package com.ixrerex.provider.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.DisplayMetrics;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AdsExtensionTest {

    private static DisplayMetrics metrics(int width, int height, float density) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.widthPixels = width;
        metrics.heightPixels = height;
        metrics.density = density;
        return metrics;
    }

    @Test
    public void bannerHeightFollowsScreenSizeWithWideScreenMinimum() {
        // In dp these cases are 360 × 800, 300 × 500 and 500 × 500. The expected heights are 264,
        // 80 and 240, and the last case, the widest, gets the largest height.
        assertEquals(264, AdsExtensionKt.calculateBannerHeight(metrics(1080, 2400, 3f)));
        assertEquals(80, AdsExtensionKt.calculateBannerHeight(metrics(600, 1000, 2f)));
        assertEquals(240, AdsExtensionKt.calculateBannerHeight(metrics(1000, 1000, 2f)));
    }

    @Test
    public void listenWhenDestroyRunsOnceWhenTheScreenCloses() {
        ActivityController<ComponentActivity> controller =
                Robolectric.buildActivity(ComponentActivity.class).setup();
        int[] calls = {0};
        AdsExtensionKt.listenWhenDestroy(controller.get(), () -> {
            calls[0]++;
            return Unit.INSTANCE;
        });
        // The callback must not run just for registering; it runs when the activity is destroyed.
        assertEquals(0, calls[0]);
        // Taking the activity through pause, stop and destroy triggers the callback exactly once.
        controller.pause().stop().destroy();
        assertEquals(1, calls[0]);
    }
}
