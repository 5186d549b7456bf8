/*
 * Draws a rounded control-center tile that opens a screen-recording app when tapped and then
 * reports through an optional ControlResult. The corner radius and text size scale from a height
 * equal to 35% of widthView, while the text margins scale from the screen width. The background is
 * a two-layer TransitionDrawable from colorBg to translucent white. The secondary constructor
 * fills in the width and colour for callers that have only a Context.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.TransitionDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.ixrerex.provider.config.AdManagerProvider
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.listener.ControlResult
import com.tools.control.center.simplecontrol.ios26.util.findAndStartRecorderApp

class ViewScreenRecord(
    context: Context,
    widthView: Int,
    colorBg: Int
) : ViewOneChange(context, widthView, colorBg) {
    val tvCount: TextView

    private var mControlResult: ControlResult? = null

    init {
        // For example, widthView 1080 gives heightBg 378, a corner radius of 378*42/150 ≈ 105.8 px
        // and a text size of 378*4/22 ≈ 68.7 px.
        val heightBg = (widthView * 35 / 100).toFloat()
        val bgFull = GradientDrawable()
        bgFull.shape = GradientDrawable.RECTANGLE
        bgFull.cornerRadius = heightBg * 42f / 150f
        bgFull.setColor(colorBg)
        val borderDrawable = GradientDrawable()
        borderDrawable.shape = GradientDrawable.RECTANGLE
        borderDrawable.cornerRadius = heightBg * 42f / 150f
        borderDrawable.setColor(Color.parseColor("#c3ffffff"))
        // Layer 0 shows colorBg, and running the transition fades to the white layer. Both layers
        // share the same radius, so the shape stays fixed.
        background = TransitionDrawable(arrayOf<Drawable>(bgFull, borderDrawable))
        tvCount = TextView(context)
        tvCount.typeface = ResourcesCompat.getFont(context, R.font.sfpro_regular)
        tvCount.gravity = Gravity.CENTER
        tvCount.setTextColor(Color.WHITE)
        tvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, heightBg * 4 / 22)
        // Set to 4.4% of the screen width in pixels and used on all four sides; for example, 1080
        // gives 47 after truncation.
        val dp8 = (context.resources.displayMetrics.widthPixels * 4.4f / 100).toInt()
        val tvCountParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        tvCountParams.setMargins(dp8, dp8, dp8, dp8)
        addView(tvCount, tvCountParams)
        val animationOut = ObjectAnimator.ofPropertyValuesHolder(
            tvCount,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        )
        animationOut.apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = DecelerateInterpolator()
        }
        val animatorSet = AnimatorSet()
        animatorSet.play(animationOut)
    }

    /**
     * Tablets use half the screen width, and the default colour is black at alpha 0x99.
     */
    constructor(context: Context) : this(
        context,
        if (context.resources.getBoolean(R.bool.is_tablet)) {
            context.resources.displayMetrics.widthPixels / 2
        } else {
            context.resources.displayMetrics.widthPixels
        },
        Color.parseColor("#99000000")
    )

    override fun onClick() {
        // Called before the recorder app is started, so the one-time disable is already in place
        // when the launch happens.
        AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
        context.findAndStartRecorderApp()
        // With no listener set, the tap still launches the recorder, but no onGone is reported.
        mControlResult?.onGone()
    }

    /**
     * Replaces any earlier listener; null is accepted.
     */
    fun setControlResult(mControlResult: ControlResult?) {
        this.mControlResult = mControlResult
    }
}
