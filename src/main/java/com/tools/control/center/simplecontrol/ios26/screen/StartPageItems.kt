/*
 * Builds the four intro items for the start-page adapter, each pairing an image with its title and
 * description strings.
 */
package com.tools.control.center.simplecontrol.ios26.screen

import android.content.Context
import android.util.Size
import com.ixrerex.started.startpage.adapter.StartPageItem
import com.tools.control.center.simplecontrol.ios26.R

fun startPageItems(context: Context): List<StartPageItem.Intro> {
    // The images show at 240 dp, the size of their art.
    val side = (240 * context.resources.displayMetrics.density).toInt()
    // All four items share this one Size object.
    val size = Size(side, side)
    return listOf(
        StartPageItem.Intro(R.drawable.start_page_image_1, size, context.getString(R.string.start_page_title_1), context.getString(R.string.start_page_desc_1)),
        StartPageItem.Intro(R.drawable.start_page_image_2, size, context.getString(R.string.start_page_title_2), context.getString(R.string.start_page_desc_2)),
        StartPageItem.Intro(R.drawable.start_page_image_3, size, context.getString(R.string.start_page_title_3), context.getString(R.string.start_page_desc_3)),
        StartPageItem.Intro(R.drawable.start_page_image_4, size, context.getString(R.string.start_page_title_4), context.getString(R.string.start_page_desc_4)),
    )
}
