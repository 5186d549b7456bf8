/*
 * Draws a slider on a canvas: a rounded track, a filled part up to the progress in modes other
 * than 2, and a round thumb styled by seekBarMode. Dragging converts the touch x into
 * currentProgress and redraws. On release, the value is passed through the listener chain, a
 * LayoutSeeBar whose SeekBarResult is a CustomPositionView. The layout's view id then selects
 * whether the value becomes an alpha, a height, a width or a vertical position. Each result is
 * written to shared preferences and then applied to the position view or sent to a service.
 * isTouched makes setCurrentProgress a no-op during a drag, and the scroll view gets
 * setTouchDis(false) on press and setTouchDis(true) on release or cancel.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.listener.SeekBarResult;

import com.ixrerex.provider.utils.UtilsKt;

public final class ViewSeekbar extends View {
    public final Context context;
    public final Paint paint;
    /**
     * Defaults to 100 and is the progress scale for both drawing and touch mapping;
     * currentProgress starts halfway at 50.
     */
    public long maxProgress;
    public long currentProgress;
    /**
     * Becomes true on the first move or on release and false after release or cancel. While it is
     * true, outside progress updates are ignored and mode 0 draws an enlarged thumb. Between press
     * and the first move it is still false.
     */
    public boolean isTouched;
    public CustomScrollView customScrollView;
    /**
     * Drawing style. Mode 0 has no side inset and a plain thumb. Mode 1 has an inset, a fill that
     * stops short, and a white shadowed thumb. Mode 2 has a gradient track, no fill, and a thumb
     * in seekBarColor.
     */
    public int seekBarMode;
    public int seekBarColor;
    public ViewSeekbar$OnSeekBarChange onSeekBarChangeListener;
    /**
     * Cached; onDraw builds it only when it is null, and setSeekBarColor rebuilds it only when the
     * view already has a width.
     */
    public LinearGradient colorGradient;

    public ViewSeekbar(Context context) {
        super(context);

        this.context = context;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.maxProgress = 100L;
        this.currentProgress = 50L;

    }

    public final long getMaxProgress() {
        return this.maxProgress;
    }

    public final long getCurrentProgress() {
        return this.currentProgress;
    }

    @Override
    public final void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (this.context == null) return;

        int screenWidth;
        // On tablets every size below is based on half the display width.
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
        } else {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }


        // Example on a 1080 px phone: modes 1 and 2 inset the track by 33.48 px on each side and
        // mode 0 by 0. The track is 11.88 px thick and uses that value as its corner radius.
        float paddingSeekbar = (seekBarMode != 0) ? screenWidth * 3.1f / 100 : 0;
        // Khởi tạo độ dày của thanh kéo
        float sizeCanvas = screenWidth * 1.1f / 100;

        // Xóa bóng đổ trước khi vẽ
        this.paint.clearShadowLayer();

        // Vẽ thanh kéo với gradient màu hoặc màu giống với iOS
        if (seekBarMode != 2) {
            // Chế độ 0 và 1: Thiết lập màu sắc
            this.paint.setColor(Color.parseColor("#33787880"));
        } else {
            // Chế độ 2: Thiết lập gradient màu nếu chưa có
            if (colorGradient == null) {
                // Runs from transparent at x 0 to seekBarColor at the right edge, clamped beyond.
                colorGradient = new LinearGradient(
                        0, 0, this.getWidth(), 0, Color.TRANSPARENT, this.seekBarColor, Shader.TileMode.CLAMP
                );
            }
            this.paint.setShader(colorGradient);
        }

        // Vẽ thanh kéo
        canvas.drawRoundRect(paddingSeekbar,
                (this.getHeight() - sizeCanvas) / 2,
                (this.getWidth() - paddingSeekbar),
                (this.getHeight() + sizeCanvas) / 2,
                sizeCanvas,
                sizeCanvas,
                this.paint);

        // Đặt lại shader và màu sắc cho paint
        this.paint.setShader(null);
        this.paint.setColor(Color.parseColor("#4C4BC3"));

        // Maps progress to pixels and clamps it to the range from twice the inset to the width
        // minus the inset. Example: width 600, progress 50 of 100 gives 300; with a 33.48 px inset
        // the allowed range is 66.96 to 566.52.
        float progress = (float) this.getWidth() * (float) this.currentProgress / (float) this.maxProgress;

        // Xác định vị trí progress, đảm bảo nó không nằm ngoài phạm vi
        if (progress < paddingSeekbar * 2) {
            progress = paddingSeekbar * 2;
        } else if (progress > this.getWidth() - paddingSeekbar) {
            progress = this.getWidth() - paddingSeekbar;
        }

        // Vẽ phần hiện tại của thanh kéo (màu giống iOS)
        if (seekBarMode != 2) {
            // Mode 1 ends the fill half an inset before the thumb centre, for example at 300 -
            // 16.74 = 283.26.
            float scalePadding = seekBarMode == 1 ? paddingSeekbar / 2 : 0;
            canvas.drawRoundRect(paddingSeekbar,
                    (this.getHeight() - sizeCanvas) / 2,
                    (progress - scalePadding),
                    (this.getHeight() + sizeCanvas) / 2,
                    sizeCanvas,
                    sizeCanvas,
                    this.paint);
        }

        // Vẽ nút kéo với màu giống iOS
        if (seekBarMode == 0) {
            // The enlarged size uses the full display width even on tablets. The clamp keeps the
            // thumb, whose radius is size / 1.5, inside the view; at 1080 px a touched thumb is
            // 33.48 px, giving a radius of 22.32.
            if (isTouched) {
                sizeCanvas = getContext().getResources().getDisplayMetrics().widthPixels * 3.1f / 100;
            }

            if (progress < sizeCanvas) {
                progress = sizeCanvas;
            } else if (progress > this.getWidth() - sizeCanvas) {
                progress = this.getWidth() - sizeCanvas;
            }
        } else {
            // Giống iOS: Vẽ nút kéo trắng hoặc với bóng đổ
            if (seekBarMode == 1) {
                this.paint.setColor(Color.WHITE);
            } else {
                this.paint.setColor(this.seekBarColor);
            }
            // The shadow stays on the paint until clearShadowLayer at the top of the next draw,
            // which keeps it off the track.
            this.paint.setShadowLayer(sizeCanvas * 2, 0, 0, Color.parseColor("#30000000"));

            // Example for mode 1 at 1080 px with width 600: padding = 33.48 + 23.76 = 57.24. The
            // cap is 600 - 57.24 - 23.76 = 519, and the thumb radius becomes 57.24 / 1.5 = 38.16.
            float padding = paddingSeekbar + sizeCanvas * 2;

            // Đảm bảo nút kéo không vượt ra ngoài phạm vi
            if (progress >= padding && progress > this.getWidth() - padding - (sizeCanvas * 2)) {
                progress = this.getWidth() - padding - (sizeCanvas * 2);
            }

            sizeCanvas = padding;
        }

        // Vẽ nút kéo tại vị trí progress
        canvas.drawCircle(progress, this.getHeight() / 2.0f, sizeCanvas / 1.5f, this.paint);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.customScrollView != null) {
                    this.customScrollView.setTouchDis(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.isTouched) {
                    this.isTouched = true;
                }
                // Example: x 150 on a 600 px view with max 100 gives 25. Dragging past either edge
                // pins the value to 0 or the max.
                this.currentProgress = (int) (event.getX() * this.maxProgress / this.getWidth());
                if (this.currentProgress < 0L) {
                    this.currentProgress = 0L;
                } else if (this.currentProgress > this.maxProgress) {
                    this.currentProgress = this.maxProgress;
                }

                this.invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // No release comes: the scroll view scrolls again and outside updates apply again.
                if (this.customScrollView != null) {
                    this.customScrollView.setTouchDis(true);
                }
                this.isTouched = false;
                break;
            case MotionEvent.ACTION_UP:
                if (this.customScrollView != null) {
                    this.customScrollView.setTouchDis(true);
                }

                // Setting the flag here also blocks setCurrentProgress while the value is being
                // saved; it is cleared at the end of this case.
                if (!this.isTouched) {
                    this.isTouched = true;
                }

                this.currentProgress = (int) (event.getX() * this.maxProgress / this.getWidth());
                if (this.currentProgress < 0L) {
                    this.currentProgress = 0L;
                } else if (this.currentProgress > this.maxProgress) {
                    this.currentProgress = this.maxProgress;
                }

                this.invalidate();
                // Lưu giá trị mới vào cài đặt theo loại thanh kéo
                if (this.onSeekBarChangeListener != null) {

                    // The casts require the listener to be a LayoutSeeBar and its result listener
                    // to be a CustomPositionView; anything else throws ClassCastException.
                    LayoutSeeBar customSeekBarLay = (LayoutSeeBar) onSeekBarChangeListener;
                    SeekBarResult listener = customSeekBarLay.seekBarChangeListener;
                    if (listener != null) {
                        int result1Int = (int) customSeekBarLay.customSeekbar.getCurrentProgress();
                        CustomPositionView selectPositionView = (CustomPositionView) listener;
                        int screenWidth = selectPositionView.getContext().getResources().getDisplayMetrics().widthPixels;
                        int heightWithPadding = screenWidth / 25;
                        int widthWithPadding = screenWidth / 70;
                        // The layout's view id is compared with string resource ids to choose the
                        // setting; an id that matches none stores nothing.
                        int id = customSeekBarLay.getId();

                        if (id == R.string.alpha) {

                            // Converts a percentage to 0..255. Example: 50 gives 128, and 100
                            // gives 256, which is clamped to 255. Only the alpha of currentColor
                            // changes; its red, green and blue are kept.
                            int alpha = result1Int * 256 / 100;
                            alpha = alpha < 0 ? 0 : (alpha > 255 ? 255 : alpha);

                            SharedPreferences sharedPreferences = selectPositionView.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
                            if (sharedPreferences != null) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();

                                editor.putInt("alpha_notification", alpha);
                                editor.apply();
                            }

                            selectPositionView.currentColor = Color.argb(alpha, Color.red(selectPositionView.currentColor), Color.green(selectPositionView.currentColor), Color.blue(selectPositionView.currentColor));
                            selectPositionView.updateColor();

                            UtilsKt.putYourActionEvent(selectPositionView.getContext(), "swipe", "swipe_scale_alpha", "drawer_position_scr");

                        } else if (id == R.string.height) {

                            // Example at 1080 px: scale 64 and start 15 (1080 / 70 truncated). A
                            // value of 50 gives 32 + 15 = 47, and results stay within 15..79.
                            int scale = screenWidth * 6 / 100;
                            int startScale = widthWithPadding;
                            int result = (result1Int * scale / 100) + startScale;
                            int endScale = startScale + scale;
                            result = (result >= startScale) ? (result <= endScale ? result : endScale) : startScale;

                            SharedPreferences sharedPreferences = selectPositionView.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
                            if (sharedPreferences != null) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();

                                editor.putInt("height_notification", result);
                                editor.apply();
                            }

                            // SharedPreferences.apply updates the in-memory values at once, so the
                            // service started after it can read the new height in this process.
                            selectPositionView.getContext().startService(selectPositionView.createNotificationIntent(10));

                            UtilsKt.putYourActionEvent(selectPositionView.getContext(), "swipe", "swipe_scale_height", "drawer_position_scr");

                        } else if (id == R.string.width) {
                            // Example at 1080 px: scale 486 and start 43. A value of 50 gives 243
                            // + 43 = 286, and results stay within 43..529.
                            int scale = screenWidth * 45 / 100;
                            int heightScale = heightWithPadding;
                            int result = (result1Int * scale / 100) + heightScale;
                            int endScale = heightScale + scale;
                            result = (result >= heightScale) ? (result <= endScale ? result : endScale) : heightScale;

                            SharedPreferences sharedPreferences = selectPositionView.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
                            if (sharedPreferences != null) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();

                                editor.putInt("width_notification", result);
                                editor.apply();
                            }

                            selectPositionView.getContext().startService(selectPositionView.createNotificationIntent(10));

                            UtilsKt.putYourActionEvent(selectPositionView.getContext(), "swipe", "swipe_scale_width", "drawer_position_scr");

                        } else if (id == R.string.pos_vertical) {

                            SharedPreferences sharedPreferences = selectPositionView.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
                            if (sharedPreferences != null) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();

                                // The raw 0..max progress is stored unscaled, and this branch logs
                                // no event.
                                editor.putInt("position_with_vertical", result1Int);
                                editor.apply();
                            }

                            selectPositionView.getContext().startService(selectPositionView.createNotificationIntent(18));


                        }
                    }
                }

                this.isTouched = false;
        }

        // Returning true for every action keeps the move and release events of the gesture coming
        // to this view.
        return true;
    }

    public final void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
        this.invalidate();
    }

    public final void setCurrentProgress(long currentProgress) {
        // Ignored mid-drag so outside updates do not move the thumb away from the finger.
        if (!this.isTouched) {

            this.currentProgress = currentProgress;
            this.invalidate();
        }
    }

    public final void setCustomScrollView(CustomScrollView scrollview) {

        this.customScrollView = scrollview;
    }

    public final void setOnSeekBarChangeListener(ViewSeekbar$OnSeekBarChange listener) {

        this.onSeekBarChangeListener = listener;
    }

    public final void setSeekBarColor(int color) {
        this.seekBarColor = color;

        // Before layout the width is 0, and onDraw then builds the gradient once it is needed.
        if (this.getWidth() > 0) {
            this.colorGradient = new LinearGradient(
                    0, 0, this.getWidth(), 0, Color.TRANSPARENT, this.seekBarColor, Shader.TileMode.CLAMP
            );
        }

        this.invalidate();
    }
}
