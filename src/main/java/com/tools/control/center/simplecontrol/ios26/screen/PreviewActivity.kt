/*
 * Shows a full-screen preview of a chosen background image and, when the user saves it, stores it
 * in the app's private storage and records the choice in the "sharedpreferences" store. The
 * launching intent's "data_bundle" selects one of two sources: a remote wallpaper object when
 * "state_data" is true, or a gallery content URI string otherwise. Saving either decodes and
 * writes the gallery image locally or downloads the remote file, then writes a "state_wall" code.
 * If the interstitial flag is on, it shows an interstitial first. It then calls updateBg, which
 * marks success, starts NotificationService and finishes with RESULT_OK. Back navigation finishes
 * with RESULT_CANCELED.
 */
package com.tools.control.center.simplecontrol.ios26.screen

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.WindowInsetsController
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.model.WallpaperResponse
import com.tools.control.center.simplecontrol.ios26.service.NotificationService
import com.tools.control.center.simplecontrol.ios26.util.*
import com.tools.control.center.simplecontrol.ios26.screen.AppSettings.updateLanguage
import com.ixrerex.provider.utils.putYourActionEvent
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri

class PreviewActivity : BasesActivity() {
    /**
     * Remote wallpaper read from the bundle, only when stateValue is true. Its image_thumb feeds
     * the preview, and its image_url and name feed the download.
     */
    private var itemWallpaper: WallpaperResponse? = null
    /**
     * Gallery content URI string, read only when stateValue is false. It is parsed with Uri.parse
     * when saving.
     */
    private var imageUri: String? = null
    /**
     * Selects the source: true means remote wallpaper, false means gallery URI. It defaults to
     * true, so a missing bundle leaves itemWallpaper null. Then nothing is previewed and a save
     * tap returns early.
     */
    private var stateValue = true

    /**
     * Remote-config flags read once in onCreate. The inter flag also decides whether saving and
     * back navigation pass through an interstitial.
     */
    private var configBanner = false
    private var configInter = false

    override fun getScreen() = "preview_background_image_scr"

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateLanguage(this)
        // The layout is inflated manually so that each required view can be looked up and checked
        // before setContentView.
        val view = layoutInflater.inflate(R.layout.activity_preivew_background, null, false)

        // A missing view throws at once with the resource name, instead of failing later at first
        // use. im_control and progress are only checked for presence.
        val adFrame = view.findViewById<FrameLayout>(R.id.ad_frame)
            ?: throw missingView(view, R.id.ad_frame)
        val btnBack = view.findViewById<ImageView>(R.id.back_screen)
            ?: throw missingView(view, R.id.back_screen)
        view.findViewById<ImageView>(R.id.im_control)
            ?: throw missingView(view, R.id.im_control)
        val btnImageBack = view.findViewById<ImageView>(R.id.image_background)
            ?: throw missingView(view, R.id.image_background)
        view.findViewById<ProgressBar>(R.id.progress)
            ?: throw missingView(view, R.id.progress)
        val btnSave = view.findViewById<AppCompatTextView>(R.id.save_background)
            ?: throw missingView(view, R.id.save_background)
        val viewProgress = view.findViewById<LinearLayout>(R.id.view_profress)
            ?: throw missingView(view, R.id.view_profress)
        setContentView(view)

