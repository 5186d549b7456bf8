/*
 * Draws the same bottom-up rounded fill as CustomView, but with a fixed translucent white level
 * over a translucent black background. The background becomes transparent when the liquid glass
 * preference is set. The radius defaults to a quarter of the screen width, or of half the screen
 * width on tablets, and setRa changes it.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress;

import android.content.Context;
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

import com.tools.control.center.simplecontrol.ios26.R;

public final class CustomViewBig extends View {

    public final Paint paint;
    public float ra;
    public final PorterDuffXfermode pCut = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    public int progress = 40;
    public final Rect rPro = new Rect();
    public Canvas c;
    public Bitmap bm;
    /**
     * The constructor overwrites this value after it reads the preference.
     */
    public int bgColor = Color.parseColor("#99000000");
    public RectF rectF;

    public CustomViewBig(Context context) {
        super(context);
        int widthScreen = context.getResources().getBoolean(R.bool.is_tablet) ? context.getResources().getDisplayMetrics().widthPixels / 2 : context.getResources().getDisplayMetrics().widthPixels;
        // A 1600 px tablet uses 800 px, giving 800 * 45 / 180 = 200 px.
        float defaultCorner = widthScreen * 45.0F / 180.0F;
        this.ra = defaultCorner;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.bgColor = getEnableLiquidGlass() ? Color.TRANSPARENT: Color.parseColor("#99000000");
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
        // Rebuild the off-screen buffer on first draw or when the width or height changed
        if (rectF == null || (bm != null && (bm.getHeight() != getHeight() || bm.getWidth() != getWidth()))) {
            setPivotX((float) getWidth() / 2);
            setPivotY((float) getHeight() / 2);
            rectF = new RectF(0, 0, getWidth(), getHeight());
            // createBitmap needs a laid-out view with nonzero width and height.
            bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(bm);
            paint.setColor(Color.BLACK);
            c.drawRoundRect(rectF, ra, ra, paint);
        }
        // Clearing and then redrawing the white mask resets the bitmap on every frame; SRC_IN left
        // on the paint from the last frame is why the xfermode is dropped before the mask is
        // drawn.
        c.drawColor(0, PorterDuff.Mode.CLEAR);
        paint.setXfermode(null);
        paint.setColor(Color.WHITE);
        c.drawRoundRect(rectF, ra, ra, paint);
        // Progress 100 gives 0 and fills the whole shape, while progress 0 gives the full height
        // and leaves only the background.
        int progressHeight = (int) ((float) getHeight() * (1f - ((float) progress / 100)));
        paint.setXfermode(pCut);
        paint.setColor(Color.parseColor("#e0ffffff"));
        rPro.set(0, progressHeight, getWidth(), getHeight());
        c.drawRect(rPro, paint);
        paint.setColor(bgColor);
        rPro.set(0, 0, getWidth(), progressHeight);
        c.drawRect(rPro, paint);
        canvas.drawBitmap(this.bm, 0f, 0f, null);
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public final void setRa(float ra) {
        this.ra = ra;
        invalidate();
    }
}
