package com.ixrerex.started.startpage.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of item_start_page_intro: root, description, image, title.
 */
public final class MetadataRepo {
    @NonNull
    public final ConstraintLayout mMetadataList;
    @NonNull
    public final TextView mEmojiCharArray;
    @NonNull
    public final AppCompatImageView mRootNode;
    @NonNull
    public final TextView mTypeface;

    public MetadataRepo(@NonNull ConstraintLayout root, @NonNull TextView description, @NonNull AppCompatImageView image, @NonNull TextView title) {
        this.mMetadataList = root;
        this.mEmojiCharArray = description;
        this.mRootNode = image;
        this.mTypeface = title;
    }
}
