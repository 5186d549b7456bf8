/*
 * A ConstraintLayout holding two tooltip containers that listenerView shows or hides from two
 * saved flags, add_tooltip_first and add_tooltip_second. The containers, the touch-result callback
 * and the night shift result are public fields with no value until set from outside, and
 * listenerView changes only container visibility.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tools.control.center.simplecontrol.ios26.controlcenter.view.nightshift.ViewNightShift;
import com.tools.control.center.simplecontrol.ios26.controller.OnSwipeTooltipListener$OnTouchResult;

public final class Preview extends ConstraintLayout {
    /**
     * Either container may be null; listenerView checks each before use.
     */
    public ConstraintLayout mContainer1;
    public ConstraintLayout mContainer2;

    public OnSwipeTooltipListener$OnTouchResult mTouchResult;

    public final OnSwipeTooltipListener$OnTouchResult getMTouchResult() {
        return mTouchResult;
    }

    public final void setMTouchResult(OnSwipeTooltipListener$OnTouchResult onTouchResult) {
        mTouchResult = onTouchResult;
    }


    public ViewNightShift.NightShiftResult goneTooltip;

    // Shows the first tooltip until it has been added, then the second one until that has been added too
    public final void listenerView(Context context) {
        View view;
        int container2Visibility = View.VISIBLE;
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedpreferences", 0);
        // A missing preferences object counts as the first flag being false, which shows container
        // 1 and hides container 2.
        if (sharedPreferences != null ? !sharedPreferences.getBoolean("add_tooltip_first", false) : true) {
            ConstraintLayout constraintLayout = this.mContainer1;
            if (constraintLayout != null) {
                constraintLayout.setVisibility(View.VISIBLE);
            }
            container2Visibility = View.GONE;
            view = this.mContainer2;
            // A null mContainer2 stops here after container 1 has already been made visible.
            if (view == null) {
                return;
            }
        } else {
            SharedPreferences sharedPreferences2 = context.getSharedPreferences("sharedpreferences", 0);
            // With add_tooltip_second already true the method returns without touching either
            // container, so both keep their current visibility.
            if (!(sharedPreferences2 != null ? !sharedPreferences2.getBoolean("add_tooltip_second", false) : true)) {
                return;
            }
            SharedPreferences sharedPreferences3 = context.getSharedPreferences("sharedpreferences", 0);
            if (!(sharedPreferences3 != null ? sharedPreferences3.getBoolean("add_tooltip_first", false) : false)) {
                return;
            }
            // After the first tooltip is added, container 1 is hidden and container 2 is shown.
            ConstraintLayout constraintLayout2 = this.mContainer1;
            if (constraintLayout2 != null) {
                constraintLayout2.setVisibility(View.GONE);
            }
            view = this.mContainer2;
            if (view == null) {
                return;
            }
        }
        // In the first branch this hides container 2; in the second it shows it.
        view.setVisibility(container2Visibility);
    }

    public Preview(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }
}
