/*
 * Abstract FrameLayout base that stores the page count and a selection listener for concrete
 * indicators to use. It draws nothing itself and leaves marker highlighting to subclasses.
 */
package com.tools.control.center.simplecontrol.ios26.pageindicators;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class PageIndicator extends FrameLayout {

    public interface PageIndicatorActive {
        /** Hears of a chosen page; the dots choose none, and the add sheet's listener is empty. */
        void onPageSelected(int position);
    }

    public PageIndicatorActive mListener;
    public int mNumPages;

    public final PageIndicatorActive getMListener() {
        return mListener;
    }

    public final int getMNumPages() {
        return mNumPages;
    }

    /**
     * Does nothing here; a subclass must override it to show the active marker.
     */
    public void setActiveMarker(int activeMarker){

    }

    public final void setListener(PageIndicatorActive pageIndicatorActive){
        this.mListener = pageIndicatorActive;
    }

    /**
     * Identical to setListener; both replace the same field.
     */
    public final void setMListener(PageIndicatorActive pageIndicatorActive){
        this.mListener = pageIndicatorActive;
    }

    public final void setMNumPages(int numPages){
        this.mNumPages = numPages;
    }

    /**
     * Unlike setMNumPages, this also calls requestLayout so the view is measured again for the new
     * count.
     */
    public final void setMarkersCount(int markersCount) {
        this.mNumPages = markersCount;
        requestLayout();
    }


    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
