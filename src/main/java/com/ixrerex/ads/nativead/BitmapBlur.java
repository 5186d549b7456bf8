/*
 * Gets the blur from two filtered rescales, with no per-pixel kernel pass.
 */
package com.ixrerex.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurs an ad image for the background behind its media. */
public final class BitmapBlur {
    private BitmapBlur() {
    }

    /** A soft blur: the bitmap shrunk to an eighth and scaled back with filtering. */
    public static Bitmap getBlurBitmap(Context context, Bitmap bitmap) {
        // Each side is divided by eight and kept at one pixel or more. Example: a 20×5 bitmap
        // shrinks to 2×1 before it is scaled back to 20×5.
        int width = Math.max(1, bitmap.getWidth() / 8);
        int height = Math.max(1, bitmap.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
