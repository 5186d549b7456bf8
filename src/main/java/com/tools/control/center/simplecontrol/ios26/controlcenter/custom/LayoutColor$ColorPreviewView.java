/*
 * Draws a filled circle with a soft grey shadow as the colour swatch LayoutColor places beside its
 * label; setColor changes the fill and redraws.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.tools.control.center.simplecontrol.ios26.screen.PositionActivity;

public final class LayoutColor$ColorPreviewView extends View {
    public final Paint circlePaint;

    public LayoutColor$ColorPreviewView(Activity activity) {
        super(activity);
        int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        // The shadow blur is 1.4% of the screen width, for example 15.12 px at 1080 px.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShadowLayer(widthPixels * 1.4F / 100, 0.0F, 0.0F, Color.parseColor("#aaaaaa"));
        paint.setStyle(Paint.Style.FILL);
        this.circlePaint = paint;
    }

    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is centred with a radius of a twenty-fifth of the screen width, 43.2 px at
        // 1080, whatever the view's own size, so the view needs at least twice that in width and
        // height to show it whole.
        canvas.drawCircle(this.getWidth() / 2f, this.getHeight() / 2f, this.getContext().getResources().getDisplayMetrics().widthPixels / 25.0F, this.circlePaint);
    }

    public final void setColor(int color) {
        Paint paint = this.circlePaint;
        paint.setColor(color);
        // The preview is always drawn fully opaque
        paint.setAlpha(255);
        this.invalidate();
    }
}
