/*
 * Square timeout tile: a small coloured box shows the current screen-off timeout and a label sits
 * to its right. The box stays blank until updateTimeoutDisplay is called, because the constructor
 * sets no text on it. A long press checks the system write-settings permission first and either
 * asks for it or opens the big time view through the given ViewControlCenter. Child sizes are
 * percentages of mScreenWidth, so the layout scales with the screen width passed in.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone;

import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.controlcenter.ViewControlCenter;
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.BaseViewControl;
import com.tools.control.center.simplecontrol.ios26.listener.ControlResult;
import com.tools.control.center.simplecontrol.ios26.util.CheckUtils;
import com.fenneria.liquidglass.LiquidGlassViewConfig;

import com.tools.control.center.simplecontrol.ios26.util.UiHelpersKt;

public final class ScreenTimeoutView extends BaseViewControl {

    public final TextView timeTextView;
    public final TextView screenTimeoutLabel;

    public ScreenTimeoutView(ContextWrapper contextWrapper, int mScreenWidth, int mCornerRadius) {
        super(contextWrapper, mScreenWidth, mCornerRadius);

        // At a width of 1080 this gives a 138 px square box (138.24 truncated) and 34 px side
        // margins.
        int childSize = (int) (12.8f * mScreenWidth / 100);
        int childMarginHorizontal = (int) (3.2f * mScreenWidth / 100);

        // === timeTextView ===
        timeTextView = new TextView(contextWrapper);
        // The label's END_OF rule refers to this id, so the two values must stay equal. Without an
        // id, the label would not be placed after the box.
        timeTextView.setId(123);
        timeTextView.setGravity(Gravity.CENTER);
        timeTextView.setSingleLine();
        timeTextView.setTextColor(Color.WHITE);
        timeTextView.setTypeface(ResourcesCompat.getFont(contextWrapper, R.font.sfpro_regular));
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.8f * mScreenWidth / 100);

        // Set background for timeTextView
        int bgColor = Color.parseColor("#FF9F0A");
        // Integer arithmetic, so 1080 gives a corner value of 237 before the float conversion.
        float r = mScreenWidth * 22 / 100;
        GradientDrawable drawable = TileShape.newDrawable(GradientDrawable.RECTANGLE);
        TileCorners.roundAndFill(r, 42.0F, 150.0F, drawable, bgColor);
        timeTextView.setBackground(drawable);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(childSize, childSize);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Only half the margin goes on the right, which keeps the label closer to the box than the
        // box is to the left edge.
        params.setMargins(childMarginHorizontal, 0, childMarginHorizontal / 2, 0);
        addView(timeTextView, params);

        // === screenTimeoutLabel ===
        screenTimeoutLabel = new TextView(contextWrapper);
        screenTimeoutLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        screenTimeoutLabel.setTextColor(Color.WHITE);
        screenTimeoutLabel.setTypeface(ResourcesCompat.getFont(contextWrapper, R.font.sfpro_regular));
        screenTimeoutLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.5f * mScreenWidth / 100);
        screenTimeoutLabel.setText(R.string.screen_timeout);

        // The label is as tall as the box and vertically centred, so the two text baselines line
        // up on one row.
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, childSize);
        labelParams.addRule(RelativeLayout.END_OF, timeTextView.getId());
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        labelParams.setMargins(0, 0, childMarginHorizontal, 0);
        addView(screenTimeoutLabel, labelParams);
    }

    @Override
    public final LiquidGlassViewConfig defaultLiquidGlassConfig() {
        return UiHelpersKt.liquidGlassConfigViewWithRadius(50, getContext());
    }

    /**
     * Always returns true, so the long press counts as handled in both branches. A null center
     * skips every call but still returns true.
     */
    @Override
    public final boolean onLongClick(ViewControlCenter center) {
        // Without write permission the control center is told to hide through its ControlResult,
        // and then the permission request is made.
        if (!CheckUtils.checkSystemWriteSetting(getContext())) {
            if (center != null) {
                ControlResult mControlResult = center.getMControlResult();
                if (mControlResult != null) {
                    mControlResult.onGone();
                }
            }
            if (center != null) {
                center.requestWriteSettings();
            }
            return true;
        }
        if (center != null) {
            center.showBigTime();
        }
        return true;
    }

    public final void updateTimeoutDisplay() {
        // Timeout is in milliseconds. When the setting cannot be read, the default of 30000 gives
        // "30s".
        int timeout = Settings.System.getInt(getContext().getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, 30000);

        // Integer division truncates, so 59999 ms becomes 59 s and shows "1m".
        int seconds = timeout / 1000;
        String text;

        // Show in `s` or `m` only
        if (seconds < 20) {
            text = "15s";
        } else if (seconds < 40) {
            text = "30s";
        } else if (seconds < 70) {
            text = "1m";
        } else if (seconds < 150) {
            text = "2m";
        } else if (seconds < 350) {
            text = "5m";
        } else if (seconds < 650) {
            text = "10m";
        } else {
            text = "30m";
        }

        timeTextView.setText(text);
    }

}
