/*
 * Builds a colour row: a label that takes all free width and, at its right end, a square swatch
 * showing the saved color_notification value or the default. Clicks on the swatch go to a
 * ChoiceClickListener built with 2, the activity and this row, and a listener passed to
 * setColorResult is held in colorResultListener.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.control.center.simplecontrol.ios26.util.ViewExtKt;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.screen.PositionActivity;

@SuppressLint({"ViewConstructor"})
public final class LayoutColor extends LinearLayout {
    public final LayoutColor$ColorPreviewView colorPreviewView;
    // Null until setColorResult runs; CustomPositionView sets a PositionActionListener here.
    public LayoutColor$ColorResult colorResultListener;

    public LayoutColor(Activity positionActivity) {
        super(positionActivity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int widthPixels = positionActivity.getResources().getDisplayMetrics().widthPixels;
        TextView textView = new TextView(getContext());
        ViewExtKt.setTextColorRes(textView, R.color.contentPrimary);

        Typeface font = getResources().getFont(R.font.sfpro_text_semi_bold);
        textView.setTypeface(font);
        textView.setText(R.string.color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthPixels * 3.5f / 100.0f);
        // Width 0 with weight 1 lets the label take all the width the swatch leaves, pushing the
        // swatch to the right edge.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMargins(widthPixels / 20, 0, 0, 0);
        addView(textView, layoutParams);
        LayoutColor$ColorPreviewView preview = new LayoutColor$ColorPreviewView(positionActivity);
        int parseColor = Color.parseColor("#50000000");
        SharedPreferences sharedPreferences = positionActivity.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        preview.setColor(sharedPreferences != null ? sharedPreferences.getInt("color_notification", parseColor) : parseColor);
        colorPreviewView = preview;
        // The swatch is a square 14% of the width, 151 px at 1080, wide enough for the circle of
        // radius width / 25 that ColorPreviewView draws.
        int previewSize = (widthPixels * 14) / 100;
        addView(preview, previewSize, previewSize);
        preview.setOnClickListener(new ChoiceClickListener(2, positionActivity, this));
    }

    public final void setColorResult(LayoutColor$ColorResult colorResult) {
        colorResultListener = colorResult;
    }
}
