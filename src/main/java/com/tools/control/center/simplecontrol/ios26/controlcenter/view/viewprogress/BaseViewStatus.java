/*
 * Abstract base for progress views that keeps a progress value capped at 100, a shared fill paint
 * for subclasses to draw with, and a short pulse animation. Setting progress redraws the view, and
 * reaching 100 plays the pulse, which scales the view from 1 to 1.17 and back.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.tools.control.center.simplecontrol.ios26.R;

public abstract class BaseViewStatus extends View {

    /**
     * One ObjectAnimator scales both axes; with repeat count 1 in REVERSE mode it runs 200 ms up
     * and 200 ms back, 400 ms in all, and ends at scale 1.
     */
    public final AnimatorSet animationSet;
    public final Paint paint;
    public int progress;

    public BaseViewStatus(Context context) {
        super(context);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.17f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.17f));
        animator.setDuration(200);
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new DecelerateInterpolator());

        animationSet = new AnimatorSet();
        animationSet.play(animator);

        boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        // Tablets size from half the screen width, so a 2000 px tablet gets the same stroke as a
        // 1000 px phone.
        int widthScreen = isTablet ? context.getResources().getDisplayMetrics().widthPixels / 2 : context.getResources().getDisplayMetrics().widthPixels;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // A 1080 px phone gets 1080 / 200 = 5.4 px.
        paint.setStrokeWidth(widthScreen / 200f);
        paint.setColor(Color.parseColor("#e0aaaaaa"));
    }

    public final Paint getPaint() {
        return paint;
    }

    public final int getProgress() {
        return this.progress;
    }

    public void setColor(int color) {
        this.paint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        // The change check compares against the raw argument, so passing 150 while already at 100
        // still gets through, stores 100 again and can restart the pulse; values below 0 are
        // stored unchanged.
        if (this.progress != progress) {
            this.progress = Math.min(progress, 100);
            invalidate();
            // The pulse starts only on landing at 100 and is not restarted while it is still
            // running.
            if (this.progress == 100 && !animationSet.isRunning()) {
                animationSet.start();
            }
        }
    }
}
