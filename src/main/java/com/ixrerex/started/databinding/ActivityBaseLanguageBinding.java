/*
 * Plain holder for the language screen's views; the constructor stores each reference once, and
 * the final fields keep it. The screen has two done buttons, doneBtn and btnDoneBottom, two
 * FrameLayouts named adContainerBottom and loadingView, a back image and the RecyclerView of
 * languages.
 */
package com.ixrerex.started.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_base_language.
 */
public final class ActivityBaseLanguageBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adContainerBottom;

    @NonNull
    public final AppCompatImageView backScreen;

    @NonNull
    public final TextView btnDoneBottom;

    @NonNull
    public final TextView doneBtn;

    @NonNull
    public final RecyclerView languageList;

    @NonNull
    public final FrameLayout loadingView;

    /**
     * Nothing is inflated or looked up here, so the caller must find every view first; the
     * arguments are stored without checks.
     */
    public ActivityBaseLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainerBottom, @NonNull AppCompatImageView backScreen, @NonNull TextView btnDoneBottom, @NonNull TextView doneBtn, @NonNull RecyclerView languageList, @NonNull FrameLayout loadingView) {
        this.rootView = rootView;
        this.adContainerBottom = adContainerBottom;
        this.backScreen = backScreen;
        this.btnDoneBottom = btnDoneBottom;
        this.doneBtn = doneBtn;
        this.languageList = languageList;
        this.loadingView = loadingView;
    }
}
