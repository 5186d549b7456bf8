/*
 * A large slider control that sizes itself to the full display width, or half of it on tablets. It
 * hosts a CustomViewBig that holds the slider value, and routes touches through OnTouchProgress.
 * Each value written through setProgress is also mirrored into an optional BaseViewStatus icon.
 * When an optional BrightnessProgressLink is set, the value is handed to the control center's
 * brightness view when this view detaches. A long click opens the big brightness or big volume
 * panel, depending on the kind of status icon attached.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.tools.control.center.simplecontrol.ios26.controller.ConnectClickActions;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.controlcenter.ViewControlCenter;
import com.tools.control.center.simplecontrol.ios26.controlcenter.BrightnessProgressLink;
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.BaseViewControl;
import com.tools.control.center.simplecontrol.ios26.listener.OnProgressChangeBig;
import com.fenneria.liquidglass.LiquidGlassViewConfig;

import com.tools.control.center.simplecontrol.ios26.util.UiHelpersKt;

public final class ViewProgressBig extends BaseViewControl {
    public final CustomViewBig progressBig;
    public OnProgressChangeBig onProgressChange;
    public BaseViewStatus baseViewStatus;
    public BrightnessProgressLink iUpdateProgress;
    /**
     * Only stored and returned by its accessors here.
     */
    public int progressStart;

    public final int getProgressStart() {
        return progressStart;
    }

    public final void setProgressStart(int progressStart) {
        this.progressStart = progressStart;
    }

    public ViewProgressBig(@NonNull Context context) {
        // The width chosen here matches the rule ViewStatusBright uses: half the display width
        // when R.bool.is_tablet is true, so a 1600 px wide tablet gives 800.
        super(
                context,
                context.getResources().getBoolean(R.bool.is_tablet)
                        ? context.getResources().getDisplayMetrics().widthPixels / 2
                        : context.getResources().getDisplayMetrics().widthPixels,
                Color.parseColor("#99000000")
        );
        setBackgroundColor(Color.TRANSPARENT);

        CustomViewBig customViewBig = new CustomViewBig(context);
        progressBig = customViewBig;
        // The slider fills this control, so getProgress and setProgress simply delegate to it.
        addView(customViewBig, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOnTouchListener(
                new OnTouchProgress(context, new ConnectClickActions(this, 15))
        );
    }

    //LIQUID GLASS
    @NonNull
    @Override
    public final LiquidGlassViewConfig defaultLiquidGlassConfig() {
        return UiHelpersKt.liquidGlassConfigViewWithRadius(90, getContext());
    }


    public final int getProgress() {
        return progressBig.getProgress();
    }

    public final void setProgress(int progress) {
        progressBig.setProgress(progress);
        // The status icon is optional, so without setBaseViewStatusOut only the slider itself
        // changes.
        BaseViewStatus status = this.baseViewStatus;
        if (status != null) {
            status.setProgress(progress);
        }

    }

    public final CustomViewBig getProgressBig() {
        return this.progressBig;
    }

    public final void setOnProgressChange(OnProgressChangeBig onProgressChange) {
        this.onProgressChange = onProgressChange;
    }

    @Override
    public final void onDetachedFromWindow() {
        // When a BrightnessProgressLink is set, the last slider value is copied to the brightness
        // view before detaching.
        BrightnessProgressLink updateProgress = this.iUpdateProgress;
        if (updateProgress != null) {
            int progress = this.getProgress();
            // Passes the current slider value, read through getProgress, to the control center's
            // brightness view.
            updateProgress.viewControlCenter.getMViewBright().setProgress(progress);
        }

        // The value is copied before the superclass detaches.
        super.onDetachedFromWindow();
    }

    public final void setBaseViewStatusOut(BaseViewStatus baseViewStatus) {
        this.baseViewStatus = baseViewStatus;
    }

    public final void setRa(float ra) {
        this.progressBig.setRa(ra);
    }

    /**
     * Returns false, leaving the long click unhandled, when no status icon or control center is
     * available. Otherwise it returns true after opening a panel.
     */
    @Override
    public final boolean onLongClick(ViewControlCenter viewControlCenter) {
        if (this.baseViewStatus == null) {
            return false;
        } else if (viewControlCenter == null) {
            return false;
        } else {
            BaseViewStatus status = this.baseViewStatus;
            // Only a ViewStatusBright icon selects the brightness panel. Every other
            // BaseViewStatus subclass falls through to the volume panel.
            if (status instanceof ViewStatusBright) {
                viewControlCenter.showBigBright();
            } else {
                viewControlCenter.showBigVolume();
            }

            return true;
        }
    }
}
