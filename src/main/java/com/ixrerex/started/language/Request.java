package com.ixrerex.started.language;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the binding of item_language under the name its callers use.
 */
public final class Request {

    public static final class Builder {
        @NonNull
        public final ConstraintLayout url;

        /** divider */
        @NonNull
        public final View method;

        /** language_checks */
        @NonNull
        public final ImageView headers;

        /** language_icon */
        @NonNull
        public final ImageView body;

        /** language_name */
        @NonNull
        public final TextView tags;

        public Builder(@NonNull ConstraintLayout url, @NonNull View method, @NonNull ImageView headers, @NonNull ImageView body, @NonNull TextView tags) {
            this.url = url;
            this.method = method;
            this.headers = headers;
            this.body = body;
            this.tags = tags;
        }
    }
}
