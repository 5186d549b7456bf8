/*
 * Gives the customize hub typed access to its views. inflate builds activity_customize with no
 * parent and finds each child by id, and the constructor keeps them in final fields.
 */
package com.tools.control.center.simplecontrol.ios26.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.tools.control.center.simplecontrol.ios26.R;

/**
 * References to activity_customize's views: the hub's four entries, back and the ad frame.
 */
public final class ActivityCustomizeBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView drawerPosition;
    @NonNull
    public final TextView customizeControllers;
    @NonNull
    public final TextView background;
    @NonNull
    public final TextView defaultRecord;
    @NonNull
    public final AppCompatImageView backScreen;
    @NonNull
    public final FrameLayout adFrameBottom;

    /**
     * Four TextView parameters come in a row, so swapping any two at a call still compiles and
     * wires an entry to the wrong view.
     */
    public ActivityCustomizeBinding(@NonNull LinearLayout root, @NonNull TextView drawerPosition,
                                    @NonNull TextView customizeControllers, @NonNull TextView background,
                                    @NonNull TextView defaultRecord, @NonNull AppCompatImageView backScreen,
                                    @NonNull FrameLayout adFrameBottom) {
        this.root = root;
        this.drawerPosition = drawerPosition;
        this.customizeControllers = customizeControllers;
        this.background = background;
        this.defaultRecord = defaultRecord;
        this.backScreen = backScreen;
        this.adFrameBottom = adFrameBottom;
    }

    @NonNull
    public static ActivityCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast requires the layout's root to be a LinearLayout, and with no parent the caller
        // must attach root.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_customize, null, false);
        // Ids are passed in the constructor's order. findViewById returns null for an id the
        // layout lacks, and nothing here checks for it.
        return new ActivityCustomizeBinding(root, root.findViewById(R.id.drawer_position),
                root.findViewById(R.id.customize_controllers), root.findViewById(R.id.background),
                root.findViewById(R.id.default_record), root.findViewById(R.id.back_screen),
                root.findViewById(R.id.ad_frame_bottom));
    }
}
