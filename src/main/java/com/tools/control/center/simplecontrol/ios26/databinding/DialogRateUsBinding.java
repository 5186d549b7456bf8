/*
 * Ties the rate-us dialog's views to typed fields. inflate creates the dialog_rate_us tree without
 * a parent and looks up six children by id. It passes the root last to the constructor, which
 * stores every view as given, so the rating bar, state image and texts are then reached through
 * these fields.
 */
package com.tools.control.center.simplecontrol.ios26.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tools.control.center.simplecontrol.ios26.R;

/**
 * References to one layout's views, all declared non-null. root is the top-level ConstraintLayout.
 */
public final class DialogRateUsBinding {
    @NonNull
    public final TextView feelingContent;
    @NonNull
    public final ImageView imState;
    @NonNull
    public final TextView later;
    @NonNull
    public final TextView rateFeeling;
    @NonNull
    public final TextView rateNow;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final ConstraintLayout root;

    /**
     * Unlike the other bindings here, the root comes last, as rootView, and is stored in the field
     * named root.
     */
    public DialogRateUsBinding(@NonNull TextView feelingContent, @NonNull ImageView imState, @NonNull TextView later,
                               @NonNull TextView rateFeeling, @NonNull TextView rateNow, @NonNull RatingBar ratingBar,
                               @NonNull ConstraintLayout rootView) {
        this.feelingContent = feelingContent;
        this.imState = imState;
        this.later = later;
        this.rateFeeling = rateFeeling;
        this.rateNow = rateNow;
        this.ratingBar = ratingBar;
        this.root = rootView;
    }

    @NonNull
    public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
        // Not attached to a parent, so the caller decides where the returned root goes. The cast
        // requires the layout's top element to be a ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.dialog_rate_us, null, false);
        return new DialogRateUsBinding(root.findViewById(R.id.feeling_content), root.findViewById(R.id.im_state),
                root.findViewById(R.id.later), root.findViewById(R.id.rate_feeling), root.findViewById(R.id.rate_now),
                root.findViewById(R.id.rating_bar), root);
    }
}
