/*
 * Draws a four-bar mobile signal icon in which the first signalStrength bars are opaque and the
 * rest faint. setSignalStrength stores the count and invalidates, so onDraw repaints with it.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.status;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.tools.control.center.simplecontrol.ios26.service.NotificationService;

public final class ViewWaveMobile extends View {

    public final Paint paint;

    /**
     * Count of bars drawn at full alpha. The default of 2 lights bars 0 and 1, 4 or more lights
     * all of them, and 0 or less leaves all four faint.
     */
    public int signalStrength = 2;

    public final RectF rectF = new RectF();

    public ViewWaveMobile(NotificationService context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF); // Default color
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int barCount = 4;
        // Corner radius scales with width, so a 38 px wide view gets 2 px corners.
        float corner = getWidth() / 19F;

        float width = getWidth();
        float height = getHeight();

        for (int i = 0; i < barCount; i++) {
            // Set transparency: brighter for active bars
            paint.setAlpha(i < signalStrength ? 255 : 65);


            switch (i) {
                case 0 -> rectF.set(0f, height * 0.615f, width * 0.177f, height); // Shortest bar
                // Every bar ends at the bottom edge, and only its top moves: in a 100 px tall view
                // the tops are at 61.5, 46.2, 23.1 and 0 px.
                case 1 -> rectF.set(width * 0.274f, height * 0.462f, width * 0.452f, height);
                case 2 -> rectF.set(width * 0.548f, height * 0.231f, width * 0.726f, height);
                case 3 -> rectF.set(width * 0.823f, 0f, width, height); // Tallest bar
            }

            canvas.drawRoundRect(rectF, corner, corner, paint);
        }
    }

    // Call this method to update the signal strength
    public final void setSignalStrength(int strength) {
        this.signalStrength = strength;
        // Requests a redraw so that onDraw picks up the new count.
        invalidate();
    }
}
