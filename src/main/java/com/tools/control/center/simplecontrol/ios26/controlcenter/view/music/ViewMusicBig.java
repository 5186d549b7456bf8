/*
 * Lays out a centred column: a text line that starts as the unknown-song string, then a row of
 * three square image buttons. Each button sends a fixed command string to the MusicControlResult
 * set at tap time. ControlCenterActions.onControlMedia compares these strings, so they have to
 * match the ones it checks.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.music;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.controller.MusicControlResult;

/** The big music card: the song's title over previous, play/pause and next. */
public final class ViewMusicBig extends LinearLayout {
    public boolean isResetText = true;
    public final TextView tvSong;
    public MusicControlResult musicControlResult;

    public ViewMusicBig(Context context, int screenWidth) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#99000000"));
        tvSong = new TextView(context);
        tvSong.setText(R.string.unknown);
        tvSong.setTextColor(Color.WHITE);
        // Text size is 4.5% of the screen width in pixels: a 1080 px screen gives 48.6 px.
        tvSong.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4.5f / 100f);
        addView(tvSong, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Integer percentage: 1080 * 16 / 100 = 172 px per button, with the fraction dropped.
        int size = screenWidth * 16 / 100;
        // Only "data_pre" and "data_nex" are matched exactly by onControlMedia; any other string,
        // "data_play" included, toggles between play and pause.
        button(context, buttons, size, R.drawable.ic_pre, "data_pre");
        button(context, buttons, size, R.drawable.ic_play_control_center, "data_play");
        button(context, buttons, size, R.drawable.ic_next_black, "data_nex");
    }

    private void button(Context context, LinearLayout row, int size, int icon, String command) {
        ImageView image = new ImageView(context);
        image.setImageResource(icon);
        image.setColorFilter(Color.WHITE);
        // The field is read at tap time, so a tap with no result set is ignored.
        image.setOnClickListener(v -> {
            if (musicControlResult != null) {
                musicControlResult.onControlMedia(command);
            }
        });
        row.addView(image, size, size);
    }

    public final void setMusicControlResult(MusicControlResult musicControlResult) {
        this.musicControlResult = musicControlResult;
    }
}
