/*
 * A vertical NestedScrollView whose interception of child touches can be switched off: while
 * touchDis is false, onInterceptTouchEvent returns false without asking the parent class, so the
 * touched child keeps the gesture.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public final class CustomScrollView extends NestedScrollView {
    public boolean touchDis = true;

    public CustomScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return touchDis && super.onInterceptTouchEvent(motionEvent);
    }

    public final void setTouchDis(boolean touchDis) {
        this.touchDis = touchDis;
    }
}
