/*
 * Draws a speaker icon whose look follows the progress value. The speaker body is always filled.
 * At zero progress a diagonal slash is stroked; otherwise up to three stroked arcs are drawn, and
 * their radius grows with progress. widthScreen scales every length, including stroke width and
 * corner rounding. setProgress turns progress into size, and onDraw reads size and getProgress()
 * to rebuild both paths on the paint from getPaint().
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.tools.control.center.simplecontrol.ios26.R;

public final class ViewStatusVolume extends BaseViewStatus {
    public final float widthScreen;
    public float size;
    public final Path path;
    public final Path pathChange;

    public ViewStatusVolume(Context context, int preferredWidth) {
        super(context);
        // A preferredWidth of 0 falls back to the display width, halved on tablets. For a 1080 px
        // phone the stroke is 1080/250 = 4.32 px and the corner radius is 1080/150 = 7.2 px.
        widthScreen = (preferredWidth == 0)
                ? (context.getResources().getBoolean(R.bool.is_tablet)
                ? context.getResources().getDisplayMetrics().widthPixels / 2
                : context.getResources().getDisplayMetrics().widthPixels)
                : preferredWidth;

        getPaint().setDither(true);
        getPaint().setPathEffect(new CornerPathEffect(widthScreen / 150f));
        getPaint().setAntiAlias(true);
        getPaint().setStrokeWidth(widthScreen / 250f);
        pathChange = new Path();
        path = new Path();
    }

    public ViewStatusVolume(Context context) {
        // Passes the computed width, so the zero fallback in the other constructor is normally not
        // reached.
        this(context,
                context.getResources().getBoolean(R.bool.is_tablet)
                        ? context.getResources().getDisplayMetrics().widthPixels / 2
                        : context.getResources().getDisplayMetrics().widthPixels);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both paths are built afresh on each draw, from the current size and progress.
        path.reset();
        pathChange.reset();
        // Subtracting size moves the speaker left as the volume rises, which leaves room for the
        // wider arcs on the right.
        float startX = getWidth() / 2f - size;

        // Speaker body
        float x = startX + widthScreen * 1.5f / 100;
        // x is the speaker's right edge. The outline runs from mid-height up to the cone tip,
        // across the box on the left, and back down to where it started.
        path.moveTo(x, getHeight() / 2f);
        path.lineTo(x, getHeight() / 2f - widthScreen * 2.8f / 100);
        path.lineTo(x - widthScreen * 1.8f / 100, getHeight() / 2f - widthScreen * 1.19f / 100);
        path.lineTo(x - widthScreen * 3.4f / 100, getHeight() / 2f - widthScreen * 1.19f / 100);
        path.lineTo(x - widthScreen * 3.4f / 100, getHeight() / 2f + widthScreen * 1.19f / 100);
        path.lineTo(x - widthScreen * 1.8f / 100, getHeight() / 2f + widthScreen * 1.19f / 100);
        path.lineTo(x, getHeight() / 2f + widthScreen * 2.8f / 100);
        path.lineTo(x, getHeight() / 2f);

        getPaint().setStyle(Paint.Style.FILL);
        canvas.drawPath(path, getPaint());

        if (getProgress() == 0) {
            // Muted: diagonal slash across the speaker
            float a = widthScreen * 2.1f / 100;
            // For widthScreen 1080, a = 22.68 and d = 34.02, so the slash spans about 68 by 45 px
            // around the view centre.
            float d = a * 3 / 2f;
            pathChange.moveTo(getWidth() / 2f - d, getHeight() / 2f - a);
            pathChange.lineTo(getWidth() / 2f + d, getHeight() / 2f + a);
            getPaint().setStyle(Paint.Style.STROKE);
            canvas.drawPath(pathChange, getPaint());
            canvas.drawPath(pathChange, getPaint());
        } else {
            // Up to three sound-wave arcs, shrinking with lower volume
            for (int i = 0; i < 3; i++) {
                // Each arc is widthScreen/100 smaller than the one before. With widthScreen 1000
                // and progress 100, size is 20 and the radii are 30, 20 and 10. At progress 50,
                // size is 10 and the radii are 15 and 5; the third would be -5, so the loop stops
                // after two arcs.
                float size3 = size * 1.5f - i * widthScreen / 100;
                if (size3 <= 0) break;
                float diameter = size3 * 2;
                float height = diameter * 3f / 4f;
                // The box is 3/4 as tall as it is wide, and the arc sweeps 90 degrees from -45, so
                // each arc opens to the right.
                pathChange.addArc(
                        x - diameter / 5,
                        getHeight() / 2f - height,
                        x + diameter,
                        getHeight() / 2f + height,
                        -45f,
                        90f
                );
            }
            getPaint().setStyle(Paint.Style.STROKE);
            canvas.drawPath(pathChange, getPaint());
        }
    }

    @Override
    public void setColor(int color) {
        getPaint().setColor(color);
    }

    @Override
    public void setProgress(int progress) {
        // The paths are cleared here as well; onDraw rebuilds them with the new size.
        path.reset();
        pathChange.reset();

        // size = progress × widthScreen / 5000. For example, progress 100 at widthScreen 1080
        // gives 43.2.
        size = 2.0f * progress * widthScreen / 10000f;
        super.setProgress(progress);
    }
}
