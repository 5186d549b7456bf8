/*
 * One Function1 serves two unrelated callbacks, chosen by classId at construction: a native-ad
 * completion and the result handler of the control-picker sheet. The three stored slots change
 * meaning with the case. For 0 they hold the activity, helper and model. For 1 they hold the
 * chosen control, the activity and the position. invoke casts the slots back to those types, so a
 * slot of another type throws ClassCastException. Case 1 edits the ControllerActivity's preview
 * list, then passes a copy to its onListChange listener and logs a select event.
 */
package com.ixrerex.ads.nativead

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.tools.control.center.simplecontrol.ios26.dialog.AddItemControlBottomSheet
import com.tools.control.center.simplecontrol.ios26.model.ItemControl
import com.tools.control.center.simplecontrol.ios26.screen.ControllerActivity
import com.ixrerex.provider.utils.putYourActionEvent

/**
 * Runs one of two bodies chosen by classId. 0 clears the native ad on completion, and 1 puts a
 * control picked in the bottom sheet into the preview.
 */
class CompletionActions private constructor(
    val classId: Int,
    val activityOrItem: Any?,
    val helperOrActivity: Any?,
    val modelOrPosition: Any?
) : Function1<Any?, Any?> {

    /**
     * Case 0. The helper's ad view is cleared when this runs.
     */
    constructor(activity: AppCompatActivity, helper: NativeHelper, model: AdsViewModel) :
        this(0, activity, helper, model)

    /**
     * The sheet is not kept. Only the selected control, the activity and the position are stored.
     */
    constructor(control: ItemControl?, sheet: AddItemControlBottomSheet, activity: ControllerActivity, position: Int?) :
        this(1, control, activity, position)

    /**
     * value is the control picked in case 1. Case 0 ignores it.
     */
    override fun invoke(value: Any?): Any? {
        val item = value
        val selectedItem = activityOrItem
        val pos = modelOrPosition
        // Every classId other than 0 takes the control branch.
        if (this.classId != 0) {
            // value is cast to ItemControl, so null or another type throws here. This value, not
            // the constructor's control, is what gets added.
            val control = item as ItemControl
            val activity = helperOrActivity as ControllerActivity
            val position = pos as Int?
            if (selectedItem != null && position != null) {
                val controlPreviewInflater = activity.controlPreviewInflater
                val controlItems = controlPreviewInflater.controlItems
                // Example with three items: position 1 removes the old item and inserts the new
                // one at 1, which is a replacement. Position 3 removes nothing and appends.
                // Position -1 changes nothing and notifies no listener.
                if (position >= 0 && position < controlItems.size) {
                    controlItems.removeAt(position)
                }
                // The check uses <= because inserting at the list's size appends at the end.
                if (position >= 0 && position <= controlItems.size) {
                    controlPreviewInflater.addDynamicView(control, position, true)
                    // The listener receives a copy of the list, not the live list.
                    controlPreviewInflater.onListChange.invoke(ArrayList(controlItems))
                }
            } else {
                // Without a position the control is appended, and edit mode is set again with its
                // current value.
                val controlPreviewInflater = activity.controlPreviewInflater
                val controlItems = controlPreviewInflater.controlItems
                // The insertion index is the current size, so the control lands last.
                controlPreviewInflater.addDynamicView(control, controlItems.size, true)
                controlPreviewInflater.setEditMode(controlPreviewInflater.editMode)
                controlPreviewInflater.onListChange.invoke(ArrayList(controlItems))
            }
            // Logs one select event per control type. Type 6 and any other type log nothing.
            when (control.type) {
                1 -> {
                    activity.putYourActionEvent(
                        "select",
                        "btn_flash_light",
                        "customize_controllers_scr"
                    )
                }

                2 -> {
                    activity.putYourActionEvent(
                        "select",
                        "btn_timer",
                        "customize_controllers_scr"
                    )
                }

                3 -> {
                    activity.putYourActionEvent(
                        "select",
                        "btn_calculator",
                        "customize_controllers_scr"
                    )
                }

                4 -> {
                    activity.putYourActionEvent(
                        "select",
                        "btn_camera",
                        "customize_controllers_scr"
                    )
                }

                5 -> {
                    activity.putYourActionEvent(
                        "select",
                        "btn_screen_recorder",
                        "customize_controllers_scr"
                    )
                }

                7 -> {
                    activity.putYourActionEvent(
                        "select",
                        "btn_battery",
                        "customize_controllers_scr"
                    )
                }

                8 -> {
                    activity.putYourActionEvent(
                        "select",
                        "btn_voice_recorder",
                        "customize_controllers_scr"
                    )
                }

                9 -> {
                    activity.putYourActionEvent(
                        "select",
                        "btn_setting",
                        "customize_controllers_scr"
                    )
                }

                10 -> {
                    activity.putYourActionEvent(
                        "select",
                        "btn_display",
                        "customize_controllers_scr"
                    )
                }

                else -> {}
            }
            // Unit is returned because Function1 must return a value.
            return Unit
        }
        // Case 0 works only from the three stored objects.
        val activity = activityOrItem
        val helper = helperOrActivity
        val model = modelOrPosition
        // Clears the ad view and drops the nativeAdShown callback.
        Log.d("ActivityNativeAdManager", "applyNativeAd: complete ${activity as AppCompatActivity}")
        (helper as NativeHelper).clearAdsView()
        (model as AdsViewModel).nativeAdModel.nativeAdShown = null
        return Unit
    }
}
