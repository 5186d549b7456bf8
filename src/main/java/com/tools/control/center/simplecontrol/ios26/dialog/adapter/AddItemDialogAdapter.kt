/*
 * Renders a pager of control tiles for an add dialog: each adapter position is one page, a list of
 * ItemControl shown in a 3 by 4 GridLayout. onCreateViewHolder builds an empty padded grid, and
 * onBindViewHolder clears it and fills it with one tile view per item, picked by the item's type.
 * Tile size comes from containerWidth, which the caller sets along with data before pages are
 * bound. Tapping a tile passes its ItemControl to onItemClick, with clicks debounced.
 */
package com.tools.control.center.simplecontrol.ios26.dialog.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewBatterySave
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewFlash
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewOneChange
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewScreenRecord
import com.tools.control.center.simplecontrol.ios26.model.ItemControl
import com.tools.control.center.simplecontrol.ios26.util.setDebouncedClickListener

class AddItemDialogAdapter(
    val context: Context,
    private val onItemClick: (itemControl: ItemControl) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The outer list holds pages and each inner list holds the items of one page, so the number of
     * pages is the item count.
     */
    var data: List<List<ItemControl>> = emptyList()
    /**
     * Width in pixels that tile size is derived from; it is read on every bind, so a change only
     * affects pages bound afterwards.
     */
    var containerWidth = 0

    override fun getItemCount(): Int {
        return data.size
    }

    
    inner class PageViewHolder(
        val gridLayout: GridLayout
    ) : RecyclerView.ViewHolder(gridLayout)

    
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val grid = GridLayout(context)
        grid.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        /**
         * Three rows of four columns hold the 12 items the view model puts on each page.
         */
        grid.rowCount = 3
        grid.columnCount = 4
        grid.alignmentMode = GridLayout.ALIGN_BOUNDS
        val paddingTop =
            grid.context.resources.getDimensionPixelSize(R.dimen.dp15)

        grid.setPadding(paddingTop, 0, paddingTop, 0)
        grid.clipToPadding = false

        return PageViewHolder(grid)
    }

    
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val page = data[position]
        val holder = holder as PageViewHolder
        val grid = holder.gridLayout
        // Holders are recycled between pages, so the old tiles are removed first; otherwise they
        // would pile up beside the new ones.
        grid.removeAllViews()

        val count = 4
        val containerWidth = this.containerWidth
        val context = this.context
        val margin = context.resources.getDimensionPixelSize(R.dimen.dp5)
        // Each of the four columns takes a tile plus a margin on both sides, so a width of 1000 px
        // with a 10 px margin gives (1000 - 80) / 4 = 230 px tiles.
        val itemSize = (containerWidth - margin * 2 * count) / count

        page.forEachIndexed { index, item ->
            // Types 1, 7 and 5 have dedicated views; everything else uses the generic one
            val itemView = when (page[index].type) {
                1 -> ViewFlash(context)
                7 -> ViewBatterySave(context)
                5 -> ViewScreenRecord(context)
                else -> ViewOneChange(context)
            }

            itemView.alpha = 1.0f
            itemView.setItemControl(page[index])

            val colorPressed = Color.parseColor("#99000000")

            // A new oval drawable is made for each tile, so tiles share no drawable state; the
            // setSize hint is in pixels.
            val pressedColor = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setSize(150, 150) // size px view
                setColor(colorPressed)
            }

            //  Set background  default
            val backgroundDrawable = pressedColor

            itemView.background = backgroundDrawable

            //  Size + Layout  GridLayout
            val param = GridLayout.LayoutParams().apply {
                width = itemSize
                height = itemSize
                setGravity(Gravity.CENTER)
                setMargins(margin, margin, margin, margin) //  gap
            }

            itemView.layoutParams = param

            // item is the page element for this tile, so the callback receives exactly the
            // ItemControl that was bound here.
            itemView.setDebouncedClickListener {
                onItemClick(item)
            }

            // Add to Grid
            grid.addView(itemView)
        }
    }

}
