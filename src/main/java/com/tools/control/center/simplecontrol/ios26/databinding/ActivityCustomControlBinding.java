/*
 * Stores the editor screen's views, a nested top-bar binding and an int, all given to the
 * constructor and never changed.
 */
package com.tools.control.center.simplecontrol.ios26.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tools.control.center.simplecontrol.ios26.controlcenter.view.ViewBgControl;

/**
 * Holds the binding of activity_custom_control. classId 4 is the tile editor's layout.
 */
public final class ActivityCustomControlBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final FrameLayout bannerAdFrame;
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final FrameLayout controlPreviewContainer;
    @NonNull
    public final ViewBgControl imageViewBlur;
    /**
     * A nested binding for the included top bar, not a view.
     */
    @NonNull
    public final LayoutTopBarBinding topBar;
    /**
     * Stored as passed in; nothing in this class reads it.
     */
    public final int classId;

    /**
     * root and bannerAdFrame share a type, so the call must keep their order; the compiler will
     * not catch a swap.
     */
    public ActivityCustomControlBinding(@NonNull FrameLayout root, @NonNull FrameLayout bannerAdFrame, @NonNull ConstraintLayout contentContainer,
                   @NonNull FrameLayout controlPreviewContainer, @NonNull ViewBgControl imageViewBlur, @NonNull LayoutTopBarBinding topBar, int classId) {
        this.root = root;
        this.bannerAdFrame = bannerAdFrame;
        this.contentContainer = contentContainer;
        this.controlPreviewContainer = controlPreviewContainer;
        this.imageViewBlur = imageViewBlur;
        this.topBar = topBar;
        this.classId = classId;
    }
}
