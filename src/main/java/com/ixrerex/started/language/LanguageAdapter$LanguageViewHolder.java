package com.ixrerex.started.language;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a reference to its adapter, which binding reads for the current selection and list size.
 */
public final class LanguageAdapter$LanguageViewHolder extends RecyclerView.ViewHolder {
    public final LanguageAdapter adapter;
    public final Request.Builder binding;
    public final AdsViewModel$$ExternalSyntheticLambda0 onSelected;

    public LanguageAdapter$LanguageViewHolder(LanguageAdapter adapter, Request.Builder binding, AdsViewModel$$ExternalSyntheticLambda0 onSelected) {
        // The row's root ConstraintLayout becomes the item view.
        super((ConstraintLayout) binding.url);
        this.adapter = adapter;
        this.binding = binding;
        this.onSelected = onSelected;
    }
}
