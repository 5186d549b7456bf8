/*
 * Builds a large connectivity tile with an icon on the left and a two-line text column (title and
 * state) beside it, all sized as fractions of one reference width. The constructor fixes that
 * width once and derives padding, text size, icon size and corner radius from it, and setStatus
 * reuses screenWidth so the icon's rounding matches the tile's. Callers fill the tile through
 * setTitleItem, setState and setStatus, and setStatus replaces whatever text setState wrote. When
 * the liquid glass preference is on, the tile skips its own dark rounded background.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.connect;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.tools.control.center.simplecontrol.ios26.R;
import com.fenneria.liquidglass.LiquidGlassRelativeLayout;
import com.fenneria.liquidglass.LiquidGlassViewConfig;

import com.tools.control.center.simplecontrol.ios26.util.UiHelpersKt;

public final class ViewItemConnectBig extends LiquidGlassRelativeLayout {
    /**
     * Translucent white fill used for the icon background when setStatus is called with isOn
     * false.
     */
    public static final int COLOR_WHITE = Color.parseColor("#30ffffff");
    public final int screenWidth;
    public final ImageView imConnect;
    public final TextView mTitleItem;
    public final TextView mState;

    public ViewItemConnectBig(Context context) {
        super(context);
        // Tablets use half of the screen width
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // A missing or unreadable is_tablet resource is swallowed, and the full display width is
        // kept.
        try {
            if (context.getResources().getBoolean(R.bool.is_tablet)) {
                width /= 2;
            }
        } catch (Exception ignored) {
        }
        screenWidth = width;
        // Example: a 1080 px wide phone gives a padding of 36, used around the icon and halved as
        // the gap before the text.
        int padding = screenWidth / 30;
        int colorShadow = Color.parseColor("#99000000");
        // Apply background based on liquid glass setting
        if (!enableLiquidGlass()) {
            // The integer math runs before the float conversion. With a width of 1080 the radius
            // is 540, and the corner radius below is 540 * 42 / 150 = 151.2 px, the same value
            // setStatus uses for the icon.
            float radius = screenWidth * 50 / 100;
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius((radius * 42) / 150);
            shape.setColor(colorShadow);
            setBackground(shape);
        }
        imConnect = new ImageView(context);
        // This id must stay unique in the tile because textParams anchors the text column to it.
        imConnect.setId(10);
        imConnect.setImageResource(R.drawable.ic_airplan);
        imConnect.setPadding(padding, padding, padding, padding);
        mTitleItem = new TextView(context);
        mTitleItem.setId(11);
        // Size is in raw pixels: 3.75% of 1080 is 40.5 px. The state line gets no size here and
        // keeps the TextView default.
        mTitleItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.75f * screenWidth / 100f);
        mTitleItem.setTextColor(Color.WHITE);
        mTitleItem.setTypeface(ResourcesCompat.getFont(context, R.font.sfpro_regular));
        mState = new TextView(context);
        mState.setId(12);
        mState.setTextColor(Color.parseColor("#CCFFFFFF"));
        mState.setTypeface(ResourcesCompat.getFont(context, R.font.sfpro_regular));
        // The icon is a square of 14% of the width, 151 px at 1080, and its padding shrinks the
        // drawn image inside that.
        int btnSize = screenWidth * 14 / 100;
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(btnSize, btnSize);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.setMargins(padding, padding, 0, padding);
        addView(imConnect, iconParams);
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.setGravity(Gravity.CENTER_VERTICAL);
        textColumn.addView(mTitleItem, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textColumn.addView(mState, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // END_OF, so the text also follows the icon in right-to-left layouts.
        textParams.addRule(RelativeLayout.END_OF, imConnect.getId());
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.setMargins(padding / 2, 0, 0, 0);
        addView(textColumn, textParams);
    }

    @Override
    public boolean enableLiquidGlass() {
        // Read on every call, including once from the constructor. With no stored value it reports
        // false, so the tile draws its own background.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean("enable_liquid_glass", false);
    }

    @Override
    public LiquidGlassViewConfig defaultLiquidGlassConfig() {
        // Supplies this tile's glass settings by passing a radius of 80 and the context to the
        // shared helper.
        return UiHelpersKt.liquidGlassConfigViewWithRadius(80, getContext());
    }

    public final void setState(String state) {
        mState.setText(state);
    }

    public final void setStatus(int color, boolean isOn) {
        // Recomputes the constructor's corner radius so the icon background matches the tile's
        // rounding.
        float radius = screenWidth * 50 / 100;
        // On shows the on string and paints the icon background in the caller's color. Off shows
        // the off string over the translucent COLOR_WHITE. Either way any text from setState is
        // overwritten.
        if (isOn) {
            mState.setText(R.string.on);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius((radius * 42) / 150);
            shape.setColor(color);
            imConnect.setBackground(shape);
        } else {
            mState.setText(R.string.off);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius((radius * 42) / 150);
            shape.setColor(COLOR_WHITE);
            imConnect.setBackground(shape);
        }
    }

    public final void setTitleItem(String title) {
        mTitleItem.setText(title);
    }
}
