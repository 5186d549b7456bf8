/*
 * Shows one image view per page as children of this layout and marks the active page with full
 * alpha and 1.5x scale, while the others sit at half alpha and normal scale. setIndicatorImages
 * and setPageCount each rebuild the children through createIndicators. That build only happens
 * once the image list size equals pageCount, so both must be set, in either order, before anything
 * appears. setCurrentPage restyles the built children. onGone fades the whole view to 0 and
 * shrinks it to 0.8 over 250 ms, clearing show and keeping isAnimRunning true until the
 * animation's end action runs.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.content.Context;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public final class VerticalPageIndicator extends LinearLayout {

    /**
     * Drawable resource ids, one per page and in page order; the setter copies the caller's list,
     * so later changes to that list are not seen here.
     */
    public ArrayList indicatorImages;

    public int pageCount;

    public int currentPage;

    public float speed;
    public boolean isAnimRunning;

    public boolean show;

    public VerticalPageIndicator(Context context) {
        super(context);
    }

    public final void setIndicatorImages(List<Integer> indicatorImages) {
        this.indicatorImages = new ArrayList(indicatorImages);
        this.createIndicators();
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        this.createIndicators();
    }

    public final void setSpeed(float speed) {
        this.speed = speed;
    }

    public final void onGone() {
        show = false;
        isAnimRunning = true;
        ViewPropertyAnimator animate = this.animate();
        animate.alpha(0.0f).scaleX(0.8f).scaleY(0.8f).setDuration(250).withEndAction(
                () -> isAnimRunning = false).start();
    }

    /**
     * Walks children 0..pageCount-1 by index, so createIndicators must already have built that
     * many children. Example: pageCount 3 and position 1 highlight child 1 and dim children 0 and
     * 2; a position outside that range leaves every child dimmed.
     */
    public final void setCurrentPage(int position) {
        this.currentPage = position;
        int size = this.pageCount - 1;
        if (size >= 0) {
            for (int i = 0; i <= size; i++) {
                ImageView imageView = (ImageView) this.getChildAt(i);
                if (i == this.currentPage) {
                    imageView.setAlpha(1.0F);
                    imageView.setScaleX(1.5F);
                    imageView.setScaleY(1.5F);
                } else {
                    imageView.setAlpha(0.5F);
                    imageView.setScaleX(1.0F);
                    imageView.setScaleY(1.0F);
                }
            }
        }
    }


    public final void createIndicators() {
        // Children are always cleared first, so when the list and the count disagree the indicator
        // is left empty rather than stale.
        this.removeAllViews();
        if (this.indicatorImages != null && this.indicatorImages.size() == this.pageCount) {
            int size = this.pageCount - 1;
            if (size >= 0) {
                for (int i = 0; i <= size; i++) {
                    int screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;

                    ImageView imageView = new ImageView(this.getContext());
                    imageView.setImageResource(((Number) this.indicatorImages.get(i)).intValue());
                    // Padding scales with the display width, for example 1080 px gives 27 px left
                    // and right and 43 px top and bottom (1080 / 25 truncated).
                    imageView.setPadding(screenWidth / 40, screenWidth / 25, screenWidth / 40, screenWidth / 25);

                    imageView.setAlpha(0.5F);
                    imageView.setScaleX(1.0F);
                    imageView.setScaleY(1.0F);

                    this.addView(imageView);
                }

                // A rebuild shows page 0 as active, but currentPage keeps its old value until
                // setCurrentPage is called again.
                if (this.pageCount > 0) {
                    ImageView firstImageView = (ImageView) this.getChildAt(0);
                    firstImageView.setAlpha(1.0F);
                    firstImageView.setScaleX(1.5F);
                    firstImageView.setScaleY(1.5F);
                }

            }
        }
    }
}
