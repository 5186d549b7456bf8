/*
 * Dispatches on how target was set. The handle and close calls cast it to MainViewController,
 * onTouchResult casts it to Preview and onControlMedia casts it to NotificationService, so each
 * method works only on a holder built with the matching target. delegate is never set or read in
 * this class.
 */
package com.tools.control.center.simplecontrol.ios26.controller;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.view.WindowManager;

import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.Preview;
import com.tools.control.center.simplecontrol.ios26.service.NotificationService;

/**
 * A holder the app's callbacks share; delegate is the continuation that
 * AppConfigNextActionListener resumes. With a target and a class id it is one of the control
 * center's results: 23 the handle's gestures (target MainViewController), 22 the tutorial's second
 * step (target Preview), 21 the music buttons (target NotificationService).
 */
public final class ControlCenterActions implements MusicControlResult, OnSwipeTooltipListener$OnTouchResult {
    public Object delegate;
    public Object target;
    public int classId;

    public ControlCenterActions(Object target, int classId) {
        this.target = target;
        this.classId = classId;
    }

    /** A gesture on the handle, as MainViewController.onActionTouch codes it (20 opens the panel). */
    public void onActionTouch(int code) {
        ((MainViewController) target).onActionTouch(code);
    }

    /** Closes the panel; a pending action of the controller runs after it. */
    public void onCancel() {
        ((MainViewController) target).removeViewControl();
    }

    /** The tutorial's second step was swiped: it goes, and night shift is looked at again. */
    @Override
    public void onTouchResult() {
        Preview preview = (Preview) target;
        // Removal errors, such as the view no longer being attached, are swallowed so the night
        // shift update still runs.
        try {
            ((WindowManager) preview.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(preview);
        } catch (Exception ignored) {
        }
        if (preview.goneTooltip != null) {
            preview.goneTooltip.updateNight();
        }
    }

    /** Previous, next or play/pause on the media session the open panel shows. */
    @Override
    public void onControlMedia(String command) {
        MainViewController controller = ((NotificationService) target).getMainViewController();
        // With no controller, no open panel or no media session, the command is dropped.
        MediaController session = controller == null || controller.mViewControlCenter == null
                ? null : controller.mViewControlCenter.getMediaController();
        if (session == null) {
            return;
        }
        MediaController.TransportControls controls = session.getTransportControls();
        // The state is read before any control is sent, so the toggle decides on the state at tap
        // time.
        PlaybackState state = session.getPlaybackState();
        // Previous and next are matched exactly. Every other command toggles: a playing session
        // pauses, and a paused, stopped or missing state plays.
        if ("data_pre".equals(command)) {
            controls.skipToPrevious();
        } else if ("data_nex".equals(command)) {
            controls.skipToNext();
        } else if (state != null && state.getState() == PlaybackState.STATE_PLAYING) {
            controls.pause();
        } else {
            controls.play();
        }
    }
}
