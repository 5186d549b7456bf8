/*
 * The same switch for a HorizontalScrollView, except that touchDis starts false here, so
 * onInterceptTouchEvent returns false until setTouchDis(true) is called.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public final class CustomScrollViewHorizontal extends HorizontalScrollView {
    public boolean touchDis;

    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return touchDis && super.onInterceptTouchEvent(motionEvent);
    }

    public final void setTouchDis(boolean touchDis) {
        this.touchDis = touchDis;
    }

    public CustomScrollViewHorizontal(Context context) {
        super(context);
    }
}
