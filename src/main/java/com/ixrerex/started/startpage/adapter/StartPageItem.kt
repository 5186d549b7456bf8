/*
 * Holds the image, its size and the title and description for one start page.
 */
package com.ixrerex.started.startpage.adapter

import android.util.Size

class StartPageItem {
    data class Intro(
        val imageRes: Int,
        val imageSize: Size,
        val title: String,
        val description: String
    )
}
