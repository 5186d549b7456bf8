/*
 * Turns a GestureDetector's gestures into slider progress. A drag measures its movement from the
 * touch's start point, adds that to the slider's starting progress, clamps the result to 0 to 100,
 * sets it and reports it to the slider's OnProgressChange. The slider is found through
 * onTouchProgress.touchResult, whose holder type depends on kind.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tools.control.center.simplecontrol.ios26.controller.ConnectClickActions;

/**
 * Gestures on a slider: dragging up raises the progress from where the touch began (the full height
 * is 0 to 100), a long press reports itself. Kind 1 is the small slider, 2 the big one.
 */
public final class ProgressGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final OnTouchProgress onTouchProgress;
    public final int kind;

    public ProgressGestureListener(OnTouchProgress onTouchProgress, int kind) {
        this.onTouchProgress = onTouchProgress;
        this.kind = kind;
    }

    /**
     * Kind 1 expects a ProgressTouchTarget holding the slider; any other kind expects a
     * ConnectClickActions whose target is the big slider.
     */
    private View target() {
        return kind == 1 ? (View) ((ProgressTouchTarget) onTouchProgress.touchResult).viewProgress
                : (View) ((ConnectClickActions) onTouchProgress.touchResult).target;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event keeps the detector delivering the scroll and long press that
        // follow.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        View view = target();
        // A zero height would divide by zero below, and without a start event there is no origin
        // to measure from.
        if (e1 == null || view.getHeight() == 0) {
            return false;
        }
        onTouchProgress.isScrolling = true;
        // Upward movement is positive and scaled to the view height. On a 400 px slider a 100 px
        // rise gives 25, so a start of 60 becomes 85, while a start of 90 would clamp to 100.
        int delta = (int) ((e1.getY() - e2.getY()) * 100 / view.getHeight());
        if (kind == 1) {
            ViewProgress progress = (ViewProgress) view;
            int value = Math.max(0, Math.min(100, progress.progressStart + delta));
            progress.setProgress(value);
            if (progress.onProgressChange != null) {
                progress.onProgressChange.onChange(value, progress);
            }
        } else {
            ViewProgressBig progress = (ViewProgressBig) view;
            int value = Math.max(0, Math.min(100, progress.getProgressStart() + delta));
            progress.setProgress(value);
            if (progress.onProgressChange != null) {
                progress.onProgressChange.onChange(value, progress);
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View view = target();
        if (kind == 1) {
            ViewProgress progress = (ViewProgress) view;
            if (progress.onProgressChange != null) {
                progress.onProgressChange.onLongClick(progress);
            }
        } else {
            ViewProgressBig progress = (ViewProgressBig) view;
            if (progress.onProgressChange != null) {
                progress.onProgressChange.onLongClick(progress);
            }
        }
    }
}
