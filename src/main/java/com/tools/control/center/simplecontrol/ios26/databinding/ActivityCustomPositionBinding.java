/*
 * Gives the handle position screen typed access to its root, scroll view, back button and banner
 * frame. inflate builds the layout and finds each child by id before the constructor stores them.
 */
package com.tools.control.center.simplecontrol.ios26.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.CustomScrollView;

/**
 * References to activity_custom_position's views: the scroll view the handle's settings go in,
 * back and the banner frame.
 */
public final class ActivityCustomPositionBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final CustomScrollView scrollView;
    @NonNull
    public final AppCompatImageView backScreen;
    @NonNull
    public final FrameLayout adFrame;

    public ActivityCustomPositionBinding(@NonNull LinearLayout root, @NonNull CustomScrollView scrollView,
                                         @NonNull AppCompatImageView backScreen, @NonNull FrameLayout adFrame) {
        this.root = root;
        this.scrollView = scrollView;
        this.backScreen = backScreen;
        this.adFrame = adFrame;
    }

    @NonNull
    public static ActivityCustomPositionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the caller must attach root itself. The layout's root must
        // be a LinearLayout for the cast to pass.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_custom_position, null, false);
        // A missing id makes findViewById return null, which is stored despite @NonNull.
        return new ActivityCustomPositionBinding(root, root.findViewById(R.id.scroll_view),
                root.findViewById(R.id.back_screen), root.findViewById(R.id.ad_frame));
    }
}
