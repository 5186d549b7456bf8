/*
 * Wraps the wallpaper list screen. inflate builds its layout and looks up each child by id, and
 * the constructor stores the results as final fields for the screen to use.
 */
package com.tools.control.center.simplecontrol.ios26.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tools.control.center.simplecontrol.ios26.R;

/** Binding of activity_background_image: the wallpaper list. */
public final class ActivityBackgroundImageBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout adFrameBackgroundImage;

    @NonNull
    public final ImageView backScreen;

    @NonNull
    public final LinearLayout llDisconnected;

    @NonNull
    public final RecyclerView recycleBackground;

    @NonNull
    public final TextView selectBackgroundGallery;

    /**
     * A FrameLayout, not the slider class ViewProgress that shares the name.
     */
    @NonNull
    public final FrameLayout viewProgress;

    public ActivityBackgroundImageBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout adFrameBackgroundImage,
            @NonNull ImageView backScreen, @NonNull LinearLayout llDisconnected, @NonNull RecyclerView recycleBackground,
            @NonNull TextView selectBackgroundGallery, @NonNull FrameLayout viewProgress) {
        this.root = root;
        this.adFrameBackgroundImage = adFrameBackgroundImage;
        this.backScreen = backScreen;
        this.llDisconnected = llDisconnected;
        this.recycleBackground = recycleBackground;
        this.selectBackgroundGallery = selectBackgroundGallery;
        this.viewProgress = viewProgress;
    }

    @NonNull
    public static ActivityBackgroundImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller has to attach root itself. The
        // cast requires the layout's root to be a ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_background_image, null, false);
        // Arguments follow the constructor's order, and the ad frame and view_progress are both
        // FrameLayouts, so swapping them would still compile. findViewById returns null for an id
        // the layout lacks, and that null is stored as is.
        return new ActivityBackgroundImageBinding(root, root.findViewById(R.id.ad_frame_background_image),
                root.findViewById(R.id.back_screen), root.findViewById(R.id.ll_disconnected),
                root.findViewById(R.id.recycle_background), root.findViewById(R.id.select_background_gallery),
                root.findViewById(R.id.view_progress));
    }
}
