/*
 * View holder for the theme selector layout; its bind ignores the item and leaves the inflated
 * views unchanged.
 */
package com.ixrerex.started.startpage.adapter;

import android.view.View;

public final class StartPageViewHolder$ThemeSelector extends StartPageViewHolder {

    public StartPageViewHolder$ThemeSelector(final View root) {
        super(root);
    }

    @Override
    public final void bind(StartPageItem.Intro item) {
        // Nothing to bind
    }
}
