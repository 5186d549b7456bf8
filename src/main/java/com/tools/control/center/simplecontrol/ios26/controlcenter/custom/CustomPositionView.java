/*
 * Builds a settings panel for the saved side, size, colour and vertical position values. It shows
 * a row of four side items above a card with a colour row and four sliders, with start values read
 * from preferences and AppSettings. A click on any side item ends in onActionClick, which moves
 * the chosen mark through vClick, saves the side and starts NotificationService with
 * data_id_notification 10. PositionActionListener is registered for colour results from the
 * LayoutColor row; it keeps the alpha of currentColor and calls updateColor to save and send the
 * colour. setSv passes the page's scroll view to the four sliders.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tools.control.center.simplecontrol.ios26.screen.AppSettings;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.listener.LayoutClick;
import com.tools.control.center.simplecontrol.ios26.listener.SeekBarResult;
import com.tools.control.center.simplecontrol.ios26.screen.PositionActivity;
import com.tools.control.center.simplecontrol.ios26.service.NotificationService;

import com.ixrerex.provider.utils.UtilsKt;

public final class CustomPositionView extends LinearLayout implements SeekBarResult, View.OnClickListener {
    public final LayoutSeeBar alphaSeekBar;
    public final LayoutSeeBar heightSeekBar;
    public final LayoutSeeBar positionVerticalSeekbar;
    public final PositionActivity mContext;
    /**
     * The item last marked chosen; onActionClick unmarks it before marking the clicked item, so
     * after a click only one item shows as chosen.
     */
    public ViewItemPosition vClick;
    /**
     * ARGB colour, the saved color_notification value or the parsed default;
     * PositionActionListener replaces only its RGB part, keeping this alpha, before updateColor
     * writes it back.
     */
    public int currentColor;
    public final LayoutSeeBar widthSeekBar;

    public final void onClick(View view) {
    }

    public CustomPositionView(PositionActivity positionActivity) {
        super(positionActivity);
        mContext = positionActivity;
        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(VERTICAL);
        int widthPixels = positionActivity.getResources().getDisplayMetrics().widthPixels;
        // Four items at 22% each fill 88% of the row width; at 1080 px each item is 237 px wide.
        int itemWidth = (widthPixels * 22) / 100;
        // A twenty-fifth of the full width, 43 px at 1080; the width slider measures the saved
        // width beyond this margin.
        int horizontalMargin = widthPixels / 25;
        LinearLayout positionRow = createLinearLayout();
        positionRow.setOrientation(HORIZONTAL);
        positionRow.setGravity(Gravity.CENTER);
        SharedPreferences sharedPreferences = positionActivity.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        // Side ids match the ids set on the items below: 1 top, 2 bottom, 3 left, 4 right. With no
        // saved value the right item is chosen.
        int positionInt = sharedPreferences != null ? sharedPreferences.getInt("orientation_view", 4) : 4;
        ViewItemPosition leftItem = new ViewItemPosition(positionActivity);
        leftItem.setId(3);
        leftItem.nameTextView.setText(R.string.left);
        leftItem.previewImageView.setImageResource(R.drawable.preview_left);
        leftItem.setLayoutClick(new LayoutClick() {
            public final void onActionClick(View view) {
                CustomPositionView.this.onActionClick(view);
            }
        });
        leftItem.choose(positionInt == 3);
        positionRow.addView(leftItem, itemWidth, LayoutParams.WRAP_CONTENT);
        ViewItemPosition topItem = new ViewItemPosition(positionActivity);
        topItem.setId(1);
        topItem.nameTextView.setText(R.string.top);
        topItem.previewImageView.setImageResource(R.drawable.preview_top);
        topItem.setLayoutClick(new PositionActionListener(this));
        topItem.choose(positionInt == 1);
        positionRow.addView(topItem, itemWidth, LayoutParams.WRAP_CONTENT);
        ViewItemPosition bottomItem = new ViewItemPosition(positionActivity);
        bottomItem.setId(2);
        bottomItem.nameTextView.setText(R.string.bottom);
        bottomItem.previewImageView.setImageResource(R.drawable.preview_bottom);
        bottomItem.setLayoutClick(new LayoutClick() {
            public final void onActionClick(View view) {
                CustomPositionView.this.onActionClick(view);
            }
        });
        bottomItem.choose(positionInt == 2);
        positionRow.addView(bottomItem, itemWidth, LayoutParams.WRAP_CONTENT);
        ViewItemPosition rightItem = new ViewItemPosition(positionActivity);
        rightItem.setId(4);
        rightItem.nameTextView.setText(R.string.right);
        rightItem.previewImageView.setImageResource(R.drawable.preview_right);
        rightItem.setLayoutClick(new LayoutClick() {
            public final void onActionClick(View view) {
                CustomPositionView.this.onActionClick(view);
            }
        });
        rightItem.choose(positionInt == 4);
        positionRow.addView(rightItem, itemWidth, LayoutParams.WRAP_CONTENT);
        // Remember the initially selected item so it can be deselected on the next click
        if (positionInt == 1) {
            vClick = topItem;
        } else if (positionInt == 3) {
            vClick = leftItem;
        } else if (positionInt != 4) {
            vClick = bottomItem;
        } else {
            vClick = rightItem;
        }
        int[] sizeNotification = AppSettings.getSizeNotification(positionActivity);
        LinearLayout controlCard = createLinearLayout();
        controlCard.setBackgroundResource(R.drawable.background_layout_custom_control);
        LayoutColor layoutColor = new LayoutColor(positionActivity);
        // Registered as the row's colour result listener; PositionActionListener.onColorResult
        // keeps the current alpha and calls updateColor.
        layoutColor.setColorResult(new PositionActionListener(this));
        controlCard.addView(layoutColor, LayoutParams.MATCH_PARENT, (widthPixels * 16) / 100);
        LayoutSeeBar layoutSeeBar = new LayoutSeeBar(positionActivity);
        widthSeekBar = layoutSeeBar;
        layoutSeeBar.setData(R.string.width);
        layoutSeeBar.setOnSeekBarChange(this);
        controlCard.addView(layoutSeeBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Progress is the saved width beyond horizontalMargin as a percentage of 45% of the screen
        // width. At 1080 px, horizontalMargin is 43 and 45% is 486, so a saved width of 286 gives
        // (243 * 100) / 486 = 50.
        layoutSeeBar.setSeekBarProgress(((sizeNotification[0] - horizontalMargin) * 100) / ((widthPixels * 45) / 100));
        LayoutSeeBar layoutSeeBar2 = new LayoutSeeBar(positionActivity);
        heightSeekBar = layoutSeeBar2;
        layoutSeeBar2.setData(R.string.height);
        layoutSeeBar2.setOnSeekBarChange(this);
        controlCard.addView(layoutSeeBar2, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Progress is the height beyond widthPixels / 70 as a percentage of 6% of the screen
        // width, the scale ViewSeekbar saves it in. For example, 1080 px and 47 px give 50.
        layoutSeeBar2.setSeekBarProgress(((sizeNotification[1] - widthPixels / 70) * 100) / ((widthPixels * 6) / 100));
        int parseColor = Color.parseColor("#50000000");
        SharedPreferences sharedPreferences2 = positionActivity.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        currentColor = sharedPreferences2 != null ? sharedPreferences2.getInt("color_notification", parseColor) : parseColor;
        LayoutSeeBar layoutSeeBar3 = new LayoutSeeBar(positionActivity);
        alphaSeekBar = layoutSeeBar3;
        // Alpha 0-255 maps to 0-99 by integer division by 256: alpha 128 gives 50 and full alpha
        // 255 gives 99.
        layoutSeeBar3.setSeekBarProgress((Color.alpha(currentColor) * 100) / 256);
        layoutSeeBar3.setData(R.string.alpha);
        layoutSeeBar3.setOnSeekBarChange(this);
        controlCard.addView(layoutSeeBar3, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutSeeBar layoutSeeBar4 = new LayoutSeeBar(positionActivity);
        positionVerticalSeekbar = layoutSeeBar4;
        layoutSeeBar4.setData(R.string.pos_vertical);
        layoutSeeBar4.setOnSeekBarChange(this);
        // The range becomes the screen height before the progress is set, because this bar's value
        // is a pixel position while LayoutSeeBar starts every bar at a maximum of 100.
        layoutSeeBar4.setMaxProgress(getResources().getDisplayMetrics().heightPixels);
        // With nothing saved the bar starts at the middle, 1200 for a 2400 px tall screen.
        int defaultVertical = getResources().getDisplayMetrics().heightPixels / 2;
        SharedPreferences sharedPreferences3 = positionActivity.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        layoutSeeBar4.setSeekBarProgress(sharedPreferences3 != null ? sharedPreferences3.getInt("position_with_vertical", defaultVertical) : defaultVertical);
        controlCard.addView(layoutSeeBar4, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Adds a new vertical section as a child of this view and returns it for filling. Because this
     * view is vertical, each call stacks below the last, so the side row sits above the control
     * card.
     */
    public final LinearLayout createLinearLayout() {
        int layoutWidth;
        PositionActivity positionActivity = mContext;
        if (positionActivity.getResources().getBoolean(R.bool.is_tablet)) {
            layoutWidth = positionActivity.getResources().getDisplayMetrics().widthPixels / 2;
        } else {
            layoutWidth = positionActivity.getResources().getDisplayMetrics().widthPixels;
        }
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = layoutWidth / 25;
        // On a 1080 px phone the side margins are 43 px, the top margin 0 and the bottom margin 36
        // px; tablets use half the width, so the margins halve.
        layoutParams.setMargins(margin, 0 / 100, margin, layoutWidth / 30);
        addView(linearLayout, layoutParams);
        return linearLayout;
    }

    public final Intent createNotificationIntent(int actionId) {
        Intent intent = new Intent(getContext(), NotificationService.class);
        intent.putExtra("data_id_notification", actionId);
        return intent;
    }

    /**
     * Moves the chosen mark to the clicked item, saves its id as orientation_view, starts
     * NotificationService with action 10 and passes a per-side event to
     * UtilsKt.putYourActionEvent.
     */
    public final void onActionClick(View view) {
        ViewItemPosition viewItemPosition = vClick;
        if (viewItemPosition != null) {
            viewItemPosition.choose(false);
        }
        // The clicked view must be a ViewItemPosition; this cast comes after the old item has been
        // unmarked.
        ViewItemPosition viewItemPosition2 = (ViewItemPosition) view;
        vClick = viewItemPosition2;
        viewItemPosition2.choose(true);
        Context context = getContext();
        int id = viewItemPosition2.getId();
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("orientation_view", id);
            editor.apply();
        }
        // Any exception from startService is swallowed, so the new side stays saved and the event
        // below is still recorded even when the service cannot be started.
        try {
            getContext().startService(createNotificationIntent(10));
        } catch (Exception ignored) {
        }
        // Each side id gets its own button name; an id outside 1-4 records no event.
        if (viewItemPosition2.getId() == 1) {
            UtilsKt.putYourActionEvent(getContext(), "select", "btn_top", "drawer_position_scr");
        } else if (viewItemPosition2.getId() == 4) {
            UtilsKt.putYourActionEvent(getContext(), "select", "btn_right", "drawer_position_scr");
        } else if (viewItemPosition2.getId() == 2) {
            UtilsKt.putYourActionEvent(getContext(), "select", "btn_bottom", "drawer_position_scr");
        } else if (viewItemPosition2.getId() == 3) {
            UtilsKt.putYourActionEvent(getContext(), "select", "btn_left", "drawer_position_scr");
        }
    }

    public final void setSv(CustomScrollView customScrollView) {
        alphaSeekBar.setSv(customScrollView);
        widthSeekBar.setSv(customScrollView);
        heightSeekBar.setSv(customScrollView);
        positionVerticalSeekbar.setSv(customScrollView);
    }

    /**
     * Saves currentColor as color_notification and starts NotificationService with action 10;
     * unlike onActionClick, an exception from startService here reaches the caller.
     */
    public final void updateColor() {
        int color = currentColor;
        Context context = getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("color_notification", color);
            edit.apply();
        }
        getContext().startService(createNotificationIntent(10));
    }
}
