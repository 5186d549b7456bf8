/*
 * Inflates the activity_guidline layout and keeps its LinearLayout root together with the center
 * image found by id.
 */
package com.tools.control.center.simplecontrol.ios26.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.tools.control.center.simplecontrol.ios26.R;

public final class ActivityGuidlineBinding {
    @NonNull
    public final LinearLayout rootView_;

    @NonNull
    public final ImageView centerImage;

    @NonNull
    public final LinearLayout rootView;

    public ActivityGuidlineBinding(@NonNull LinearLayout rootView_, @NonNull ImageView centerImage, @NonNull LinearLayout rootView) {
        this.rootView_ = rootView_;
        this.centerImage = centerImage;
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityGuidlineBinding inflate(@NonNull LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_guidline, null, false);
        // The same root is passed as both rootView_ and rootView, so the two fields always point
        // to one view.
        return new ActivityGuidlineBinding(root, root.findViewById(R.id.center_image), root);
    }
}
