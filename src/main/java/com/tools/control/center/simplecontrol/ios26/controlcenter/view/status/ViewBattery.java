/*
 * Draws a battery gauge: a translucent rounded outline with a small cap on the right, and an inner
 * bar whose length follows batteryPercentage. setBatteryPercentage stores the value and
 * invalidates the view, which leads to onDraw. When isBatteryStateChanged is false, the bar is
 * drawn straight onto the view's canvas: red at 20 or below, orange in save mode, otherwise white.
 * When it is true, a green bar is drawn into a cached off-screen bitmap, a charging glyph is
 * punched out of it and then painted, and the bitmap is copied to the view. All sizes scale from a
 * unit derived from the screen width.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.status;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.service.NotificationService;

import java.io.IOException;
import java.io.InputStream;

public final class ViewBattery extends View {
    public final RectF innerRect;
    public final Paint paint;
    /**
     * Source of assets and resources; onDraw draws nothing when it is null.
     */
    public final NotificationService context;
    public int batteryPercentage;
    public boolean isSaveMode;
    /**
     * Selects the charging path in onDraw, which draws through batteryBitmap instead of directly.
     */
    public boolean isBatteryStateChanged;
    /**
     * Built lazily on the first draw from the view's size at that time, then reused unchanged by
     * every later draw.
     */
    public RectF outerRect;
    public final Paint clearPaint;
    public final Bitmap chargingClearBitmap;
    public final Bitmap chargingBitmap;
    /**
     * Created with batteryCanvas on the first charging draw, sized to the view at that moment.
     */
    public Bitmap batteryBitmap;
    public Canvas batteryCanvas;

    public ViewBattery(NotificationService context) {
        super(context);
        this.innerRect = new RectF();
        this.context = context;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.clearPaint = new Paint();
        // DST_OUT erases destination pixels wherever the drawn source is opaque, which is what
        // cuts the glyph's shape out of the gauge.
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Bitmap bitmap;
        try {
            InputStream stream = context.getAssets().open("image/ic_charging_cutout.png");
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_music);
        }

        this.chargingClearBitmap = bitmap;
        try {
            InputStream stream = context.getAssets().open("image/ic_charging.png");
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_music);
        }

        this.chargingBitmap = bitmap;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        NotificationService service = this.context;
        if (service == null) {
            return;
        }

        Resources res = service.getResources();
        // Tablets use half the screen width as the scaling base
        float width = (float)(res.getBoolean(R.bool.is_tablet) ? service.getResources().getDisplayMetrics().widthPixels / 2 : service.getResources().getDisplayMetrics().widthPixels);
        // Example: a 1080 px wide phone gives 1080 / 300 = 3.6. A tablet of the same width gives
        // 540 / 300 = 1.8, which is raised to the floor of 2.
        float dp = Math.max(width / 300.0F, 2.0F);
        // The name is reused here for the bar's full span: the view width minus 6 units.
        width = (float) (this.getWidth() - dp * 6.0F);
        if (this.outerRect == null) {
            // Insets the outline by half a stroke on the left, top and bottom, and by 2.5 units on
            // the right to leave room for the cap.
            this.outerRect = new RectF(dp / 2.0F, dp / 2.0F, (float) this.getWidth() - dp * 5.0F / 2.0F, (float) this.getHeight() - dp / 2.0F);
        }

        Paint selectedPaint;
        if (!this.isBatteryStateChanged) {
            this.paint.setColor(Color.WHITE);
            this.paint.setStrokeWidth(dp);
            this.paint.setStyle(Paint.Style.STROKE);
            // setColor also sets alpha, so the 75 must come after it. The outline and cap are
            // translucent, and alpha goes back to 255 for the bar.
            this.paint.setAlpha(75);
            canvas.drawRoundRect(this.outerRect, dp * 2.0F, dp * 2.0F, this.paint);
            this.paint.setStrokeWidth(1.0F);
            this.paint.setStyle(Paint.Style.FILL);
            // The right half of an oval that is 2 units wide and ends at the view's edge, with a
            // height of 2 units plus 4 px and centred vertically.
            canvas.drawArc((float) this.getWidth() - dp * 2.0F, (float) this.getHeight() / 2.0F - dp - 2.0F, (float) this.getWidth(), (float) this.getHeight() / 2.0F + dp + 2.0F, -90.0F, 180.0F, true, this.paint);
            this.paint.setAlpha(255);
            // The low-battery red takes precedence over the save-mode orange.
            if (this.batteryPercentage <= 20) {
                selectedPaint = this.paint;
                selectedPaint.setColor(Color.parseColor("#e24242"));
            } else if (this.isSaveMode) {
                selectedPaint = this.paint;
                selectedPaint.setColor(Color.parseColor("#FF9500"));
            } else {
                this.paint.setColor(Color.WHITE);
            }

            int rawPercentage = this.batteryPercentage;
            int percentage;
            // Floors the fill at 4% so an empty battery still shows a sliver; for example, 0 draws
            // as 4.
            if (rawPercentage < 4) {
                percentage = 4;
            } else {
                percentage = rawPercentage;
                if (rawPercentage <= 1) {
                    return;
                }
            }

            // Example: with a view width of 60 and a unit of 3.6, the span is 38.4. At 50% the bar
            // runs from 7.2 to 26.4.
            this.innerRect.set(dp * 2.0F, dp * 2.0F, width * (float) percentage / 100.0F + dp * 2.0F, (float) this.getHeight() - dp * 2);
            canvas.drawRoundRect(this.innerRect, dp * 3.3F / 3.0F, dp * 3.3F / 3.0F, this.paint);
        } else {
            if (this.batteryBitmap == null) {
                this.batteryBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
                this.batteryCanvas = new Canvas(this.batteryBitmap);
            }

            // Wipes last frame's pixels from the reused bitmap before redrawing.
            this.batteryCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
            this.paint.setColor(Color.WHITE);
            this.paint.setStrokeWidth(dp);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setAlpha(75);
            this.batteryCanvas.drawRoundRect(this.outerRect, dp * 2.0F, dp * 2.0F, this.paint);
            this.paint.setStrokeWidth(1.0F);
            this.paint.setStyle(Paint.Style.FILL);
            this.batteryCanvas.drawArc((float) this.getWidth() - dp * 2.0F, (float) this.getHeight() / 2.0F - dp - 2.0F, (float) this.getWidth(), (float) this.getHeight() / 2.0F + dp + 2.0F, -90.0F, 180.0F, true, this.paint);
            this.paint.setAlpha(255);
            selectedPaint = this.paint;
            selectedPaint.setColor(Color.parseColor("#65c466"));
            int percentage = this.batteryPercentage;
            if (percentage < 4) {
                percentage = 4;
            }

            if (percentage > 1) {
                this.innerRect.set(dp * 2.0F, dp * 2.0F, width * (float) percentage / 100.0F + dp * 2.0F, (float) this.getHeight() - dp * 2);
                Canvas targetCanvas = this.batteryCanvas;
                float radius = dp * 3.3F / 3.0F;
                targetCanvas.drawRoundRect(this.innerRect, radius, radius, this.paint);
            }

            // Charging icon spans 41% of the width, centred and shifted left by the stroke width
            float iconWidth = (float) this.getWidth() * 41.0F / 100.0F;
            float left = ((float) this.getWidth() - iconWidth) / 2.0F - dp;
            float right = ((float) this.getWidth() + iconWidth) / 2.0F - dp;
            this.innerRect.set(left, 0.0F, right, (float) this.getHeight());
            // Erasing first and then painting the glyph leaves a transparent gap between the glyph
            // and the bar. Doing this on the private bitmap confines the erase to the gauge.
            this.batteryCanvas.drawBitmap(this.chargingClearBitmap, null, this.innerRect, this.clearPaint);
            this.batteryCanvas.drawBitmap(this.chargingBitmap, null, this.innerRect, null);
            canvas.drawBitmap(this.batteryBitmap, 0.0F, 0.0F, null);
        }

    }

    /**
     * Stores the value as given; onDraw applies the 4% floor when drawing.
     */
    public final void setBatteryPercentage(int percentage) {
        this.batteryPercentage = percentage;
        this.invalidate();
    }
}
