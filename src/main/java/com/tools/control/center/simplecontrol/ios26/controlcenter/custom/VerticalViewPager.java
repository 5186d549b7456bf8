/*
 * Turns the base ViewPager vertical by swapping each touch event's x and y before the pager logic
 * sees it, while a VerticalPageTransformer built with 10 positions the pages. When deferTouchEvent
 * is true the pager never intercepts, so children keep the gesture; touches delivered straight to
 * the pager are still swapped and handled.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.tools.control.center.simplecontrol.ios26.service.NotificationService;

public final class VerticalViewPager extends ViewPager {
    public boolean deferTouchEvent;

    public VerticalViewPager(NotificationService context) {
        super(context);
        VerticalPageTransformer transformer = new VerticalPageTransformer(10);
        // Reverse drawing order, hardware layers for the transformed pages, no overscroll.
        this.setPageTransformer(true, transformer, LAYER_TYPE_HARDWARE);
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public final boolean getDeferTouchEvent() {

        return this.deferTouchEvent;
    }

    public final void setDeferTouchEvent(boolean deferTouchEvent) {
        this.deferTouchEvent = deferTouchEvent;
    }

    // X and Y are swapped so the horizontal pager logic handles vertical swipes
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.deferTouchEvent) {
            return false;
        } else {
            event.setLocation(event.getY(), event.getX());
            boolean returnValue = super.onInterceptTouchEvent(event);
            // The swap is undone after interception, so an event that goes on to a child still
            // carries its real coordinates.
            event.setLocation(event.getY(), event.getX());
            return returnValue;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        event.setLocation(event.getY(), event.getX());
        return super.onTouchEvent(event);
    }
}
