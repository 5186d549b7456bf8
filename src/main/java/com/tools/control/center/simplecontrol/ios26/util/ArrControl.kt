/*
 * Reads the panel's tile list from shared preferences, decoding the saved JSON with Gson through
 * ItemControlListTypeToken. It also gives Context a shortcut to the app lookup in Lookups.
 */
package com.tools.control.center.simplecontrol.ios26.util

import android.content.Context
import com.google.gson.Gson
import com.tools.control.center.simplecontrol.ios26.model.ItemControl
import com.tools.control.center.simplecontrol.ios26.model.ItemIcon

/** The panel's tiles as the tile editor saved them (arr_control), else the first-run set. */
fun getArrControl(context: Context): ArrayList<ItemControl> {
    // Only an absent key falls back to tiles 1 to 5; a stored value is always decoded.
    val json = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("arr_control", null)
        ?: return arrayListOf(ItemControl(1), ItemControl(2), ItemControl(3), ItemControl(4), ItemControl(5))
    // The decoded list is copied into a new ArrayList, so callers get a list they can change.
    return ArrayList(Gson().fromJson<List<ItemControl>>(json, ItemControlListTypeToken().type))
}

/** [Lookups.getAppForPkg] on this context. */
fun Context.getAppForPkg(pkg: String?, className: String): ItemIcon? = Lookups.getAppForPkg(this, pkg, className)
