/*
 * Builds one labelled slider block: a thin divider, a title and a ViewSeekbar stacked top to
 * bottom, with the block registered as the bar's change listener. Callers set the title with
 * setData, the range with setMaxProgress, the start value with setSeekBarProgress and a
 * SeekBarResult with setOnSeekBarChange. setMaxProgress, setSeekBarColor, setSeekBarProgress and
 * setSv pass straight to the inner bar.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.tools.control.center.simplecontrol.ios26.util.ViewExtKt;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.listener.SeekBarResult;
import com.tools.control.center.simplecontrol.ios26.screen.PositionActivity;

public final class LayoutSeeBar extends LinearLayout implements ViewSeekbar$OnSeekBarChange {
    public final ViewSeekbar customSeekbar;
    /**
     * Set through setOnSeekBarChange; CustomPositionView registers itself on each of its four
     * bars.
     */
    public SeekBarResult seekBarChangeListener;
    public final TextView textView;

    public LayoutSeeBar(PositionActivity positionActivity) {
        super(positionActivity);
        setOrientation(VERTICAL);
        int widthPixels = positionActivity.getResources().getDisplayMetrics().widthPixels;
        // A twentieth of the screen width, 54 px at 1080, used for the side margins of the title
        // and the bar.
        int padding = widthPixels / 20;
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#3aaaaaaa"));
        // The height 2 is in pixels, so the divider is 2 px thick on every screen density.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        addView(view, layoutParams);
        TextView textView2 = new TextView(getContext());
        textView2.setTypeface(ResourcesCompat.getFont(textView2.getContext(), R.font.sfpro_text_semi_bold));
        ViewExtKt.setTextColorRes(textView2, R.color.contentPrimary);
        // The same 3.5%-of-width size as LayoutColor.
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthPixels * 3.5f / 100.0f);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(padding, padding / 2, padding / 8, 0);
        addView(textView2, layoutParams2);
        textView = textView2;
        ViewSeekbar customSeekbar = new ViewSeekbar(getContext());
        // Every bar starts with a range of 0-100; setMaxProgress replaces it.
        customSeekbar.setMaxProgress(100);
        customSeekbar.setOnSeekBarChangeListener(this);
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, (widthPixels * 12) / 100);
        layoutParams3.setMargins(padding, padding / 2, padding, padding / 2);
        addView(customSeekbar, layoutParams3);
        this.customSeekbar = customSeekbar;
    }

    public final void setData(int textRes) {
        // The string resource id is also used as the view id, so bars with different titles get
        // different ids.
        setId(textRes);
        textView.setText(textRes);
        // setData resets the bar to mode 1, so setMode(true) must come after it for mode 2 to
        // stay.
        customSeekbar.seekBarMode = 1;
        customSeekbar.invalidate();
    }

    public final void setMaxProgress(int maxProgress) {
        customSeekbar.setMaxProgress(maxProgress);
    }

    public final void setMode(boolean enabled) {
        if (enabled) {
            customSeekbar.seekBarMode = 2;
            customSeekbar.invalidate();
        } else {
            customSeekbar.seekBarMode = 1;
            customSeekbar.invalidate();
        }
    }

    public final void setOnSeekBarChange(SeekBarResult seekBarResult) {
        seekBarChangeListener = seekBarResult;
    }

    public final void setSeekBarColor(int color) {
        customSeekbar.setSeekBarColor(color);
    }

    public final void setSeekBarProgress(int progress) {
        customSeekbar.setCurrentProgress(progress);
    }

    public final void setSv(CustomScrollView customScrollView) {
        customSeekbar.setCustomScrollView(customScrollView);
    }


}
