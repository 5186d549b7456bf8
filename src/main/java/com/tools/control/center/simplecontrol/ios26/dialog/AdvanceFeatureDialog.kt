/*
 * Shows a bottom sheet that offers a pro action and, when allowed, a basic action. Each action
 * calls a caller-set callback and then closes the sheet. onCreateView inflates the layout, checks
 * the required child views one by one and stores four of them in the binding. onViewCreated then
 * reads the fragment arguments, fills the text, wires the click listeners and decides whether the
 * basic action is shown. The callbacks are plain properties, so an unset one is skipped and its
 * tap only dismisses the sheet.
 */
package com.tools.control.center.simplecontrol.ios26.dialog

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrerex.provider.config.AdManagerProvider
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.databinding.DialogAdvanceFeatureBinding

class AdvanceFeatureDialog : BottomSheetDialogFragment() {
    private lateinit var binding: DialogAdvanceFeatureBinding
    var onAdvanceClick: (() -> Unit)? = null
    var onBasicClick: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // The view is inflated without attaching it to the container, and the root must be a
        // ConstraintLayout because it is later cast and returned as one.
        val root = inflater.inflate(R.layout.dialog_advance_feature, container, false)
        // Id of the first required view that could not be found
        var missingId = R.id.action_basic
        // Each lookup sits inside the previous success and moves missingId forward first, so a
        // failure reports the view checked last. For example, if action_pro is absent, the
        // exception names action_pro.
        val actionBasic = ViewBindings.findChildViewById<TextView>(root, R.id.action_basic)
        if (actionBasic != null) {
            missingId = R.id.action_pro
            val actionPro = ViewBindings.findChildViewById<TextView>(root, R.id.action_pro)
            if (actionPro != null) {
                missingId = R.id.app_logo
                if (ViewBindings.findChildViewById<ImageView>(root, R.id.app_logo) != null) {
                    missingId = R.id.bottom_sheet_cancel
                    val cancel = ViewBindings.findChildViewById<ImageView>(root, R.id.bottom_sheet_cancel)
                    if (cancel != null) {
                        missingId = R.id.bottom_sheet_holder
                        // app_logo and bottom_sheet_holder are only checked for presence and are
                        // not kept in the binding.
                        if (ViewBindings.findChildViewById<LinearLayout>(root, R.id.bottom_sheet_holder) != null) {
                            val layout = root as ConstraintLayout
                            val content = ViewBindings.findChildViewById<TextView>(root, R.id.content)
                            if (content != null) {
                                // onViewCreated reads these fields back. actionBasic is the
                                // basic button, actionPro the pro button, bottomSheetCancel the
                                // cancel icon and content the content text.
                                val repo = DialogAdvanceFeatureBinding()
                                repo.actionBasic = actionBasic
                                repo.actionPro = actionPro
                                repo.bottomSheetCancel = cancel
                                repo.content = content
                                binding = repo
                                return layout
                            }
                            // This line is reached only when content is missing, since content is
                            // the last view checked.
                            missingId = R.id.content
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getInt yields 0 for a missing key, so takeIf turns 0 into null and the layout's own text
        // stays. A nonzero value is used as a string resource id.
        val description = arguments?.getInt("content_string")?.takeIf { it != 0 }
        // Without arguments or without the key, the basic action counts as not requested.
        val isShowBasic = arguments?.getBoolean("active_with_ads", false) ?: false
        if (description != null) {
            (binding.content as TextView).setText(description)
        }

        (binding.bottomSheetCancel as ImageView).setOnClickListener(View.OnClickListener {
            dialog?.dismiss()
        })

        (binding.actionPro as TextView).setOnClickListener(View.OnClickListener {
            onAdvanceClick?.invoke()
            dialog?.dismiss()
        })

        val basicButton = binding.actionBasic as TextView
        // OR-ing in the underline flag keeps the button's other paint flags.
        basicButton.paintFlags = basicButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        (binding.actionBasic as TextView).setOnClickListener(View.OnClickListener {
            onBasicClick?.invoke()
            dialog?.dismiss()
        })

        // The basic action shows only when ads are not removed and the caller asked for it.
        // isNoAds false with active_with_ads true gives VISIBLE, and failing either condition
        // gives GONE.
        val isRemoveAds = AdManagerProvider.getInstance().rewardManager.isNoAds
        (binding.actionBasic as TextView).visibility =
            if (isRemoveAds || !isShowBasic) View.GONE else View.VISIBLE

    }
}
