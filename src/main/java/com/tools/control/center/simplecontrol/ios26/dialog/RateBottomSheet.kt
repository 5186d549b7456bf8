/*
 * Shows a bottom-anchored star-rating dialog that changes its artwork, texts and action button as
 * the star count changes, then sends the user to an e-mail draft or the store page. onStart sizes
 * and places the dialog window, and onViewCreated wires the rating bar and two buttons to the
 * shared binding. The rating listener decides whether the action button is enabled, and the click
 * handler reads the bar's current rating again to choose between the feedback and store paths.
 */
package com.tools.control.center.simplecontrol.ios26.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.tools.control.center.simplecontrol.ios26.util.setDebouncedClickListener
import com.tools.control.center.simplecontrol.ios26.util.setTextColorRes
import com.ixrerex.provider.config.AdManagerProvider
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.databinding.DialogRateUsBinding
import com.ixrerex.provider.utils.putYourActionEvent
import kotlinx.coroutines.launch

class RateBottomSheet : DialogFragment() {
    /**
     * Assigned in onCreateView, so it is only safe to touch from onViewCreated onward.
     */
    private lateinit var binding: DialogRateUsBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRateUsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // onStart can run with no dialog, for example when the fragment is shown as an embedded
        // view, so sizing is skipped.
        val mDialog = dialog ?: return
        mDialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Copying the current attributes keeps the dialog's other window settings. Width is
        // multiplied before dividing so integer math does not truncate early: a setting of 90 on a
        // 1080 px screen gives 90 * 1080 / 100 = 972 px.
        val params = WindowManager.LayoutParams()
        params.copyFrom(mDialog.window?.attributes)
        // Width is a percentage of the screen width
        params.width = resources.getInteger(R.integer.dialog_default_width) * resources.displayMetrics.widthPixels / 100
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.dimAmount = 0.5f
        // With bottom gravity, y lifts the dialog off the bottom edge: 16 dp at density 2.75
        // becomes 44 px.
        params.y = (16 * resources.displayMetrics.density).toInt()
        mDialog.window?.attributes = params
        mDialog.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Ratings are compared as exact floats, so a value matching no branch, such as 4.5, leaves
        // the previous state on screen. Each of 1 to 5 logs a "select" event naming its star
        // count.
        binding.ratingBar.setOnRatingBarChangeListener { _,
                                                         rating,
            _ ->

            if (rating == 5f) {
                context?.let { putYourActionEvent(it, "select","btn_rating_5","rate_us_scr") }
                binding.imState.setImageResource(R.drawable.im_rate_state_4)
                binding.rateFeeling.text = resources.getText(R.string.tv_rate_feeling_4)
                binding.feelingContent.text = resources.getText(R.string.tv_feeling_content_3)
                binding.rateNow.text = resources.getText(R.string.rate_us)
                binding.rateNow.setBackgroundResource(R.drawable.sel_tv_policy)
                binding.rateNow.setTextColorRes(R.color.colorWhite)
                binding.rateNow.isEnabled = true
            } else if (rating == 4f) {
                context?.let { putYourActionEvent(it, "select","btn_rating_4","rate_us_scr") }
                binding.imState.setImageResource(R.drawable.im_rate_state_3)
                binding.rateFeeling.text = resources.getText(R.string.tv_rate_feeling_3)
                binding.feelingContent.text = resources.getText(R.string.tv_feeling_content_3)
                binding.rateNow.text = resources.getText(R.string.rate_us)
                binding.rateNow.setBackgroundResource(R.drawable.sel_tv_policy)
                binding.rateNow.setTextColorRes(R.color.colorWhite)
                binding.rateNow.isEnabled = true
            } else if (rating == 3f) {
                context?.let { putYourActionEvent(it, "select","btn_rating_3","rate_us_scr") }
                binding.imState.setImageResource(R.drawable.im_rate_state_2)
                binding.rateFeeling.text = resources.getText(R.string.tv_rate_feeling_2)
                binding.feelingContent.text = resources.getText(R.string.tv_feeling_content_2)
                binding.rateNow.text = resources.getText(R.string.feedBack)
                binding.rateNow.setBackgroundResource(R.drawable.sel_tv_policy)
                binding.rateNow.setTextColorRes(R.color.colorWhite)
                binding.rateNow.isEnabled = true
            } else if (rating == 2f) {
                context?.let { putYourActionEvent(it, "select","btn_rating_2","rate_us_scr") }
                binding.imState.setImageResource(R.drawable.im_rate_state_2)
                binding.rateFeeling.text = resources.getText(R.string.tv_rate_feeling_2)
                binding.feelingContent.text = resources.getText(R.string.tv_feeling_content_2)
                binding.rateNow.text = resources.getText(R.string.feedBack)
                binding.rateNow.setBackgroundResource(R.drawable.sel_tv_policy)
                binding.rateNow.setTextColorRes(R.color.colorWhite)
                binding.rateNow.isEnabled = true
            } else if (rating == 1f) {
                context?.let { putYourActionEvent(it, "select","btn_rating_1","rate_us_scr") }
                binding.imState.setImageResource(R.drawable.im_rate_state_2)
                binding.rateFeeling.text = resources.getText(R.string.tv_rate_feeling_2)
                binding.feelingContent.text = resources.getText(R.string.tv_feeling_content_2)
                binding.rateNow.text = resources.getText(R.string.feedBack)
                binding.rateNow.setBackgroundResource(R.drawable.sel_tv_policy)
                binding.rateNow.setTextColorRes(R.color.colorWhite)
                binding.rateNow.isEnabled = true
            } else if (rating == 0f) {
                binding.imState.setImageResource(R.drawable.im_rate_state_1)
                binding.rateFeeling.text = resources.getText(R.string.tv_rate_feeling_1)
                binding.feelingContent.text = resources.getText(R.string.tv_feeling_content_1)
                binding.rateNow.text = resources.getText(R.string.rate_us)
                binding.rateNow.setTextColorRes(R.color.contentTertiary)
                binding.rateNow.isEnabled = false
            }


        }
        // Dismissing with state loss allowed avoids a crash if the click lands after the state is
        // saved.
        binding.later.setDebouncedClickListener {
            context?.let { it1 -> putYourActionEvent(it1, "click","btn_maybe_later","rate_us_scr") }
            dismissAllowingStateLoss()
        }
        binding.rateNow.setDebouncedClickListener {

            // Runs on every click of this button, before either branch chooses where to go.
            AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()

            // Low ratings go to e-mail feedback, high ratings to the store page
            if (binding.ratingBar.rating <= 3 && binding.ratingBar.rating > 0) {
                // Only ratings from above 0 up to 3 reach this path. A value such as 3.5 skips
                // both paths and only dismisses at the end.
                context?.let { it1 -> putYourActionEvent(it1, "click","btn_feedback","rate_us_scr") }
                // lifecycleScope runs on the main dispatcher immediately, so this block starts the
                // activity before the dismiss call below runs.
                lifecycleScope.launch {
                    try {
                        val subject = "Feed back for ${context?.getString(R.string.app_name)}"
                        val body = "Please write your opinion in here: "

                        // ACTION_SENDTO with a mailto URI targets mail apps only. Uri.encode
                        // escapes the spaces and colon in the subject and body.
                        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                            data =
                                Uri.parse("mailto:${"feedback@mail.example"}?subject=${Uri.encode(subject)}&body=${Uri.encode(body)}")
                        }
                        // Errors, such as no mail app being installed, are ignored, and the dialog
                        // still closes.
                        startActivity(emailIntent)
                    } catch (_: Exception) {

                    }
                }
                dismissAllowingStateLoss()
                // Returning here keeps the shared dismiss at the end of the handler from running a
                // second time.
                return@setDebouncedClickListener
            }

            // Four and five stars open the app's store listing.
            if (binding.ratingBar.rating >= 4) {
                context?.let { it1 -> putYourActionEvent(it1, "click","btn_rate_us","rate_us_scr") }
                lifecycleScope.launch {
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                "https://play.google.com/store/apps/details?id=com.tools.control.center.simplecontrol.ios26".toUri()
                            )
                        )
                    } catch (e: Exception) {
                        // Reached only when the listing cannot be opened. It tries the store's
                        // developer page instead.
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID".toUri()
                            )
                        )
                    }
                }

            }
            // Reached for ratings of 4 or more and for ratings from above 3 to below 4. In both
            // cases the dialog closes.
            dismissAllowingStateLoss()
        }
    }


}
