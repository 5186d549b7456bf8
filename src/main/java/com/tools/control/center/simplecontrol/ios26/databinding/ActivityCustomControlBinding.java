package com.tools.control.center.simplecontrol.ios26.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tools.control.center.simplecontrol.ios26.controlcenter.view.ViewBgControl;

/**
 * Holds the binding of activity_custom_control under the names ControllerActivity uses. classId 4
 * is the tile editor's layout.
 */
public final class ActivityCustomControlBinding {
    /** root */
    @NonNull
    public final FrameLayout url;
    /** banner_ad_frame */
    @NonNull
    public final FrameLayout method;
    /** content_container */
    @NonNull
    public final ConstraintLayout headers;
    /** control_preview_container */
    @NonNull
    public final FrameLayout body;
    /** imageViewBlur */
    @NonNull
    public final ViewBgControl tags;
    /** top_bar */
    @NonNull
    public final LayoutTopBarBinding lazyCacheControl;
    public final int classId;

    public ActivityCustomControlBinding(@NonNull FrameLayout url, @NonNull FrameLayout method, @NonNull ConstraintLayout headers,
                   @NonNull FrameLayout body, @NonNull ViewBgControl tags, @NonNull LayoutTopBarBinding lazyCacheControl, int classId) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tags = tags;
        this.lazyCacheControl = lazyCacheControl;
        this.classId = classId;
    }
}
