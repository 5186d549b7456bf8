/*
 * Holds the views of one intro page, supplied by the caller and kept in final fields; nothing is
 * inflated or looked up here.
 */
package com.ixrerex.started.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of item_start_page_intro: root, description, image, title.
 */
public final class ItemStartPageIntroBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView description;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final TextView title;

    public ItemStartPageIntroBinding(@NonNull ConstraintLayout root, @NonNull TextView description, @NonNull AppCompatImageView image, @NonNull TextView title) {
        // The only renamed value: the parameter root is stored as rootView.
        this.rootView = root;
        this.description = description;
        this.image = image;
        this.title = title;
    }
}
