/*
 * Keeps the permission bottom sheet's views in a nested Binding: the root, the title, the body
 * text, the image and the two actions. Binding takes views the caller has already found and stores
 * them in final fields, so it does no lookup or inflation of its own.
 */
package com.tools.control.center.simplecontrol.ios26.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the binding of dialog_bottom_sheet_permission.
 */
public final class DialogBottomSheetPermission {

    public static final class Binding {
        @NonNull
        public final ConstraintLayout root;

        @NonNull
        public final AppCompatTextView contentDialog;

        @NonNull
        public final AppCompatTextView goSettings;

        @NonNull
        public final ImageView imPermission;

        @NonNull
        public final AppCompatTextView later;

        @NonNull
        public final AppCompatTextView titleDialog;

        /**
         * Takes the root first and the five children in field order, storing each reference
         * unchanged.
         */
        public Binding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView contentDialog, @NonNull AppCompatTextView goSettings,
                       @NonNull ImageView imPermission, @NonNull AppCompatTextView later, @NonNull AppCompatTextView titleDialog) {
            this.root = root;
            this.contentDialog = contentDialog;
            this.goSettings = goSettings;
            this.imPermission = imPermission;
            this.later = later;
            this.titleDialog = titleDialog;
        }
    }
}
