/*
 * Row holder that keeps the row's binding, its selection callback and the owning adapter, which
 * onBindViewHolder reads for the current selection and list size.
 */
package com.ixrerex.started.language;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrerex.started.databinding.ItemLanguageBinding;

public final class LanguageAdapter$LanguageViewHolder extends RecyclerView.ViewHolder {
    public final LanguageAdapter adapter;
    public final ItemLanguageBinding binding;
    public final LanguageSelectCallback onSelected;

    public LanguageAdapter$LanguageViewHolder(LanguageAdapter adapter, ItemLanguageBinding binding, LanguageSelectCallback onSelected) {
        // The binding's root layout becomes the item view that RecyclerView recycles.
        super(binding.rootView);
        this.adapter = adapter;
        this.binding = binding;
        this.onSelected = onSelected;
    }
}
