/*
 * Models three wallpaper sections, each holding a tile Int and its wallpapers; typeItem tags them
 * 0, 1 and 2, so code can tell the sections apart by a single Int.
 */
package com.tools.control.center.simplecontrol.ios26.model

sealed class BackgroundImageModel(val typeItem: Int) {
    // Type: ItemPopularModel
    data class ItemPopularModel(
        val tile: Int, val wallpapers: List<WallpaperResponse>
    ) : BackgroundImageModel(0)


    // Type: ItemNewlyAddedModel
    data class ItemNewlyAddedModel(
        val tile: Int, val wallpapers: List<WallpaperResponse>
    ) : BackgroundImageModel(1)


    // Type: ItemMostDownloadModel
    data class ItemMostDownloadModel(
        val tile: Int, val wallpapers: List<WallpaperResponse>
    ) : BackgroundImageModel(2)


}
