/*
 * Touch listener for the progress sliders that runs in one of two modes chosen by the constructor.
 * Both modes consume every event and also pass it to a GestureDetector built with a
 * ProgressGestureListener for that mode. On finger down the target view runs touchDown and stores
 * its current progress as the start value; on up or cancel the drag ends. The first mode also
 * checks the system write-settings permission and sends the user to SettingActivity when it is
 * missing. With permission, it blocks touch on the control center, its pager and landscape scroll
 * while the finger is down.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tools.control.center.simplecontrol.ios26.controller.ConnectClickActions;
import com.ixrerex.provider.config.AdManagerProvider;
import com.tools.control.center.simplecontrol.ios26.controlcenter.ViewControlCenter;
import com.tools.control.center.simplecontrol.ios26.listener.OnProgressChange;
import com.tools.control.center.simplecontrol.ios26.screen.SettingActivity;
import com.tools.control.center.simplecontrol.ios26.util.CheckUtils;

public final class OnTouchProgress implements View.OnTouchListener {

    public final GestureDetector gestureDetector;
    public boolean isScrolling;

    /**
     * Holds either a ProgressTouchTarget or a ConnectClickActions, and onTouch casts by classId,
     * so the pair set in each constructor must stay matched.
     */
    public final Object touchResult;
    public final int classId;

    public OnTouchProgress(Context context, ConnectClickActions touchResult) {
        // Mode 1 pairs a ConnectClickActions target with gesture listener variant 2.
        this.classId = 1;
        this.touchResult = touchResult;
        GestureDetector.OnGestureListener listener = new ProgressGestureListener(this, 2);
        gestureDetector = new GestureDetector(context, listener);
    }

    public OnTouchProgress(ContextWrapper context, ProgressTouchTarget touchResult) {
        // Mode 0 pairs an ProgressTouchTarget target with gesture listener variant 1.
        this.classId = 0;
        this.touchResult = touchResult;
        GestureDetector.OnGestureListener listener = new ProgressGestureListener(this, 1);
        gestureDetector = new GestureDetector(context, listener);
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (classId) {
            case 0:
            // Any classId other than 1 takes this path.
            default:
                int action = motionEvent.getAction();
                ProgressTouchTarget touchTarget = (ProgressTouchTarget) touchResult;
                final ViewProgress viewProgress = (ViewProgress) touchTarget.viewProgress;
                Context context = (ContextWrapper) touchTarget.context;
                if (action == MotionEvent.ACTION_DOWN) {
                    // Without permission the panel is hidden through the gone listener and
                    // SettingActivity starts as a new cleared task with request_permission 11; the
                    // resume-ad manager is told to skip once, and any exception is ignored. No
                    // drag starts.
                    if (!CheckUtils.checkSystemWriteSetting(context)) {
                        ViewProgress$OnGoneControlListener onGoneControlListener = viewProgress.mOnGoneListener;
                        if (onGoneControlListener != null) {
                            onGoneControlListener.onGoneControl();
                        }
                        try {
                            Intent intent = new Intent(context, SettingActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("request_permission", 11);
                            context.startActivity(intent);
                            AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime();
                        } catch (Exception e) {
                        }
                    } else {
                        OnProgressChange onViewProgressChangedCallback = viewProgress.onProgressChange;
                        if (onViewProgressChangedCallback != null) {
                            // The callback must be a ControlCenterProgressListener or this cast
                            // throws. Touch is disabled on the control center, pager and landscape
                            // scroll so they do not take the drag away from the slider.
                            ViewControlCenter viewControlCenter = (ViewControlCenter) ((ControlCenterProgressListener) onViewProgressChangedCallback).viewControlCenter;
                            viewControlCenter.setDisTouch(true);
                            viewControlCenter.mViewPager.setDeferTouchEvent(true);
                            viewControlCenter.getMScrollLandscape().setTouchDis(true);
                        }
                        viewProgress.touchDown();
                        // Runs after touchDown and stores the progress at finger down as
                        // progressStart.
                        viewProgress.progressStart = viewProgress.customProgressView.getProgress();
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Release repeats the same permission check; with permission, it lifts the
                    // touch blocks set on down.
                    if (!CheckUtils.checkSystemWriteSetting(context)) {
                        ViewProgress$OnGoneControlListener onGoneControlListener = viewProgress.mOnGoneListener;
                        if (onGoneControlListener != null) {
                            onGoneControlListener.onGoneControl();
                        }
                        try {
                            Intent intent = new Intent(context, SettingActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("request_permission", 11);
                            context.startActivity(intent);
                            AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime();
                        } catch (Exception e2) {
                        }
                    } else {
                        OnProgressChange onViewProgressChangedCallback = viewProgress.onProgressChange;
                        if (onViewProgressChangedCallback != null) {
                            ViewControlCenter viewControlCenter = (ViewControlCenter) ((ControlCenterProgressListener) onViewProgressChangedCallback).viewControlCenter;
                            viewControlCenter.setDisTouch(false);
                            viewControlCenter.mViewPager.setDeferTouchEvent(false);
                            viewControlCenter.getMScrollLandscape().setTouchDis(false);
                        }
                    }
                }
                // Every event is fed to the detector, including those that took the permission
                // path, and returning true keeps the rest of the gesture coming to this listener.
                gestureDetector.onTouchEvent(motionEvent);
                return true;
            case 1:
                // The ConnectClickActions target must hold a ViewProgressBig. This mode skips the
                // permission check, reports down and up through the target's onProgressChange and
                // stores the big view's progress as the start value.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ViewProgressBig) ((ConnectClickActions) touchResult).target).onProgressChange.onTouchDown();
                    ((ViewProgressBig) ((ConnectClickActions) touchResult).target).touchDown();
                    ((ViewProgressBig) ((ConnectClickActions) touchResult).target).setProgressStart(((ViewProgressBig) ((ConnectClickActions) touchResult).target).getProgressBig().getProgress());
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((ViewProgressBig) ((ConnectClickActions) touchResult).target).onProgressChange.onTouchUp();
                }
                gestureDetector.onTouchEvent(motionEvent);
                return true;
        }
    }
}