        // Pads the ad frame's bottom by the navigation-bar inset, so a banner is not drawn under
        // the navigation bar when content is laid out edge to edge.
        ViewCompat.setOnApplyWindowInsetsListener(adFrame) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
            insets
        }

        // From API 30 the window draws behind both system bars, which are transparent. The status
        // bar is set to dark icons so they stay visible on a light preview.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.navigationBarColor = Color.TRANSPARENT
            window.statusBarColor = Color.TRANSPARENT

            val controller = window.insetsController
            controller?.let {
                it.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        }

        val storagePath =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getExternalFilesDir(null)?.absolutePath
            } else {
                "${Environment.getExternalStorageDirectory()}/Android/data/${packageName}/files"
            }

        // Both keys are read from AppConfig at creation, so a config change during the screen's
        // lifetime has no effect here.
        configBanner =
            AppConfig.getInstance().getBoolean("config_banner_preview_background_screen")
        configInter =
            AppConfig.getInstance().getBoolean("config_inter_preview_background_screen")

        // Preloads the interstitial so it can be ready when the save or back button later requests
        // it.
        if (configInter) {
            AdManagerProvider.getInstance().interLoadManager.forceLoadInter(null)
        }

        // The frame is tagged with this screen's name before the banner is applied to it.
        if (configBanner) {
            adFrame.tag = screen
            AdManagerProvider.getInstance().bannerAdManager.applyBanner(
                this,
                adFrame,
                "background-image-screen",
                null
            )
        }

        // Any exception while reading the bundle leaves the defaults in place: stateValue true
        // with both source fields null.
        try {
            val bundle = intent?.extras?.getBundle("data_bundle")
            if (bundle != null) {
                stateValue = bundle.getBoolean("state_data", false)
                // getParcelable with a class argument exists only from API 33, so older versions
                // use the untyped overload.
                if (stateValue) {
                    itemWallpaper =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getParcelable("key_background", WallpaperResponse::class.java)
                        } else {
                            bundle.getParcelable("key_background")
                        }
                } else {
                    imageUri = bundle.getString("uri_result")
                }
            }
        } catch (ex: Exception) {
        }

        // For a remote wallpaper, only the thumbnail is previewed, and the full image_url is
        // fetched only on save.
        if (stateValue) {
            itemWallpaper?.let { btnImageBack.loadImageUrlExt(it.image_thumb) }
        } else {
            btnImageBack.loadImageUrlExt(imageUri)
        }

        // Resets the success flag on every open, so a true value can only come from updateBg
        // during this visit.
        val preferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
        if (preferences != null) {
            val editor = preferences.edit()
            editor.putBoolean("save_bg_success", false)
            editor.apply()
        }

        // The network check applies only to remote wallpapers. A gallery image is saved offline,
        // and the toast-and-return leaves the screen unchanged.
        btnSave.setDebouncedClickListener(onClick = {
            if (stateValue && !isNetworkAvailable(this)) {
                toast(this, "No internet connected!")
                return@setDebouncedClickListener
            }

            lifecycleScope.launch {
                // Local gallery photo
                if (stateValue == false) {
                    // The current millisecond timestamp makes the gallery file name distinct per
                    // save, for example "image_gallery1700000000000.jpg" under filesDir.
                    val testTime = System.currentTimeMillis()
                    val fileName = "image_gallery$testTime"
                    lifecycleScope.launch {
                        viewProgress.visibility = View.VISIBLE
                        val uri = Uri.parse(imageUri)
                        try {
                            // The file lives in app-private internal storage, and its path is
                            // passed to saveGalleryWallpaper together with the decoded bitmap.
                            val filePath = File(this@PreviewActivity.filesDir, "${fileName}.jpg")

                            // Read, decoded and written off the main thread, which keeps the
                            // progress view drawn meanwhile.
                            val resizedBitmap = withContext(Dispatchers.IO) {
                                val inputStream: InputStream? = contentResolver.openInputStream(uri)
                                val bitmap = BitmapFactory.decodeStream(inputStream)
                                inputStream?.close()
                                saveGalleryWallpaper(bitmap, filePath)
                            }
                            // State code 4 marks a gallery wallpaper. The remote branch writes 3
                            // instead.
                            val preferences03 = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                            if (preferences03 != null) {
                                val editor = preferences03.edit()
                                editor.putInt("state_wall", 4)
                                editor.apply()
                            }
                            filePath.absolutePath
                            val element = Throwable().stackTrace[1]
                            filePath.absolutePath

                            val block : () -> Unit = {
                                updateBg()
                            }
                            // With the inter flag on, updateBg is passed as the callback to
                            // forceShowInter. With it off, updateBg runs at once and the screen
                            // finishes with RESULT_OK.
                            if (configInter) {
                                AdManagerProvider.getInstance().interLoadManager.forceShowInter(
                                    this@PreviewActivity,
                                    true
                                ) {
                                    block.invoke()
                                }
                            } else {
                                block.invoke()
                            }

                            // Frees the bitmap returned by saveGalleryWallpaper once this branch
                            // no longer uses it.
                            resizedBitmap.recycle()
                        } catch (e: Exception) {
                            toast(this@PreviewActivity, "Save file error!")
                            viewProgress.visibility = View.GONE
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Backdrop
                    if (itemWallpaper?.image_url == null || itemWallpaper?.name == null) {
                        return@launch
                    }

                    // This point is reached only when the wallpaper has both image_url and name,
                    // so the non-null assertions below hold. Otherwise the tap does nothing.
                    viewProgress.visibility = View.VISIBLE
                    // The download runs asynchronously. Failure hides the progress view and shows
                    // a toast, and success passes the local result, whose absolutePath is stored.
                    downloadFileToInternalStorage(
                        itemWallpaper?.image_url!!,
                        onFailure = {
                            toast(this@PreviewActivity, "Failed to download file")
                            viewProgress.visibility = View.GONE
                        }, this@PreviewActivity, itemWallpaper?.name!!
                    ) { uri ->
                        val path = uri.absolutePath
                        // The downloaded file's absolute path is kept under "wallpaper_api", so
                        // other code can locate the saved remote wallpaper.
                        val preferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                        if (preferences != null) {
                            val editor = preferences.edit()
                            editor.putString("wallpaper_api", path)
                            editor.apply()
                        }

                        val preferences01 = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                        if (preferences01 != null) {
                            val editor = preferences01.edit()
                            editor.putInt("state_wall", 3)
                            editor.apply()
                        }

                        // Same interstitial gating as the gallery branch: updateBg runs either
                        // from the ad callback or directly.
                        val block : () -> Unit = {
                            updateBg()
                        }

                        if (configInter) {
                            AdManagerProvider.getInstance().interLoadManager.forceShowInter(
                                this@PreviewActivity,
                                true
                            ) {
                                block.invoke()
                            }
                        } else {
                            block.invoke()
                        }
                    }
                }
            }
            putYourActionEvent(this, "click", "btn_save_background", screen)
        })

        // The back button logs its event first, then lets showInterUtils decide whether an
        // interstitial shows. The screen closes with RESULT_CANCELED only in runOnFinish.
        btnBack.setDebouncedClickListener(onClick = {
            putYourActionEvent(this, "click", "btn_back", screen)
            showInterUtils(
                activity = this,
                isLoadInterScreen = configInter,
                runOnFinish = {
                    setResult(RESULT_CANCELED)
                    finish()
                })
        })
    }

    /**
     * Builds the exception thrown by onCreate's view checks. The message carries the full resource
     * name, for example the entry name for R.id.ad_frame.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    // Marks the wallpaper as saved, notifies the service and closes the screen
    private fun updateBg() {
        // Sets "wallpaper_ct" to 1 before the service starts.
        val preferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
        if (preferences != null) {
            val editor = preferences.edit()
            editor.putInt("wallpaper_ct", 1)
            editor.apply()
        }
        // The extra value 23 is passed to NotificationService as "data_id_notification", and the
        // service interprets it.
        val serviceIntent = Intent(this, NotificationService::class.java)
        serviceIntent.putExtra("data_id_notification", 23)
        startService(serviceIntent)
        val preferences01 = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
        if (preferences01 != null) {
            val editor = preferences01.edit()
            editor.putBoolean("save_bg_success", true)
            editor.apply()
        }
        // RESULT_OK is set only here, so a caller sees OK only after a completed save path.
        setResult(RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the banner from the frame on destruction, whether or not a banner was applied
        // there.
        val bannerAdManager = AdManagerProvider.getInstance().bannerAdManager
        val adFrame = findViewById<FrameLayout>(R.id.ad_frame)
        bannerAdManager.clearAds(adFrame)
    }

    /**
     * A swipe-back gesture closes the screen straight away without an interstitial, unlike the
     * back button, and logs a separate "swipe_back" event.
     */
    override fun onHandleOnBackPressed() {
        setResult(RESULT_CANCELED)
        putYourActionEvent(this, "swipe", "swipe_back", screen)
        finish()
    }
}
