/*
 * Holds one category record mapped from JSON by Gson through the SerializedName keys, and lets it
 * travel through an Android Parcel. writeToParcel writes every field in a fixed order and
 * CREATOR.createFromParcel reads them back by position in that same order, so the two must change
 * together. Each nullable Int goes out as a presence flag followed by the value only when it is
 * present.
 */
package com.tools.control.center.simplecontrol.ios26.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CategoryResponse(@SerializedName("id")
                            val id: Long,
                            @SerializedName("name")
                            val name: String?,
                            @SerializedName("description")
                            val description: String?,
                            @SerializedName("image_url")
                            val imageUrl: String?,
                            @SerializedName("image_thumb")
                            val imageThumb: String?,
                            @SerializedName("weight")
                            val weight: Int?,
                            @SerializedName("version")
                            val version: Int?,
                            @SerializedName("type")
                            val type: String?,
                            @SerializedName("is_new")
                            val is_new: Boolean,
                            @SerializedName("price")
                            val price: Int?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(id)
            writeString(name)
            writeString(description)
            writeString(imageUrl)
            writeString(imageThumb)
            // Nullable Ints use a flag: 0 alone for null, or 1 then the value. For example, weight
            // = 5 writes 1 and 5, while a null weight writes just 0.
            if (weight == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(weight)
            }
            if (version == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(version)
            }
            writeString(type)
            // The Boolean is stored as 1 or 0 and is read back as readInt() != 0.
            writeInt(if (is_new) 1 else 0)
            if (price == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(price)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CategoryResponse> {
        override fun createFromParcel(parcel: Parcel): CategoryResponse {
            return parcel.run {
                // Arguments are evaluated left to right. Each nullable Int therefore reads its
                // flag first and reads a second Int only when the flag is nonzero. Reordering any
                // argument here or in writeToParcel shifts every later field.
                CategoryResponse(
                    readLong(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readInt() != 0,
                    if (readInt() == 0) null else readInt()
                )
            }
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcel needs for reading
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<CategoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
