package com.ixrerex.started.language;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the binding of activity_base_language under the name its callers use.
 */
public final class Http2Connection {

    public static final class Builder {
        @NonNull
        public final ConstraintLayout taskRunner;

        /** ad_container_bottom */
        @NonNull
        public final FrameLayout socket;

        /** back_screen */
        @NonNull
        public final AppCompatImageView connectionName;

        /** btn_done_bottom */
        @NonNull
        public final TextView source;

        /** done_btn */
        @NonNull
        public final TextView sink;

        /** language_list */
        @NonNull
        public final RecyclerView listener;

        /** loading_view */
        @NonNull
        public final FrameLayout flowControlListener;

        public Builder(@NonNull ConstraintLayout taskRunner, @NonNull FrameLayout socket, @NonNull AppCompatImageView connectionName, @NonNull TextView source, @NonNull TextView sink, @NonNull RecyclerView listener, @NonNull FrameLayout flowControlListener) {
            this.taskRunner = taskRunner;
            this.socket = socket;
            this.connectionName = connectionName;
            this.source = source;
            this.sink = sink;
            this.listener = listener;
            this.flowControlListener = flowControlListener;
        }
    }
}
