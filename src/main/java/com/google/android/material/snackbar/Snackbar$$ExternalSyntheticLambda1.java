package com.google.android.material.snackbar;

import android.view.View;

import com.ixrerex.started.language.LanguageAdapter$LanguageViewHolder;
import com.ixrerex.started.language.LanguageItem;

/**
 * Click on a language row (id 1): hands the row's language to the holder's choice callback.
 */
public final class Snackbar$$ExternalSyntheticLambda1 implements View.OnClickListener {
    public final LanguageAdapter$LanguageViewHolder holder;
    public final LanguageItem item;

    public Snackbar$$ExternalSyntheticLambda1(int id, LanguageAdapter$LanguageViewHolder holder, LanguageItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        this.holder.onSelected.invoke(this.item);
    }
}
