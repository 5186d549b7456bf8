// Stand-in for Google Mobile Ads' MediaContent (a blank native ad has none).
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    float getAspectRatio();

    Drawable getMainImage();
}
