/*
 * Stacks a full-size CustomView fill under a status icon pinned at the bottom centre, and keeps
 * both at the same progress through setProgress. Touches go to an OnTouchProgress, which reaches
 * back to this slider through a ProgressTouchTarget.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress;

import android.content.ContextWrapper;
import android.graphics.Color;

import com.tools.control.center.simplecontrol.ios26.controlcenter.view.BaseViewControl;
import com.tools.control.center.simplecontrol.ios26.listener.OnProgressChange;

/**
 * The panel's small slider (brightness or volume): a CustomView filled to its progress (0 to 100)
 * with a status icon over it; dragging it changes the progress.
 */
public final class ViewProgress extends BaseViewControl {
    public final CustomView customProgressView;
    public final BaseViewStatus viewStatus;
    public ViewProgress$OnGoneControlListener mOnGoneListener;
    public OnProgressChange onProgressChange;
    /**
     * The value a drag starts from; ProgressGestureListener adds its delta to this, not to the
     * current progress.
     */
    public int progressStart;

    public ViewProgress(ContextWrapper context, int screenWidth, BaseViewStatus viewStatus) {
        super(context, screenWidth, Color.parseColor("#99000000"));
        customProgressView = new CustomView(context, screenWidth, Color.WHITE, Color.parseColor("#99000000"));
        addView(customProgressView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.viewStatus = viewStatus;
        // The icon is a square 8% of the screen width, lifted by half its size: 1080 px gives 86
        // px with a 43 px margin.
        int size = screenWidth * 8 / 100;
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = size / 2;
        addView(viewStatus, params);
        // Wrapping this slider in a ProgressTouchTarget is what lets the kind 1 gesture listener
        // find it again.
        setOnTouchListener(new OnTouchProgress(context, new ProgressTouchTarget(this, context)));
    }

    public final int getProgress() {
        return customProgressView.getProgress();
    }

    public final void setProgress(int progress) {
        customProgressView.setProgress(progress);
        viewStatus.setProgress(progress);
    }
}
