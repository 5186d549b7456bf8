/*
 * Tracks one touch per down event and fires code 20 once the finger passes twice the touch slop.
 */
package com.tools.control.center.simplecontrol.ios26.controller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The edge handle's touch listener: a swipe away from the handle (any direction past a few touch
 * slops) asks for the panel (code 20).
 */
public final class SwipeTouchController implements View.OnTouchListener {
    public final int touchSlop;
    public final ControlCenterActions touchResult;
    public float downX;
    public float downY;
    /**
     * Set once code 20 is sent so the rest of the same gesture does not send it again; cleared on
     * the next down.
     */
    public boolean sent;

    public SwipeTouchController(Context context, ControlCenterActions touchResult) {
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        this.touchResult = touchResult;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                sent = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Checked on move as well as lift, so the panel opens mid-drag. With a 16 px
                // threshold, moving 12 px right and 12 px down gives about 17 px and fires.
                if (!sent && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop) {
                    sent = true;
                    touchResult.onActionTouch(20);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
