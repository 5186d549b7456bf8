/*
 * Inflates the activity_all_app layout and keeps references to its root and to three child views
 * found by id: the ad frame, the back image and the progress bar.
 */
package com.tools.control.center.simplecontrol.ios26.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tools.control.center.simplecontrol.ios26.R;

public final class ActivityAllAppBinding {
    @NonNull
    public final FrameLayout adNative;
    @NonNull
    public final AppCompatImageView backScreen;

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout root;

    public ActivityAllAppBinding(@NonNull FrameLayout adNative, @NonNull AppCompatImageView backScreen,
                                 @NonNull ProgressBar progressBar, @NonNull ConstraintLayout rootView) {
        this.adNative = adNative;
        this.backScreen = backScreen;
        this.progressBar = progressBar;
        this.root = rootView;
    }

    @NonNull
    public static ActivityAllAppBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated with no parent and is not attached, so the caller must place root
        // itself, for example through setContentView.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_all_app, null, false);
        // findViewById returns null for an id that is missing from the layout, even though the
        // fields are marked @NonNull.
        return new ActivityAllAppBinding(root.findViewById(R.id.ad_native), root.findViewById(R.id.back_screen),
                root.findViewById(R.id.progress_bar), root);
    }
}
