/*
 * A two-state switch drawn from two stacked images, an off image under an on image, each filling
 * the layout, that cross-fade over 100 ms whenever the state is set. setChecked(Boolean) applies a
 * given state and setChecked() flips the current one. Both run the same fade, pin each image's
 * visibility when the fade ends, and then report the new state to the CheckedChange listener, if
 * one is registered. The listener is called right after the fade starts, not after it finishes.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import com.tools.control.center.simplecontrol.ios26.R

class CustomSwitch(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs, 0) {
    /**
     * Current state, exposed as a plain field. Writing it directly changes neither image nor calls
     * the listener.
     */
    @JvmField
    var isChecked: Boolean
    private var listener: CheckedChange? = null
    private val switchOn: ImageView = ImageView(context)
    private val switchOff: ImageView = ImageView(context)

    init {
        isChecked = false
        switchOn.setImageResource(R.drawable.switch_on)
        switchOff.setImageResource(R.drawable.switch_off)
        addView(switchOff, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added last, so switchOn draws above switchOff. Both fill the
        // switch.
        addView(switchOn, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Hiding the on image at start makes the view match the initial unchecked state.
        switchOn.visibility = INVISIBLE
    }

    /**
     * Animates and notifies even when the requested state equals the current one.
     */
    fun setChecked(checked: Boolean) {
        isChecked = checked
        if (isChecked) {
            val set1 = AnimatorSet()
            set1.setDuration(100)
            set1.interpolator = LinearInterpolator()
            // On the first switch to on, switchOn is still INVISIBLE while its alpha rises. Only
            // switchOff's fade-out shows, and switchOn appears when onAnimationEnd runs.
            val anim1 = ObjectAnimator.ofFloat(switchOn, "alpha", 0.0f, 1.0f)
            val anim2 = ObjectAnimator.ofFloat(switchOff, "alpha", 1.0f, 0.0f)
            set1.playTogether(anim1, anim2)
            set1.addListener(object : AnimatorListenerAdapter() {
                // Once the fade ends, visibility is set to match the final alpha values, so only
                // one image stays drawable.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    switchOn.visibility = VISIBLE
                    switchOff.visibility = INVISIBLE
                }
            })
            set1.start()
        } else {
            val set0 = AnimatorSet()
            set0.setDuration(100)
            set0.interpolator = LinearInterpolator()
            val anim1 = ObjectAnimator.ofFloat(switchOn, "alpha", 1.0f, 0.0f)
            val anim2 = ObjectAnimator.ofFloat(switchOff, "alpha", 0.0f, 1.0f)
            set0.playTogether(anim1, anim2)
            set0.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    switchOn.visibility = INVISIBLE
                    switchOff.visibility = VISIBLE
                }
            })
            set0.start()
        }
        // This runs straight after start(), so the callback sees the new state while the 100 ms
        // fade is still running.
        if (listener != null) {
            listener!!.onCheckedChanged(isChecked)
        }
    }

    /**
     * Flips the state and animates toward it. For example, if isChecked is false it becomes true,
     * the on image fades in, and the listener receives true.
     */
    fun setChecked() {
        isChecked = !isChecked
        if (isChecked) {
            val set1 = AnimatorSet()
            set1.setDuration(100)
            set1.interpolator = LinearInterpolator()
            val anim1 = ObjectAnimator.ofFloat(switchOn, "alpha", 0.0f, 1.0f)
            val anim2 = ObjectAnimator.ofFloat(switchOff, "alpha", 1.0f, 0.0f)
            set1.playTogether(anim1, anim2)
            set1.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    switchOn.visibility = VISIBLE
                    switchOff.visibility = INVISIBLE
                }
            })
            set1.start()
        } else {
            val set0 = AnimatorSet()
            set0.setDuration(100)
            set0.interpolator = LinearInterpolator()
            val anim1 = ObjectAnimator.ofFloat(switchOn, "alpha", 1.0f, 0.0f)
            val anim2 = ObjectAnimator.ofFloat(switchOff, "alpha", 0.0f, 1.0f)
            set0.playTogether(anim1, anim2)
            set0.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    switchOn.visibility = INVISIBLE
                    switchOff.visibility = VISIBLE
                }
            })
            set0.start()
        }
        if (listener != null) {
            listener!!.onCheckedChanged(isChecked)
        }
    }

    /**
     * Passing null clears the listener, so later state changes notify no one.
     */
    fun setOnCheckedChange(changed: CheckedChange?) {
        listener = changed
    }

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface CheckedChange {
        fun onCheckedChanged(checked: Boolean)
    }
}
