/*
 * Describes one control entry read from JSON by Gson: an integer type, plus an optional class
 * name, package and title. itemIcon is marked @Transient, so Gson leaves it out when reading or
 * writing JSON and it is set only in code. getControlTitle turns the entry into display text.
 */
package com.tools.control.center.simplecontrol.ios26.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.tools.control.center.simplecontrol.ios26.R

data class ItemControl(
    @SerializedName("type")
    val type: Int,
    @SerializedName("className")
    val className: String? = null,
    @SerializedName("pkg")
    val pkg: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @Transient
    var itemIcon: ItemIcon? = null
) {

    /**
     * A title that is not null or blank wins. Otherwise types 1 through 11 map to string
     * resources, and any other type gives "". For example, title "  " with type 4 yields the
     * camera string.
     */
    fun getControlTitle(context: Context): String {
        return if (!title.isNullOrBlank()) {
            title
        } else {
            when (type) {
                1 -> {
                    context.getString(R.string.flash_light)
                }

                2 -> {
                    context.getString(R.string.timer_clock)
                }

                3 -> {
                    context.getString(R.string.calculator)
                }

                4 -> {
                    context.getString(R.string.camera)
                }
                5 -> {
                    context.getString(R.string.screen_record)
                }
                6 -> {
                    context.getString(R.string.screenshot)
                }
                7 -> {
                    context.getString(R.string.save_battery)
                }
                8 -> {
                    context.getString(R.string.microphone)
                }
                9 -> {
                    context.getString(R.string.setting)
                }
                10 -> {
                    context.getString(R.string.dark_mode_light_mode)
                }
                11 -> {
                    context.getString(R.string.note)
                }
                else -> {
                    ""
                }
            }
        }
    }
}
