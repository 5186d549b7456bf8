package com.ixrerex.started.startpage.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrerex.started.databinding.ItemStartPageIntroBinding;

// Binds start page item (Intro) to a view using View Binding
public final class StartPageViewHolder$Intro extends StartPageViewHolder {

    public final ItemStartPageIntroBinding binding;

    public StartPageViewHolder$Intro(final ItemStartPageIntroBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }

    @Override
    public final void bind(StartPageItem.Intro item) {
        // A null item fails this check and leaves the views unchanged.
        if (item instanceof StartPageItem.Intro) {

            binding.title.setText(item.getTitle());
            binding.description.setText(item.getDescription());

            binding.image.setImageResource(item.getImageRes());
            // The item's display size, in pixels, replaces the layout's wrap_content.
            binding.image.getLayoutParams().width = item.getImageSize().getWidth();
            binding.image.getLayoutParams().height = item.getImageSize().getHeight();

            binding.image.requestLayout();
        }
    }
}
