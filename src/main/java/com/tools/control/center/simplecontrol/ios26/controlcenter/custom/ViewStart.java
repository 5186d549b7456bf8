/*
 * Draws one rounded bar along the edge chosen by position: 1 top, 2 bottom, 3 left, and any other
 * value right. Its thickness is value, the second entry of AppSettings.getSizeNotification, read
 * once when the view is created. setColor and setPosition trigger a redraw. On each layout the
 * view's full bounds are registered as a system gesture exclusion area on Android Q and later.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.tools.control.center.simplecontrol.ios26.screen.AppSettings;

import java.util.ArrayList;

public final class ViewStart extends View {
    public final Paint paint;
    public float value;
    public int position;
    public final Rect interactiveArea;
    /**
     * Holds one copy of the view's bounds and is refilled on every layout.
     */
    public final ArrayList exclusionRects;

    public ViewStart(Context context) {
        super(context);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.value = AppSettings.getSizeNotification(this.getContext())[1];
        this.exclusionRects = new ArrayList();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setColor(Color.parseColor("#90afd8f7"));
        this.interactiveArea = new Rect();
    }

    public final void setColor(int color) {
        this.paint.setColor(color);
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Corner radius is 2% of the display width, for example 21.6 px at 1080 px.
        float roundRect = this.getContext().getResources().getDisplayMetrics().widthPixels / 50.0F;
        if (this.position == 1) {
            canvas.drawRoundRect(0.0F, 0.0F, this.getWidth(), this.value, roundRect, roundRect, this.paint);
        } else if (this.position == 2) {
            canvas.drawRoundRect(0.0F, this.getHeight() - this.value, this.getWidth(), this.getHeight(), roundRect, roundRect, this.paint);
        } else if (this.position != 3) {
            float left = this.getWidth() - this.value;
            float top = 0.0F;
            float right = this.getWidth();
            float bottom = this.getHeight();
            canvas.drawRoundRect(left, top, right, bottom, roundRect, roundRect, this.paint);
        } else {
            canvas.drawRoundRect(0.0F, 0.0F, this.value, this.getHeight(), roundRect, roundRect, this.paint);
        }

    }

    public final void setPosition(int position) {
        this.position = position;
        this.invalidate();
    }

    // Keeps system back gestures from stealing swipes on this view
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bounds are in local coordinates, for example 50 by 800 for a 50 px wide, 800 px tall
        // view. The list gets a copy, so later reuse of interactiveArea does not change it.
        this.interactiveArea.set(0, 0, right - left, bottom - top);
        this.exclusionRects.clear();
        this.exclusionRects.add(new Rect(this.interactiveArea));
        // Gesture exclusion exists only from Android Q onward; older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ViewCompat.setSystemGestureExclusionRects(this, this.exclusionRects);
        }

    }
}
