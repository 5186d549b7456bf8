/*
 * Loads into an ImageView the image whose width-to-height ratio is closest to a target ratio. It
 * makes two passes over the list: the first finds the smallest absolute difference, and the second
 * loads the first model that has exactly that difference. Kind 0 and every other kind choose the
 * same image; the other kinds also log each comparison.
 */
package com.ixrerex.ads.nativead;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixrerex.provider.model.ImageModel;

import java.util.List;
import java.util.function.Consumer;

import com.ixrerex.provider.utils.UtilsKt;

public final class NativeHelperImageMatcher implements Consumer {
    public final int kind;
    public final Object owner;
    public final float targetRatio;
    public final ImageView view;

    public NativeHelperImageMatcher(Object o, float f, ImageView imageView, int i) {
        this.kind = i;
        this.owner = o;
        this.targetRatio = f;
        this.view = imageView;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                // Unchecked cast; a non-ImageModel element fails inside the loop.
                List<ImageModel> imageModels = (List<ImageModel>) o;
                float targetRatio = this.targetRatio;
                // Only a finite difference can beat Float.MAX_VALUE. A zero height gives an
                // infinite or NaN ratio that never wins, so a list that is empty or holds only
                // such models loads nothing.
                float minDiff = Float.MAX_VALUE;

                for (ImageModel imageModel : imageModels) {
                    // For a target of 1.91, a 1200x628 model gives about 1.911, a difference near
                    // 0.001, and a 600x600 model gives 1.0, a difference of 0.91, so the first is
                    // chosen.
                    float ratio = (float) imageModel.getWidth() / (float) imageModel.getHeight();
                    float diff = Math.abs(targetRatio - ratio);
                    if (diff < minDiff) {
                        minDiff = diff;
                    }
                }

                float bestDiff = minDiff;

                // Load the first image whose aspect ratio is closest to the target.
                for (ImageModel bestModel : imageModels) {
                    float ratio = (float) bestModel.getWidth() / (float) bestModel.getHeight();
                    float diff = Math.abs(targetRatio - ratio);
                    // Exact float equality holds because the difference is computed with the same
                    // operations as in the first pass; on a tie the earliest model in the list
                    // wins.
                    if (diff == bestDiff) {
                        ImageView imageView = this.view;
                        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView)
                                .load(bestModel.getLink());
                        requestBuilder.into(imageView);
                        break;
                    }
                }
                break;
            }
            default: {
                List<ImageModel> imageModels2 = (List<ImageModel>) o;
                float targetRatio2 = this.targetRatio;
                float minDiff = Float.MAX_VALUE;

                for (ImageModel imageModel : imageModels2) {
                    float ratio = (float) imageModel.getWidth() / (float) imageModel.getHeight();
                    float diff = Math.abs(targetRatio2 - ratio);
                    // Logs the running minimum next to each model's difference before comparing
                    // them.
                    UtilsKt.d("BannerAdsManagerImpl", "applyNative: " + minDiff + " " + diff);
                    if (diff < minDiff) {
                        minDiff = diff;
                    }
                }

                for (ImageModel bestModel : imageModels2) {
                    float ratio = (float) bestModel.getWidth() / (float) bestModel.getHeight();
                    float diff = Math.abs(targetRatio2 - ratio);
                    // Same selection as kind 0: exact match against the minimum, with the first
                    // tie loaded.
                    if (diff == minDiff) {
                        ImageView imageView = this.view;
                        Glide.with(imageView).load(bestModel.getLink()).into(imageView);
                        break;
                    }
                }
                break;
            }
        }
    }
}
