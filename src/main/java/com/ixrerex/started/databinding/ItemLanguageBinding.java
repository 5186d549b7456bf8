/*
 * Holds the views of one language row, passed in by the caller and kept in final fields; nothing
 * is inflated or looked up here.
 */
package com.ixrerex.started.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of item_language: root, divider, check mark, icon, name.
 */
public final class ItemLanguageBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView languageChecks;

    @NonNull
    public final ImageView languageIcon;

    @NonNull
    public final TextView languageName;

    /**
     * Arguments map one to one onto the fields in declaration order, with rootView first.
     */
    public ItemLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull View divider, @NonNull ImageView languageChecks, @NonNull ImageView languageIcon, @NonNull TextView languageName) {
        this.rootView = rootView;
        this.divider = divider;
        this.languageChecks = languageChecks;
        this.languageIcon = languageIcon;
        this.languageName = languageName;
    }
}
