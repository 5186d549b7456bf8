/*
 * Shows a full-size wallpaper image under a translucent black layer and loads the image off the
 * main thread. On construction, a coroutine on the IO dispatcher reads the blur flag and wallpaper
 * settings. It then decodes either the bundled default image or a saved wallpaper file, blurs it
 * if enabled, and sets the image and its visibility on the main dispatcher.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ixrerex.ads.open.Utils
import com.tools.control.center.simplecontrol.ios26.screen.AppSettings
import com.tools.control.center.simplecontrol.ios26.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewBgControl(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    /**
     * Public so callers can reach the wallpaper layer. It has no image until the init coroutine or
     * setBgBlur supplies one.
     */
    @JvmField val imageViewBlur: ImageView = ImageView(context)

    init {
        imageViewBlur.scaleType = ImageView.ScaleType.CENTER_CROP
        // Added first so it sits beneath the dim layer.
        addView(imageViewBlur, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val background = View(context)
        // Alpha 0x70 on black dims the wallpaper only partly, so it stays visible through this
        // layer.
        background.setBackgroundColor(Color.parseColor("#70000000"))
        addView(background, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Decode the wallpaper in the background, then show it on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            val sharedPreferences = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
            val shouldBlur = sharedPreferences?.getBoolean("ena_blur", true) ?: true
            // The default drawable is used only when neither the API nor the gallery wallpaper
            // path is saved.
            val bitmap = if (AppSettings.getWallpaperAPI(context)
                    .isEmpty() && AppSettings.getWallpaperGallery(context).isEmpty()
            ) {
                if (shouldBlur) {
                    Utils.fastBlur(
                        context,
                        BitmapFactory.decodeResource(context.resources, R.drawable.im_bg_def)
                    )
                } else BitmapFactory.decodeResource(context.resources, R.drawable.im_bg_def)
            } else {
                // State 3 picks the API path and 4 the gallery path. Any other state gives null,
                // which skips decoding and leaves the image view with a null bitmap.
                when (AppSettings.getStateWall(context)) {
                    3 -> AppSettings.getWallpaperAPI(context)
                    4 -> AppSettings.getWallpaperGallery(context)
                    else -> null
                }?.let {
                    if (shouldBlur) {
                        Utils.fastBlur(context, BitmapFactory.decodeFile(it))
                    } else BitmapFactory.decodeFile(it)
                }
            }

            val prefs =
                context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
            // Only the value 1, which is also the default, shows the wallpaper. Any other value
            // hides it with GONE.
            val stateBg = prefs?.getInt("wallpaper_ct", 1) ?: 1
            launch(Dispatchers.Main) {
                imageViewBlur.setImageBitmap(bitmap)
                imageViewBlur.visibility = when (stateBg) {
                    1 -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }
    }

    /**
     * Shows the image even when wallpaper_ct hid it. The init coroutine sets its bitmap whenever
     * decoding finishes, so a call made before then can be overwritten.
     */
    fun setBgBlur(bitmap: Bitmap?) {
        imageViewBlur.visibility = View.VISIBLE
        imageViewBlur.setImageBitmap(bitmap)
    }

}
