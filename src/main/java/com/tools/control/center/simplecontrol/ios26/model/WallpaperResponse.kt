/*
 * Holds one wallpaper record mapped from JSON by Gson and makes it Parcelable, with an optional
 * CategoryResponse nested inside. writeToParcel writes the fields in a fixed order and
 * CREATOR.createFromParcel reads them back positionally. The nested category is written inline at
 * its slot, so its own field order becomes part of this layout. Apart from the strings, only the
 * category is nullable; the remaining fields are written directly with no presence flag.
 */
package com.tools.control.center.simplecontrol.ios26.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WallpaperResponse(@SerializedName("image_url")
                             val image_url: String?,
                             @SerializedName("id")
                             val id: Int,
                             @SerializedName("name")
                             val name: String?,
                             @SerializedName("image_thumb")
                             val image_thumb: String?,
                             @SerializedName("category_id")
                             val category_id: CategoryResponse?,
                             @SerializedName("price")
                             val price: Int,
                             @SerializedName("weight")
                             val weight: Int,
                             @SerializedName("is_reward")
                             val is_reward: Boolean,
                             @SerializedName("is_new")
                             val is_new: Boolean,
                             @SerializedName("version")
                             val version: Int,
                             @SerializedName("created_at")
                             val created_at: Long,
                             @SerializedName("updated_at")
                             val updated_at: Long) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(image_url)
            writeInt(id)
            writeString(name)
            writeString(image_thumb)
            // Writes a flag of 1 and then the category's own fields inline, or just 0 when there
            // is no category. The reader must hand the parcel to CategoryResponse.CREATOR at
            // exactly this position.
            if (category_id != null) {
                writeInt(1)
                category_id.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            writeInt(price)
            writeInt(weight)
            // Both Booleans are stored as 1 or 0 and decoded as readInt() != 0.
            writeInt(if (is_reward) 1 else 0)
            writeInt(if (is_new) 1 else 0)
            writeInt(version)
            // The created and updated values are written as Longs, matching the two final
            // readLong() calls.
            writeLong(created_at)
            writeLong(updated_at)
        }
    }

    companion object CREATOR : Parcelable.Creator<WallpaperResponse> {
        override fun createFromParcel(parcel: Parcel): WallpaperResponse {
            return parcel.run {
                // Arguments are read left to right in the same order as writeToParcel. A nonzero
                // flag makes CategoryResponse.CREATOR consume that category's fields before price
                // is read.
                WallpaperResponse(
                    readString(),
                    readInt(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else CategoryResponse.CREATOR.createFromParcel(this),
                    readInt(),
                    readInt(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt(),
                    readLong(),
                    readLong()
                )
            }
        }

        /**
         * Returns a null-filled array of the requested size, for Parcel reading arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<WallpaperResponse?> {
            return arrayOfNulls(size)
        }
    }

}
