/*
 * Stores the three views of a top bar as final fields. It has no inflate, so the caller finds the
 * action text, back image and title and passes them in that order.
 */
package com.tools.control.center.simplecontrol.ios26.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Holds the tile editor's top bar (layout_top_bar): its action, back button and title.
 */
public final class LayoutTopBarBinding {
    @NonNull
    public final TextView actionBtn;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final TextView topBarTitle;

    public LayoutTopBarBinding(@NonNull TextView actionBtn, @NonNull AppCompatImageView backButton, @NonNull TextView topBarTitle) {
        this.actionBtn = actionBtn;
        this.backButton = backButton;
        this.topBarTitle = topBarTitle;
    }
}
