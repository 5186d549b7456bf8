/*
 * An insets listener that switches on the id passed at construction; every id but 17 leaves the
 * view as it is.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * The constructor id picks the listener: 17 pads an edge-to-edge view by the system bars, so its
 * content stays clear of them.
 */
public final class SystemBarsPadding implements OnApplyWindowInsetsListener {
    public final int id;

    public SystemBarsPadding(int id) {
        this.id = id;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.id) {
            case 17:
                // Replaces any padding set in the layout with the bar sizes. For example, a 63 px
                // top bar and a 126 px bottom bar give padding 0, 63, 0, 126.
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                // The insets are returned unconsumed, so the view's children still receive them.
                return insets;
        }
        return insets;
    }
}
