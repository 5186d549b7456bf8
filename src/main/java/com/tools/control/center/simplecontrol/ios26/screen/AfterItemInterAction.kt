/*
 * Two function objects handed to the interstitial flow as what to do once it closes. One opens
 * PreviewActivity for a result and the other finishes the current activity.
 */
package com.tools.control.center.simplecontrol.ios26.screen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tools.control.center.simplecontrol.ios26.model.WallpaperResponse

/**
 * After the list's interstitial: opens the preview (request 1519) with a server wallpaper, or with
 * a picked image's uri when uri is given.
 */
class AfterItemInterAction(
    private val activity: Activity,
    private val wallpaper: WallpaperResponse?,
    private val uri: String? = null
) : () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        // state_data is true exactly when key_background carries the wallpaper and false when
        // uri_result carries the uri. Only one of the two is ever put.
        bundle.putBoolean("state_data", uri == null)
        if (uri == null) bundle.putParcelable("key_background", wallpaper) else bundle.putString("uri_result", uri)
        activity.startActivityForResult(Intent(activity, PreviewActivity::class.java).putExtra("data_bundle", bundle), 1519)
    }
}

/** After the list's interstitial on back: closes the list. */
class AfterBackInterAction(private val activity: Activity) : () -> Unit {
    override fun invoke() = activity.finish()
}
