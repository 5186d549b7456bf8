/*
 * Sets the field only; it takes effect once the caller applies these params to its window.
 */
package com.ixrerex.ads.common;

import android.view.WindowManager;

/** Lets a full-screen window draw into the display cutout (API 28+). */
public final class DisplayCutouts {
    public static void useShortEdges(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
