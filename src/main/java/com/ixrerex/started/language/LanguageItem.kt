/*
 * Holds one selectable language as a language code, a country code and an icon drawable, and
 * implements Parcelable by hand so it can be written to and rebuilt from a Parcel.
 */
package com.ixrerex.started.language

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class LanguageItem(
    val language: String = "",
    val country: String = "",
    @param:DrawableRes val iconRes: Int = 0
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, and a null string becomes
     * empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(language)
        parcel.writeString(country)
        parcel.writeInt(iconRes)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LanguageItem> {
        override fun createFromParcel(parcel: Parcel): LanguageItem {
            return LanguageItem(parcel)
        }

        override fun newArray(size: Int): Array<LanguageItem?> {
            return arrayOfNulls(size)
        }
    }
}
