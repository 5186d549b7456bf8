/*
 * Groups the views of the background screen's mode rows in a nested Binding whose constructor
 * stores the seven views it is given. Nothing here inflates a layout or finds views, so the caller
 * looks each one up and passes them in constructor order.
 */
package com.tools.control.center.simplecontrol.ios26.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Holds the binding of the background screen's included mode rows (layout background_mode). */
public final class BackgroundMode {
    /**
     * The private constructor keeps the outer class from being instantiated; it serves only as the
     * enclosing name for Binding.
     */
    private BackgroundMode() {
    }

    /**
     * The image / transparent rows: imageBackground is the current wallpaper, imageSelected and textImage
     * the image row's tick and label, transparentSelected and textTransparent the transparent row's, viewImage and
     * viewTransparent the two rows.
     */
    public static final class Binding {
        @NonNull
        public final ImageView imageBackground;

        @NonNull
        public final ImageView imageSelected;

        @NonNull
        public final TextView textImage;

        @NonNull
        public final TextView textTransparent;

        @NonNull
        public final ImageView transparentSelected;

        @NonNull
        public final ConstraintLayout viewImage;

        @NonNull
        public final ConstraintLayout viewTransparent;

        /**
         * The parameters follow the field order, so a caller passing views by position must match
         * that sequence exactly; each reference is final once set.
         */
        public Binding(@NonNull ImageView imageBackground, @NonNull ImageView imageSelected, @NonNull TextView textImage,
                @NonNull TextView textTransparent, @NonNull ImageView transparentSelected, @NonNull ConstraintLayout viewImage,
                @NonNull ConstraintLayout viewTransparent) {
            this.imageBackground = imageBackground;
            this.imageSelected = imageSelected;
            this.textImage = textImage;
            this.textTransparent = textTransparent;
            this.transparentSelected = transparentSelected;
            this.viewImage = viewImage;
            this.viewTransparent = viewTransparent;
        }
    }
}
