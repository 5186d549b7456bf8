/*
 * Builds the music tile: a bottom row of previous, play and next buttons, with a title and content
 * text column stacked above it. Each button's touch listener records the pressed view in
 * clickedView without consuming the event. When onClick later fires, performAction maps that
 * view's fixed id to a command string and hands it to the MusicControlResult set through
 * setMusicControlResult. clickedView is cleared after each click and on long click, so a stale
 * button does not fire on a later tap, and nothing is sent while no listener is set.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.music;

import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.controlcenter.ViewControlCenter;
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.BaseViewControl;
import com.tools.control.center.simplecontrol.ios26.controller.MusicControlResult;

public final class ViewMusic extends BaseViewControl {
    public boolean isResetText = true;
    public MusicControlResult musicControlResult;
    public int playbackState;
    /**
     * Starts empty and is set to the unknown placeholder at the end of the constructor, matching
     * the initial content text.
     */
    public String currentContentText = "";
    public final ImageView playButton;
    public final TextView contentTextView;
    /**
     * Last button touched. performAction reads it, and it is reset to null after each click or
     * long click.
     */
    public View clickedView;
    public final TextView titleTextView;

    public ViewMusic(ContextWrapper context, int screenWidth, int screenHeight) {
        super(context, screenWidth, screenHeight);
        // Example with a width of 1080: buttons are 151 px tall and the padding is 43 px.
        int btn = screenWidth * 14 / 100;
        int pad = screenWidth * 4 / 100;
        // Control buttons row
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setId(View.generateViewId());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, btn);
        // A bottom margin of width / 25, 43 px at 1080, lifts the row off the tile's lower edge.
        rowParams.setMargins(0, 0, 0, screenWidth / 25);
        rowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(buttonRow, rowParams);
        // Previous button
        ImageView prevButton = new ImageView(context);
        prevButton.setPadding(pad, pad, pad, pad);
        prevButton.setImageResource(R.drawable.ic_pre);
        prevButton.setColorFilter(Color.WHITE);
        // Ids 11, 110 and 12 are the keys performAction switches on, so changing one here means
        // changing the matching case too.
        prevButton.setId(11);
        // Returning false leaves the touch unconsumed: the listener only notes which view was
        // pressed and does not swallow the event.
        prevButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewMusic.this.clickedView = v;
                return false;
            }
        });
        // Zero width with weight 1 splits the row into three equal slots.
        buttonRow.addView(prevButton, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        // Play/pause button
        playButton = new ImageView(context);
        playButton.setPadding(pad, pad, pad, pad);
        playButton.setImageResource(R.drawable.ic_play_control_center);
        playButton.setColorFilter(Color.WHITE);
        playButton.setId(110);
        playButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewMusic.this.clickedView = v;
                return false;
            }
        });
        buttonRow.addView(playButton, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        // Next button
        ImageView nextButton = new ImageView(context);
        nextButton.setPadding(pad, pad, pad, pad);
        nextButton.setImageResource(R.drawable.ic_next_black);
        nextButton.setColorFilter(Color.WHITE);
        nextButton.setId(12);
        nextButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewMusic.this.clickedView = v;
                return false;
            }
        });
        buttonRow.addView(nextButton, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        // Text layout
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setId(View.generateViewId());
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        textColumn.setPadding(pad, 0, pad, 0);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // ABOVE needs the button row's generated id.
        textParams.addRule(RelativeLayout.ABOVE, buttonRow.getId());
        textParams.setMargins(0, 0, 0, pad);
        addView(textColumn, textParams);
        // Title text view
        titleTextView = new TextView(context);
        titleTextView.setText("");
        // Sizes are in raw pixels: 3.78% of 1080 is about 40.8 px for the title, and 3.5% gives
        // 37.8 px for the content line below.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.78f / 100f);
        titleTextView.setTextColor(Color.WHITE);
        // A single line with marquee ellipsizing keeps long track names on one row instead of
        // wrapping.
        titleTextView.setSingleLine();
        titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleTextView.setTypeface(ResourcesCompat.getFont(context, R.font.sfpro_regular));
        textColumn.addView(titleTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Content text view
        contentTextView = new TextView(context);
        contentTextView.setText(R.string.unknown);
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.5f / 100f);
        contentTextView.setTextColor(Color.WHITE);
        contentTextView.setSingleLine();
        contentTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        contentTextView.setTypeface(ResourcesCompat.getFont(context, R.font.sfpro_regular));
        textColumn.addView(contentTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Music icon
        ImageView musicIcon = new ImageView(context);
        musicIcon.setId(View.generateViewId());
        musicIcon.setImageResource(R.drawable.ic_sound_music);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(btn, btn);
        int iconPadding = btn / 4;
        musicIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Initialize text
        currentContentText = context.getString(R.string.unknown);
    }

    @Override
    public void onClick() {
        // Dispatch has to happen before clickedView is cleared, because performAction reads it.
        performAction();
        clickedView = null;
    }

    @Override
    public boolean onLongClick(ViewControlCenter sView) {
        // Drops the pending button so a long press sends no command. Returning true reports the
        // long click as handled.
        clickedView = null;
        return true;
    }

    public final void performAction() {
        // Does nothing when no button was touched or when the touched id matches none of the
        // cases.
        if (clickedView != null) {
            switch (clickedView.getId()) {
                // Id 11 (previous) sends data_pre, 12 (next) sends data_nex and 110 (play) sends
                // data_play, each only when a listener is set.
                case 11 -> {
                    if (musicControlResult != null) {
                        musicControlResult.onControlMedia("data_pre");
                    }
                }
                case 12 -> {
                    if (musicControlResult != null) {
                        musicControlResult.onControlMedia("data_nex");
                    }
                }
                case 110 -> {
                    if (musicControlResult != null) {
                        musicControlResult.onControlMedia("data_play");
                    }
                }
            }
        }
    }

    public final void setMusicControlResult(MusicControlResult musicControlResult) {
        // May be null, in which case performAction skips every command.
        this.musicControlResult = musicControlResult;
    }
}
