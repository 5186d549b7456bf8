/*
 * Shows a permission request as a dialog pinned to the bottom of the screen, using a title and
 * description given as string ids and two callbacks, one for going to settings and one for
 * postponing. onCreate drops a sheet built by the no-argument constructor. onCreateView checks
 * five required views and builds the binding. onStart then resizes and positions the window, and
 * onViewCreated fills in the image and texts and wires both buttons. Each button runs its callback
 * and then dismisses the sheet.
 */
package com.tools.control.center.simplecontrol.ios26.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings

import com.tools.control.center.simplecontrol.ios26.util.setDebouncedClickListener
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.databinding.DialogBottomSheetPermission


/**
 * title and description are string resource ids that onViewCreated resolves. A title of 0 makes
 * the sheet dismiss itself in onCreate.
 */
class RequestPermissionBottomSheet(
    private val title: Int,
    private val description: Int,
    private val toSettingClick: () -> Unit,
    private val toMaybeLateClick: () -> Unit,
) : DialogFragment() {

    private lateinit var binding: DialogBottomSheetPermission.Binding

    /**
     * The image is fixed here and is not chosen by the caller.
     */
    private val imageDialog = R.drawable.im_write_setting

    /** The fragment manager recreates the sheet (rotation, restore) without texts or callbacks. */
    constructor() : this(0, 0, {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated sheet goes; the screen that asked for it shows it again.
        if (title == 0) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This uses the fragment's own layoutInflater rather than the inflater passed in, and
        // inflates without a parent.
        val view = layoutInflater.inflate(
            R.layout.dialog_bottom_sheet_permission,
            null,
            false
        )
        // Id of the first required view that could not be found
        var missingId = R.id.contentDialog
        // Each successful lookup moves missingId to the next id, so the exception names the first
        // absent view. For example, if only titleDialog is missing, the message names titleDialog.
        val contentDialog = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.contentDialog)
        if (contentDialog != null) {
            missingId = R.id.go_settings
            val goSettings = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.go_settings)
            if (goSettings != null) {
                missingId = R.id.imPermission
                val imPermission = ViewBindings.findChildViewById<ImageView>(view, R.id.imPermission)
                if (imPermission != null) {
                    missingId = R.id.later
                    val later = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.later)
                    if (later != null) {
                        missingId = R.id.titleDialog
                        val titleDialog = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.titleDialog)
                        if (titleDialog != null) {
                            val layout = view as ConstraintLayout
                            // The argument order follows the Binding signature: root, content
                            // text, settings button, image, later button, title.
                            binding = DialogBottomSheetPermission.Binding(layout, contentDialog, goSettings, imPermission, later, titleDialog)
                            return layout
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onStart() {
        super.onStart()
        // Sizing is done in onStart, after the dialog has been created. If no dialog exists,
        // nothing changes.
        dialog?.let {
            // Make the dialog background completely transparent
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val params = WindowManager.LayoutParams()
            val window = it.window
            // Starting from a copy keeps the window's existing attributes, so only width, height,
            // dim and gravity change below.
            params.copyFrom(window?.attributes)

            // Width as a percentage of the screen width
            val screenWidth = resources.displayMetrics.widthPixels
            // Multiplying before dividing avoids integer truncation of the percentage. For a 1080
            // px screen and a dialog_default_width of 90, 1080*90/100 gives 972 px, whereas 90/100
            // alone would give 0.
            params.width =
                (screenWidth * resources.getInteger(R.integer.dialog_default_width)) / 100

            // Keep height as WRAP_CONTENT
            params.height = -2 // WRAP_CONTENT

            // Reapply the dimming by setting the dimAmount
            params.dimAmount = 0.5f // Adjust this to control the transparency of the background

            // Apply the layout parameters
            window?.attributes = params

            // Set the dialog gravity to the bottom
            it.window?.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.imPermission.setImageResource(imageDialog)
        binding.titleDialog.setText(resources.getString(title))
        binding.contentDialog.setText(
            resources.getString(
                description
            )
        )

        // The settings callback runs while the sheet is still shown, and the sheet is dismissed
        // afterwards.
        binding.goSettings.setDebouncedClickListener { _: View ->
            toSettingClick.invoke()
            dismiss()
        }

        val body = binding.later
        // The later button gets its ripple background in code, which replaces any background set
        // in the layout.
        body.background = ContextCompat.getDrawable(
            body.context,
            R.drawable.background_ripple_effect
        )
        // Both buttons dismiss after their callback, so tapping either one always closes the
        // sheet.
        body.setDebouncedClickListener { _: View ->
            toMaybeLateClick.invoke()
            dismiss()
        }
    }
}
