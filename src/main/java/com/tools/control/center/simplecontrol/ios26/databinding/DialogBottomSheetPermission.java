package com.tools.control.center.simplecontrol.ios26.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the binding of dialog_bottom_sheet_permission under the names RequestPermissionBottomSheet
 * uses.
 */
public final class DialogBottomSheetPermission {

    public static final class Binding {
        @NonNull
        public final ConstraintLayout root;

        /** contentDialog */
        @NonNull
        public final AppCompatTextView url;

        /** go_settings */
        @NonNull
        public final AppCompatTextView method;

        /** imPermission */
        @NonNull
        public final ImageView headers;

        /** later */
        @NonNull
        public final AppCompatTextView body;

        /** titleDialog */
        @NonNull
        public final AppCompatTextView tags;

        public Binding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView url, @NonNull AppCompatTextView method,
                       @NonNull ImageView headers, @NonNull AppCompatTextView body, @NonNull AppCompatTextView tags) {
            this.root = root;
            this.url = url;
            this.method = method;
            this.headers = headers;
            this.body = body;
            this.tags = tags;
        }
    }
}
