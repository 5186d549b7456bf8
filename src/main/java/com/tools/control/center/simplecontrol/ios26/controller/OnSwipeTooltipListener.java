/*
 * Remembers where a touch went down and, on lift, fires the callback if the finger travelled far
 * enough.
 */
package com.tools.control.center.simplecontrol.ios26.controller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** The tutorial's second step: a swipe over it reports the step done. */
public final class OnSwipeTooltipListener implements View.OnTouchListener {
    public final int touchSlop;
    public final OnSwipeTooltipListener$OnTouchResult touchResult;
    public float downX;
    public float downY;

    public OnSwipeTooltipListener(Context context, OnSwipeTooltipListener$OnTouchResult touchResult) {
        // Four touch slops: a slop of 8 px needs more than 32 px of travel.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        this.touchResult = touchResult;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop) {
            touchResult.onTouchResult();
        }
        // Returning true, from the down event on, keeps this view receiving the rest of the
        // gesture.
        return true;
    }
}
