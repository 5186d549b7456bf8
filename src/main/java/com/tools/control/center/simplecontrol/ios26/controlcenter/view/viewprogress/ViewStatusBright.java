/*
 * Draws a brightness sun icon whose rays grow with the progress value. The circle and ray sizes
 * come from a reference width rather than from the view's own size. That width is passed in, or
 * derived from the display when zero. The icon is drawn after the superclass has finished drawing.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress;

import android.content.Context;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.tools.control.center.simplecontrol.ios26.R;

public final class ViewStatusBright extends BaseViewStatus {
    /**
     * Reference width that scales the icon, not the measured width of this view.
     */
    public final int screenWidth;

    public ViewStatusBright(@NonNull Context context, int screenWidth) {
        super(context);
        // 0 means: derive the width from the display (half of it on tablets)
        if (screenWidth == 0) {
            screenWidth = context.getResources().getBoolean(R.bool.is_tablet)
                    ? context.getResources().getDisplayMetrics().widthPixels / 2
                    : context.getResources().getDisplayMetrics().widthPixels;
        }
        this.screenWidth = screenWidth;
    }


    @Override
    public void setColor(int color) {
        // The same paint is used for both the circle and the rays.
        getPaint().setColor(color);
    }

    public ViewStatusBright(@NonNull Context context) {
        this(context, context.getResources().getBoolean(R.bool.is_tablet)
                ? context.getResources().getDisplayMetrics().widthPixels / 2
                : context.getResources().getDisplayMetrics().widthPixels
        );
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int width = screenWidth;
        // The radius works out to width/50, for example 20 px when the width is 1000.
        float radius = (float) (4 * width) / 200.0F;
        int progress = getProgress();
        // Ray length grows linearly with progress. With a width of 1000 and progress 100, this
        // gives 100*1000*1.6/10000 = 16 px.
        float length = (float) progress * (float) width * 1.6F / 10000.0F;
        canvas.drawCircle((float) getWidth() / 2.0F, (float) getHeight() / 2.0F, radius, getPaint());
        // At progress zero or below, only the bare circle is drawn.
        if (length > 0.0F) {
            int saveCount = canvas.save();

            // draw a sun ray every 45 degrees, rotating the canvas cumulatively
            int degrees = 0;
            // The loop runs eight times, for 0, 45 and so on up to 315. Because the rotations add
            // up (0, 45, 135, 270, 450, 675, 945, 1260), the rays land at 0, 45, 135, 270, 90,
            // 315, 225 and 180 degrees, so each of the eight directions gets exactly one ray.
            while (degrees < 359) {
                try {
                    float rotation = (float) degrees;
                    canvas.rotate(rotation, (float) canvas.getWidth() / 2.0F, (float) canvas.getHeight() / 2.0F);
                    canvas.drawLine(
                            (float) canvas.getWidth() / 2.0F,
                            (float) canvas.getHeight() / 2.0F - radius - 1.1F * (float) width / 100.0F,
                            (float) canvas.getWidth() / 2.0F,
                            (float) canvas.getHeight() / 2.0F - radius - 1.1F * (float) width / 100.0F - length,
                            getPaint()
                    );
                    degrees += 45;
                } catch (Throwable e) {
                    // The saved canvas state is restored before rethrowing, so a failed draw does
                    // not leave the canvas rotated.
                    canvas.restoreToCount(saveCount);
                    throw e;
                }
            }

            canvas.restoreToCount(saveCount);
        }

    }
}
