/*
 * Builds a preview of the control panel inside frameLayout: a fixed top section of music, lock,
 * silent, brightness and volume sliders and screen timeout, then three rows of four slots that
 * show the tiles held in controlItems. The constructor lays all of it out, fills the slots and
 * then runs the editMode setter, which restyles every slot. addDynamicView draws one tile into its
 * slot with click, long-press drag and remove handlers. Drops and removals change the shared
 * controlItems list in place, redraw the slots, rerun the editMode setter and hand a copy of the
 * list to onListChange.
 */
package com.tools.control.center.simplecontrol.ios26.helper

import android.graphics.Color
import android.view.DragEvent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.tools.control.center.simplecontrol.ios26.util.setDebouncedClickListener
import com.ixrerex.ads.nativead.CompletionActions
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.dialog.AddItemControlBottomSheet
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.connect.ViewConnect
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.music.ViewMusic
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ScreenTimeoutView
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewBatterySave
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewFlash
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewLock
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewOneChange
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewScreenRecord
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewSilent
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress.ViewProgress
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress.ViewStatusBright
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress.ViewStatusVolume
import com.tools.control.center.simplecontrol.ios26.model.ItemControl
import com.tools.control.center.simplecontrol.ios26.screen.ControllerActivity
import com.ixrerex.provider.utils.putYourActionEvent

