/*
 * One click class serves two kinds of view, chosen by constructor. The language constructor fills
 * holder and item, the colour constructor fills activity and layoutColor, and each leaves the
 * others null. On a colour click the dialog is built afresh, and its swatches write into one
 * shared choice that the OK button later applies to the dot.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrerex.started.language.LanguageAdapter$LanguageViewHolder;
import com.ixrerex.started.language.LanguageItem;
import com.tools.control.center.simplecontrol.ios26.R;

/**
 * The constructor id picks the click: 1, a language row hands the row's language to the holder's
 * choice callback; 2, a colour dot (the handle's, Night Shift's) opens the colour dialog (a row of colours, the tapped one
 * stands out; OK shows the picked one on the dot and hands it to the dot's colour result, Cancel logs and closes).
 */
public final class ChoiceClickListener implements View.OnClickListener {
    /** The colours the dialog offers. */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.parseColor("#FF3B30"),
            Color.parseColor("#FF9500"), Color.parseColor("#34C759"), Color.parseColor("#007AFF"), Color.parseColor("#AF52DE")};

    /**
     * Only 2 takes the colour path; every other id is handled as a language row.
     */
    public final int id;
    public final LanguageAdapter$LanguageViewHolder holder;
    public final LanguageItem item;
    public final Activity activity;
    public final LayoutColor layoutColor;

    public ChoiceClickListener(int id, LanguageAdapter$LanguageViewHolder holder, LanguageItem item) {
        this.id = id;
        this.holder = holder;
        this.item = item;
        this.activity = null;
        this.layoutColor = null;
    }

    public ChoiceClickListener(int id, Activity activity, LayoutColor layoutColor) {
        this.id = id;
        this.holder = null;
        this.item = null;
        this.activity = activity;
        this.layoutColor = layoutColor;
    }

    @Override
    public final void onClick(View v) {
        if (this.id != 2) {
            this.holder.onSelected.invoke(this.item);
            return;
        }
        // A one-element array lets the swatch and OK lambdas change the choice. It starts at the
        // dot's current colour, so OK without a tap keeps that colour.
        int[] picked = {layoutColor.colorPreviewView.circlePaint.getColor()};
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        // Each swatch is a square a tenth of the screen width, 108 px on a 1080 px screen, so the
        // seven together take 70% of the width.
        int size = activity.getResources().getDisplayMetrics().widthPixels / 10;
        for (int color : COLORS) {
            LayoutColor$ColorPreviewView swatch = new LayoutColor$ColorPreviewView(activity);
            swatch.setColor(color);
            swatch.setOnClickListener(view -> {
                picked[0] = color;
                for (int i = 0; i < row.getChildCount(); i++) {
                    // Before any tap every swatch is fully opaque; after one, the tapped swatch
                    // stays at full alpha and the rest fade to 0.4.
                    row.getChildAt(i).setAlpha(row.getChildAt(i) == view ? 1f : 0.4f);
                }
            });
            row.addView(swatch, size, size);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.color)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, new LayoutColorCancelListener(layoutColor))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // OK shows the choice on the dot even when no colour result listener is set.
                    layoutColor.colorPreviewView.setColor(picked[0]);
                    if (layoutColor.colorResultListener != null) {
                        layoutColor.colorResultListener.onColorResult(picked[0]);
                    }
                })
                .show();
    }
}
