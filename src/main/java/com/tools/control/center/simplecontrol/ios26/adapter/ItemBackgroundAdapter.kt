/*
 * Shows WallpaperResponse thumbnails as image items and reports taps through the onClickItem
 * callback. Lists come in through submitList, which keeps only WallpaperResponse elements. An
 * AsyncListDiffer then works out the changes off the main thread and posts them to this adapter.
 * getItemCount and onBindViewHolder both read the differ's currentList, so the count and the bound
 * items come from the same list.
 */
package com.tools.control.center.simplecontrol.ios26.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.model.WallpaperResponse
import com.tools.control.center.simplecontrol.ios26.util.loadImageUrlExt
import com.tools.control.center.simplecontrol.ios26.util.setDebouncedClickListener

class ItemBackgroundAdapter(onClickItem: (model: WallpaperResponse?) -> Unit) :
    RecyclerView.Adapter<ItemBackgroundAdapter.ImageHolder>() {
    /**
     * Built with this adapter, the differ sends the computed inserts, removals and moves to it
     * directly, and currentList only changes once a diff has been applied.
     */
    val mDiffer: AsyncListDiffer<WallpaperResponse> =
        AsyncListDiffer<WallpaperResponse>(this, DIF_CALL_BACK)
    val onClickItem:(model: WallpaperResponse?)-> Unit
    init {
        this.onClickItem = onClickItem;
    }
    /** Shows the list's wallpapers (the view model keeps them untyped). */
    fun submitList(list: List<Any>) = mDiffer.submitList(list.filterIsInstance<WallpaperResponse>())

    override fun getItemCount(): Int {
        return this.mDiffer.currentList.size
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        val item = this.mDiffer.currentList.get(position)
        if (item!=null){
            val imageUrl = item.image_thumb
            holder.binding.loadImageUrlExt(imageUrl)
            // The tap handler reaches the callback through the holder's adapter reference and
            // passes the item that was bound to this holder.
            holder.binding.setDebouncedClickListener(onClick = {
                holder.adapter.onClickItem(item)
            })

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_background_image,parent,false)
        val binding = (view as ImageView).apply {
            // Items are a third of the list width and twice as tall as wide
            val layoutParams = layoutParams ?: ViewGroup.LayoutParams(0, 0)
            // For a parent measured at 1080 px, each item is 360 px wide and 720 px tall; if the
            // parent has not been measured yet, measuredWidth is 0 and the item gets zero size.
            val widthItem = parent.measuredWidth / 3
            layoutParams.width = widthItem
            layoutParams.height = widthItem*2
            setLayoutParams(layoutParams)
        }
        return ImageHolder(this, binding)
    }

    /**
     * The ImageView itself is the holder's root view, and the adapter reference lets the bound
     * click handler reach onClickItem.
     */
    class ImageHolder(val adapter: ItemBackgroundAdapter,val binding: ImageView) : RecyclerView.ViewHolder(binding)

    companion object{
        /**
         * Both checks use equals, so an item whose compared fields change counts as a different
         * item, giving a removal plus an insertion rather than an in-place content change.
         */
        val DIF_CALL_BACK = object : DiffUtil.ItemCallback<WallpaperResponse>() {
            override fun areItemsTheSame(oldItem: WallpaperResponse, newItem: WallpaperResponse): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: WallpaperResponse, newItem: WallpaperResponse): Boolean {
                return oldItem == newItem
            }
        }


    }

}