class PreviewControlInflater(
    val context: ControllerActivity,
    val frameLayout: FrameLayout,
    val viewTarget: View,
    val controlItems: ArrayList<ItemControl>,
    val onItemClick: (ItemControl, Int) -> Unit,
    val onListChange: (List<ItemControl>) -> Unit
) {

    private lateinit var brightView: ViewProgress
    private lateinit var volumeView: ViewProgress
    private lateinit var timeScreenView: ScreenTimeoutView
    private lateinit var connectView: ViewConnect
    private lateinit var musicView: ViewMusic
    private lateinit var lockView: ViewLock
    private lateinit var silentView: ViewSilent

    /**
     * Background colour handed to the preview views that take a colour argument.
     */
    private val previewBgColor = Color.parseColor("#99000000")

    /**
     * The 12 tile slots in row-major order; a slot's position here is the controlItems index it
     * shows.
     */
    private val dynamicViews = ArrayList<ViewGroup>()
    private var containerWidth: Int = 0

    private var iconSize: Int = 0
    /**
     * Renames the JVM setter so it does not clash with the explicit setEditMode(Boolean) function
     * below.
     */
    @set:JvmName("applyEditMode")
    var editMode = false
        set(value) {
            field = value
            // The tile in each filled slot gets this margin on all sides: dp2 while editing, 0
            // otherwise.
            val margin =
                if (value) context.resources.getDimensionPixelSize(R.dimen.dp2) else 0
            var hasAddButton = false
            dynamicViews.forEach { container ->
                if (value) {
                    // hasAddButton limits the add background and click to the first empty slot;
                    // later empty slots and filled ones get the plain item background and lose
                    // their click.
                    if (container.childCount == 0 && !hasAddButton) {
                        container.setBackgroundResource(R.drawable.control_add_item_bg)
                        container.setDebouncedClickListener {
                            putYourActionEvent(
                                context,
                                "click",
                                "shortcut_${controlItems.count()}",
                                "customize_controllers_scr"
                            )
                            context.startAddControllers(null, null)
                        }
                        hasAddButton = true
                    } else {
                        container.setBackgroundResource(R.drawable.control_item_bg)
                        container.setOnClickListener(null)
                    }
                } else {
                    // Outside edit mode every slot loses both its background and its click.
                    container.background = null
                    container.setOnClickListener(null)
                }

                // A filled slot holds the tile at child 0 and the remove icon at child 1, both
                // added by addDynamicView.
                if (container.childCount >= 2) {
                    val btnDelete = container.getChildAt(1)
                    btnDelete?.visibility = if (value) View.VISIBLE else View.GONE

                    val firstChild = container.getChildAt(0)
                    if (firstChild.layoutParams is ViewGroup.MarginLayoutParams) {
                        val params = firstChild.layoutParams as ViewGroup.MarginLayoutParams
                        if (margin != -1) params.leftMargin = margin
                        if (margin != -1) params.topMargin = margin
                        if (margin != -1) params.rightMargin = margin
                        if (margin != -1) params.bottomMargin = margin
                    }
                }
            }
        }

    init {
        // Full screen width on phones, half on tablets, e.g. 1080 px gives 1080 or 540.
        containerWidth = context.resources.displayMetrics.widthPixels /
                (if (context.resources.getBoolean(R.bool.is_tablet)) 2 else 1)
        // 20% of the container width, e.g. 1080 gives iconSize 216 and gap 21.
        iconSize = containerWidth * 20 / 100
        val gap = iconSize / 10
        brightView = ViewProgress(context, containerWidth, ViewStatusBright(context, containerWidth))
        volumeView = ViewProgress(context, containerWidth, ViewStatusVolume(context, containerWidth))
        timeScreenView = ScreenTimeoutView(context, containerWidth, previewBgColor)
        musicView = ViewMusic(context, containerWidth, previewBgColor)
        lockView = ViewLock(context, containerWidth)
        silentView = ViewSilent(context, containerWidth)
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        // A span-n view is n icons wide plus the inner margins it covers: span 2 with iconSize 216
        // and gap 21 gives 216*2 + 21*2*1 = 474, the width of two single cells and the gaps
        // between them.
        fun row(parent: LinearLayout, height: Int, vararg views: Pair<View, Int>) = LinearLayout(context).also { row ->
            views.forEach { (view, span) ->
                val params = LinearLayout.LayoutParams(iconSize * span + gap * 2 * (span - 1), height)
                params.setMargins(gap, gap, gap, gap)
                row.addView(view, params)
            }
            parent.addView(row)
        }
        // The panel's first page as it shows (the connect card needs the service, so its place
        // stays empty), then 12 slots for the saved tiles.
        row(column, iconSize * 2, View(context) to 2, musicView to 2)
        val lockColumn = LinearLayout(context)
        lockColumn.orientation = LinearLayout.VERTICAL
        row(lockColumn, iconSize, lockView to 1)
        row(lockColumn, iconSize, silentView to 1)
        // This row is two icon heights plus one gap pair tall, so the stacked lock and silent
        // column fits beside the brightness and volume sliders.
        row(column, iconSize * 2 + gap * 2, lockColumn to 1, brightView to 1, volumeView to 1)
        row(column, iconSize, timeScreenView to 2)
        // 3 rows of 4 slots give the 12 slots that addDynamicView's limit of 12 matches.
        repeat(3) {
            row(column, iconSize, *Array(4) { FrameLayout(context).also { dynamicViews.add(it) } to 1 })
        }
        // -2 is WRAP_CONTENT in both directions.
        frameLayout.addView(column, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL))
        // Fills the slots from the saved list without adding to it again (isAdd false).
        controlItems.forEachIndexed { index, item -> addDynamicView(item, index, false) }
        // Runs the setter once so the slots start with no background and the remove icons hidden.
        editMode = false
    }

    /** Edit mode on or off (the slots show their add and remove buttons in it). */
    fun setEditMode(value: Boolean) {
        editMode = value
    }

    /** In edit mode a long press lifts a tile; dropped on another tile's slot it moves there. */
    fun setupDragAndDrop() {
        // Each slot's listener uses its own index as the drop target.
        dynamicViews.forEachIndexed { target, slot ->
            slot.setOnDragListener { _, event ->
                val from = event.localState as? Int ?: return@setOnDragListener false
                if (event.action == DragEvent.ACTION_DROP && from != target && target < controlItems.size) {
                    // The item is removed before it is inserted, so target counts in the shortened
                    // list: [A,B,C,D] dragged 0 to 2 gives [B,C,A,D].
                    controlItems.add(target, controlItems.removeAt(from))
                    controlItems.forEachIndexed { index, item -> addDynamicView(item, index, false) }
                    // Reassigning reruns the setter so the redrawn slots get their edit-mode
                    // backgrounds, margins and remove icons.
                    editMode = editMode
                    // A copy is passed, so the listener does not hold the live list.
                    onListChange.invoke(ArrayList(controlItems))
                }
                true
            }
        }
    }

    /**
     * Puts a tile picked in the add sheet in place of [old] at [position], or after the others
     * without a position (CompletionActions class 1), and gives
     * the new list.
     */
    fun setupSpaceData(old: ItemControl?, new: ItemControl, position: Int?): List<ItemControl> {
        // Finds the open add sheet by its fragment tag.
        val sheet = context.supportFragmentManager.findFragmentByTag("add_control_dialog") as AddItemControlBottomSheet
        CompletionActions(old, sheet, context, position).invoke(new)
        // Returns a copy of controlItems as it stands after the call.
        return ArrayList(controlItems)
    }

    fun addDynamicView(item: ItemControl, index: Int, isAdd: Boolean) {
        if (isAdd) {
            // 12 is the number of slots; an add past it shows a toast and leaves the list
            // unchanged.
            if (controlItems.size >= 12) {
                Toast.makeText(
                    context,
                    context.getString(R.string.you_can_add_only_n_shortcut, "12"),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            controlItems.add(index, item)
        }
        // Types 1, 5 and 7 get their own view classes; every other type falls back to
        // ViewOneChange.
        val view = when (item.type) {
            1 -> {
                ViewFlash(context, containerWidth, previewBgColor)
            }

            7 -> {
                ViewBatterySave(context, containerWidth, previewBgColor)
            }

            5 -> {
                ViewScreenRecord(context, containerWidth, previewBgColor)
            }

            else -> {
                ViewOneChange(context, containerWidth, previewBgColor)
            }
        }
        view.alpha = 1f
        // Gives each slot's tile a distinct id derived from its index.
        view.id = 1007 + index
        view.setItemControl(item)
        view.attachTarget(viewTarget)

        // An index with no slot still updates the list but draws nothing.
        val container = dynamicViews.getOrNull(index)
        container?.let {
            it.removeAllViews()
            view.setDebouncedClickListener {
                if (editMode) {
                    onItemClick.invoke(item, index)
                }
            }
            // Drags only in edit mode and passes the slot index as localState for
            // setupDragAndDrop; outside edit mode the press returns false and is not consumed.
            view.setOnLongClickListener { editMode && it.startDragAndDrop(null, View.DragShadowBuilder(it), index, 0) }
            it.addView(view)
            val removeIcon = ImageView(context)
            // 35% of iconSize, e.g. 216 gives a 75 px icon in the top-end corner.
            val removeIconSize = (iconSize * 0.35f).toInt()
            val iconParams = FrameLayout.LayoutParams(removeIconSize, removeIconSize)
            iconParams.gravity = Gravity.END or Gravity.TOP
            removeIcon.layoutParams = iconParams
            removeIcon.setImageResource(R.drawable.ic_control_delete)
            removeIcon.setDebouncedClickListener {
                putYourActionEvent(
                    context,
                    "click",
                    "btn_remove",
                    "customize_controllers_scr"
                )
                if (editMode) {
                    // Clear the removed slot and every slot after it
                    dynamicViews.getOrNull(index)?.removeAllViews()
                    // Removing B from [A,B,C,D] clears slots 1 to 3, redraws C in slot 1 and D in
                    // slot 2, and leaves slot 3 empty.
                    val start = index + 1
                    for (i in start until controlItems.size) {
                        dynamicViews.getOrNull(i)?.removeAllViews()
                    }

                    // Re-add items to shift themselves to the left
                    for (i in start until controlItems.size) {
                        addDynamicView(controlItems[i], i - 1, false)
                    }
                    controlItems.remove(item)
                    // Reruns the setter so the add button moves to the slot that is now the first
                    // empty one.
                    editMode = editMode
                    onListChange.invoke(ArrayList(controlItems))
                }
            }
            // Matches the current mode at creation; later toggles go through the editMode setter.
            removeIcon.visibility = if (editMode) View.VISIBLE else View.GONE
            it.addView(removeIcon)
        }
    }
}
