/*
 * Sizes every part from the display width: the preview is 30% of the width, with a 327:300
 * height-to-width ratio, and padding and margins are multiples of 1% of the width. A click calls
 * choose(true) before the listener runs, so the listener already sees the highlighted tile.
 * Nothing in this class clears the highlight on other tiles; choose(false) restores the plain
 * look.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.tools.control.center.simplecontrol.ios26.util.ViewExtKt;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.listener.LayoutClick;
import com.tools.control.center.simplecontrol.ios26.screen.PositionActivity;

/**
 * A selectable tile with a preview image above a one-line name. A click marks it chosen and passes
 * itself to the listener.
 */
public final class ViewItemPosition extends LinearLayout {
    public LayoutClick layoutClickListener;
    public final ImageView previewImageView;
    public final TextView nameTextView;

    public ViewItemPosition(PositionActivity context) {
        super(context);
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);

        // Example at 1080 px: the preview is 324 px wide and 324 * 327 / 300 = 353 px tall, and
        // spaceLayout is 10, giving 60 px of top padding and 20 px of bottom padding.
        int layoutWithScreen = context.getResources().getDisplayMetrics().widthPixels * 30 / 100;
        int spaceLayout = context.getResources().getDisplayMetrics().widthPixels / 100;

        setPadding(0, spaceLayout * 6, 0, spaceLayout * 2);

        previewImageView = new ImageView(context);
        this.addView(previewImageView, layoutWithScreen, layoutWithScreen * 327 / 300);
        nameTextView = new TextView(context);
        nameTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        ViewExtKt.setTextColorRes(nameTextView, R.color.contentPrimary);
        nameTextView.setSingleLine();
        nameTextView.setTypeface(null, Typeface.BOLD);
        // Text size is in pixels at 3.1% of the display width, for example 33.48 px at 1080 px.
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDisplayMetrics().widthPixels * 3.1f / 100);
        nameTextView.setPadding(spaceLayout, spaceLayout, spaceLayout, spaceLayout);
        // This font replaces the typeface set by the earlier bold call, since the last setTypeface
        // wins.
        nameTextView.setTypeface(ResourcesCompat.getFont(context, R.font.sfpro_text_semi_bold));

        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, spaceLayout * 3, 0, spaceLayout * 3);
        this.addView(nameTextView, params);
        setOnClickListener(view -> {
            choose(true);
            if (this.layoutClickListener != null)
                layoutClickListener.onActionClick(view);
        });
    }

    public final void setLayoutClick(LayoutClick listener) {
        this.layoutClickListener = listener;
    }

    /**
     * true gives the label the selection background with white text; false gives a transparent
     * background and the primary content color again.
     */
    public final void choose(boolean value) {
        if (value) {
            nameTextView.setBackgroundResource(R.drawable.sel_tv_policy);
            ViewExtKt.setTextColorRes(nameTextView, R.color.colorWhite);

        } else {
            nameTextView.setBackgroundColor(Color.TRANSPARENT);
            ViewExtKt.setTextColorRes(nameTextView, R.color.contentPrimary);


        }
    }


}
