package com.ixrerex.started.startpage.adapter;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

// Binds start page item (Intro) to a view using View Binding
public final class StartPageViewHolder$Intro extends StartPageViewHolder {

    public final MetadataRepo binding;

    public StartPageViewHolder$Intro(final MetadataRepo binding) {
        super((ConstraintLayout) binding.mMetadataList);
        this.binding = binding;
    }

    @Override
    public final void bind(StartPageItem.Intro item) {
        // A null item fails this check and leaves the views unchanged. mTypeface holds the title,
        // mEmojiCharArray the description and mRootNode the image.
        if (item instanceof StartPageItem.Intro) {

            ((TextView) binding.mTypeface).setText(item.getTitle());
            ((TextView) binding.mEmojiCharArray).setText(item.getDescription());

            ((AppCompatImageView) binding.mRootNode).setImageResource(item.getImageRes());
            // The item's display size, in pixels, replaces the layout's wrap_content.
            ((AppCompatImageView) binding.mRootNode).getLayoutParams().width = item.getImageSize().getWidth();
            ((AppCompatImageView) binding.mRootNode).getLayoutParams().height = item.getImageSize().getHeight();

            ((AppCompatImageView) binding.mRootNode).requestLayout();
        }
    }
}
