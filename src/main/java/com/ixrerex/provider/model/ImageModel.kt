/*
 * Holds an image link and its pixel size, with Gson keys matching the property names.
 */
package com.ixrerex.provider.model

import com.google.gson.annotations.SerializedName

data class ImageModel(
    @SerializedName("link")
    val link: String = "",

    @SerializedName("width")
    val width: Int = 0,

    @SerializedName("height")
    val height: Int = 0
) {
    override fun toString(): String {
        return "ImageModel(link=$link, width=$width, height=$height)"
    }
}
