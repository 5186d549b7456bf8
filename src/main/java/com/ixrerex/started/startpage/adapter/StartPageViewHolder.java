/*
 * Base holder returned by the adapter: each subclass wraps a root view and fills it from an intro
 * item in bind.
 */
package com.ixrerex.started.startpage.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class StartPageViewHolder extends RecyclerView.ViewHolder {

    public abstract void bind(final StartPageItem.Intro item);

    public StartPageViewHolder(final View root) {
        super(root);
    }
}
