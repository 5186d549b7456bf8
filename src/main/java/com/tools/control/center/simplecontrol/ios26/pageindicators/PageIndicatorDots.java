/*
 * Draws a page indicator as a centred row of circles over an optional rounded backdrop, with the
 * page count mNumPages taken from its PageIndicator base. Sizes in both onMeasure and onDraw come
 * from one dot unit derived from the screen density.
 */
package com.tools.control.center.simplecontrol.ios26.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import kotlin.jvm.functions.Function1;

/**
 * A row of dots, one per page, the selected one white. hideBackground leaves out the dimmed pill
 * behind the dots.
 */
public final class PageIndicatorDots extends PageIndicator {
    public boolean hideBackground;
    /**
     * Starts at 0, so the first dot is white until setSelectedMarker runs; an index outside 0 to
     * mNumPages − 1 leaves every dot dim.
     */
    private int selected;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Clears the will-not-draw flag so onDraw runs; a view that has it set skips drawing.
        setWillNotDraw(false);
    }

    /** The marker moves to the page the function gives for the current one. */
    public final void setSelectedMarker(Function1<Integer, Integer> marker) {
        selected = marker.invoke(selected);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The unit is densityDpi / 20 with integer division, so 480 dpi gives 24 px. n pages need
        // 2n + 1 units across (n dots, n − 1 gaps, one unit each side) and 3 units of height, so 3
        // pages want 168 × 72.
        int dot = getResources().getDisplayMetrics().densityDpi / 20;
        setMeasuredDimension(resolveSize(dot * (mNumPages * 2 + 1), widthMeasureSpec), resolveSize(dot * 3, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int dot = getResources().getDisplayMetrics().densityDpi / 20;
        // Centres the 2n − 1 unit run of dots. At width 168 with 3 pages, startX is 24 and the
        // circles sit at 36, 84 and 132 with radius 12.
        float startX = (getWidth() - dot * (mNumPages * 2 - 1)) / 2f;
        if (!hideBackground && mNumPages > 0) {
            paint.setColor(Color.parseColor("#33000000"));
            // The pill spans from one unit left of the first dot to one unit right of the last, 0
            // to 168 in that example. A corner radius of 1.5 units is half the 3-unit height, so
            // the ends are full semicircles.
            canvas.drawRoundRect(startX - dot, 0, startX + dot * mNumPages * 2, getHeight(), dot * 1.5f, dot * 1.5f, paint);
        }
        for (int i = 0; i < mNumPages; i++) {
            paint.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            canvas.drawCircle(startX + dot / 2f + i * dot * 2, getHeight() / 2f, dot / 2f, paint);
        }
    }
}
