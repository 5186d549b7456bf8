package com.tools.control.center.simplecontrol.ios26.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Holds the binding of the background screen's included mode rows (layout background_mode). */
public final class BackgroundMode {
    private BackgroundMode() {
    }

    /**
     * The image / transparent rows: taskRunner is the current wallpaper, socket and connectionName
     * the image row's tick and label, sink and source the transparent row's, listener and
     * flowControlListener the two rows.
     */
    public static final class Binding {
        @NonNull
        public final ImageView taskRunner;

        @NonNull
        public final ImageView socket;

        @NonNull
        public final TextView connectionName;

        @NonNull
        public final TextView source;

        @NonNull
        public final ImageView sink;

        @NonNull
        public final ConstraintLayout listener;

        @NonNull
        public final ConstraintLayout flowControlListener;

        public Binding(@NonNull ImageView taskRunner, @NonNull ImageView socket, @NonNull TextView connectionName,
                @NonNull TextView source, @NonNull ImageView sink, @NonNull ConstraintLayout listener,
                @NonNull ConstraintLayout flowControlListener) {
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
