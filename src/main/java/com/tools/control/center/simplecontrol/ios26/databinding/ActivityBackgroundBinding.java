/*
 * Holds typed references to the views of the background settings screen, set once through the
 * constructor. The class only stores what it is given, so the caller finds each view and passes it
 * in the constructor's order.
 */
package com.tools.control.center.simplecontrol.ios26.databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.CustomSwitch;

/**
 * Binding of activity_background (the background settings screen); background holds the included
 * mode rows.
 */
public final class ActivityBackgroundBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout adFrame;

    @NonNull
    public final AppCompatImageView backScreen;

    /**
     * A nested binding object, not a view.
     */
    @NonNull
    public final BackgroundMode.Binding background;

    @NonNull
    public final TextView backgroundAppliedSuccess;

    /**
     * selectBackground and viewBlur share a type, so swapping them at the call would still
     * compile.
     */
    @NonNull
    public final RelativeLayout selectBackground;

    @NonNull
    public final CustomSwitch switchBlur;

    @NonNull
    public final RelativeLayout viewBlur;

    public ActivityBackgroundBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout adFrame,
            @NonNull AppCompatImageView backScreen, @NonNull BackgroundMode.Binding background, @NonNull TextView backgroundAppliedSuccess,
            @NonNull RelativeLayout selectBackground, @NonNull CustomSwitch switchBlur, @NonNull RelativeLayout viewBlur) {
        this.root = root;
        this.adFrame = adFrame;
        this.backScreen = backScreen;
        this.background = background;
        this.backgroundAppliedSuccess = backgroundAppliedSuccess;
        this.selectBackground = selectBackground;
        this.switchBlur = switchBlur;
        this.viewBlur = viewBlur;
    }
}
