/*
 * Pairs a slider with its context so that ProgressGestureListener, for kind 1, can cast
 * viewProgress back to the slider.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress;

/** The small slider and its context, for its touch listener. */
public final class ProgressTouchTarget {
    public final Object viewProgress;
    public final Object context;

    public ProgressTouchTarget(Object viewProgress, Object context) {
        this.viewProgress = viewProgress;
        this.context = context;
    }
}
