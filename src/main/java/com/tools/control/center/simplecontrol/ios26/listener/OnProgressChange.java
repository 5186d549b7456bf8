package com.tools.control.center.simplecontrol.ios26.listener;

import android.view.View;

/**
 * A small slider moved (progress 0 to 100) or was long-pressed.
 */
public interface OnProgressChange {

    void onChange(int progress, View view);

    void onLongClick(View view);
}
