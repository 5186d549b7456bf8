/*
 * Draws a rounded rectangle filled from the bottom up to the current percentage, with a progress
 * color below the level and a background color above it. Each onDraw paints into an off-screen
 * bitmap sized to the view: first a white rounded mask, then two rectangles in SRC_IN mode so they
 * appear only inside the mask. The finished bitmap is then copied onto the view's canvas. The
 * background becomes transparent when the liquid glass preference is on.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public final class CustomView extends View {

    public final int bgColor;
    public Canvas offScreenCanvas;
    public Bitmap bitmap;
    public final Paint paint;
    public float cornerRadius;
    public final int progressColor;
    /**
     * SRC_IN keeps source pixels only where the bitmap already has coverage, which clips the
     * rectangles to the rounded shape.
     */
    public final PorterDuffXfermode porterDuffOvermodest = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    public int progress = 40;
    public final Rect progressRect = new Rect();
    public RectF rectF;

    public CustomView(ContextWrapper context, int widthDefault, int progressColor, int bgColor) {
        super(context);
        // The preference is read once here, so toggling it later does not change an existing view.
        this.bgColor = getEnableLiquidGlass() ? Color.TRANSPARENT : bgColor;
        // A widthDefault of 0 falls back to the screen width; the default radius is a quarter of
        // that width, e.g. 1080 px gives 270 px.
        int widthScreen =  widthDefault == 0 ? context.getResources().getDisplayMetrics().widthPixels : widthDefault;
        float defaultCorner = widthScreen * 45.0F / 180.0F;
        this.progressColor = progressColor;
        this.cornerRadius = defaultCorner;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
    }

    private final boolean getEnableLiquidGlass() {
        SharedPreferences preferences = getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getBoolean("enable_liquid_glass", false);
        }
        return false;
    }

    public final int getProgress() {
        return this.progress;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The buffer is rebuilt on first draw or when the width or height changes.
        // Bitmap.createBitmap throws if the width or height is 0, so this
        // must not run before layout.
        if (rectF == null || bitmap == null || bitmap.getHeight() != getHeight() || bitmap.getWidth() != getWidth()) {
            // The pivot is set to the center so any scale applied to this view grows around its
            // middle.
            setPivotX((float) getWidth() / 2);
            setPivotY((float) getHeight() / 2);
            rectF = new RectF(0, 0, getWidth(), getHeight());
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            offScreenCanvas = new Canvas(bitmap);
            paint.setColor(Color.BLACK);
            if (offScreenCanvas != null) {
                offScreenCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            }
        }
        if (offScreenCanvas != null) {
            offScreenCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        // The paint still carries SRC_IN from the previous frame, and SRC_IN on the just-cleared
        // bitmap would draw nothing, so the mask needs the xfermode removed.
        paint.setXfermode(null);
        paint.setColor(Color.WHITE);
        if (offScreenCanvas != null) {
            offScreenCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
        // Top edge of the filled part: height 200 and progress 40 give 200 * (1 - 0.4) = 120, so
        // rows 120 to 200 take the progress color.
        int progressHeight = (int) ((float) getHeight() * (1f - ((float) progress / 100)));

        paint.setXfermode(porterDuffOvermodest);
        paint.setColor(progressColor);
        progressRect.set(0, progressHeight, getWidth(), getHeight());
        if (offScreenCanvas != null) {
            offScreenCanvas.drawRect(progressRect, paint);
        }
        paint.setColor(bgColor);
        progressRect.set(0, 0, getWidth(), progressHeight);
        if (offScreenCanvas != null) {
            offScreenCanvas.drawRect(progressRect, paint);
        }
        canvas.drawBitmap(this.bitmap, 0f, 0f, null);
    }

    /**
     * The mask is redrawn on every frame, so the new radius shows on the next draw without
     * rebuilding the bitmap.
     */
    public final void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
