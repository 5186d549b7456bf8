/*
 * Lets the user pick how the control-center panel background looks: an image or a transparent
 * mode, with an optional blur. Choices are stored in the "sharedpreferences" file under
 * wallpaper_ct, ena_blur and save_bg_success. NotificationService learns of each change through
 * start intents or a package-scoped broadcast. onCreate builds the view binding by hand, sets up
 * ads and restores saved state before it wires the listeners. onResume then reapplies the mode,
 * shows a timed "applied" banner and loads the preview image.
 */
package com.tools.control.center.simplecontrol.ios26.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ixrerex.ads.open.Utils
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.CustomSwitch
import com.tools.control.center.simplecontrol.ios26.service.NotificationService
import com.tools.control.center.simplecontrol.ios26.databinding.ActivityBackgroundBinding
import com.tools.control.center.simplecontrol.ios26.util.showInterUtils
import com.tools.control.center.simplecontrol.ios26.util.toast
import com.ixrerex.provider.utils.putYourActionEvent

import kotlinx.coroutines.launch

import com.tools.control.center.simplecontrol.ios26.databinding.BackgroundMode

class BackgroundActivity : BasesActivity() {

    /**
     * This screen key is used as the banner frame tag and as the screen field of every analytics
     * event logged here.
     */
    override fun getScreen(): String = "background_scr"
    override fun getContext(): Context = this@BackgroundActivity

    /**
     * This is assigned in onCreate. loadStateBackground, onResume and onDestroy all read it, so
     * none of them may run before onCreate has set it.
     */
    lateinit var binding: ActivityBackgroundBinding

    /**
     * Both flags are read once from remote config in onCreate. enableInter also decides whether
     * the back icon shows an interstitial before the screen closes.
     */
    var enableBanner: Boolean = false
    var enableInter: Boolean = false

    /**
     * This applies the stored wallpaper mode to the UI. A value of 2 means transparent: it dims selectBackground
     * to 0.5 and viewBlur to 0.3 and disables the blur switch. A value of 1, or a missing
     * key, means image and restores full alpha. Any other stored value leaves the views unchanged.
     */
    fun loadStateBackground() {
        // Every read and write in this class uses this same file name, which keeps the selector,
        // the click handlers and onResume in agreement.
        val sharedPreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
        val backgroundViews = binding.background
        when (sharedPreferences?.getInt("wallpaper_ct", 1) ?: 1) {
            // Transparent background
            2 -> {
                backgroundViews.textImage.setBackgroundResource(0)
                ScreenViews.setTextColorRes(backgroundViews.textImage, R.color.contentPrimary)
                backgroundViews.textTransparent.setBackgroundResource(R.drawable.sel_tv_policy)
                ScreenViews.setTextColorRes(backgroundViews.textTransparent, R.color.colorWhite)
                // Dimming the selector matches its click handler, which refuses to open the image
                // list unless wallpaper_ct is 1.
                binding.selectBackground.alpha = 0.5f
                binding.viewBlur.alpha = 0.3f
                binding.switchBlur.isEnabled = false
                backgroundViews.imageSelected.isSelected = false
                backgroundViews.transparentSelected.isSelected = true
            }
            // Image background
            1 -> {
                backgroundViews.textTransparent.setBackgroundResource(0)
                ScreenViews.setTextColorRes(backgroundViews.textTransparent, R.color.contentPrimary)
                backgroundViews.textImage.setBackgroundResource(R.drawable.sel_tv_policy)
                ScreenViews.setTextColorRes(backgroundViews.textImage, R.color.colorWhite)
                binding.selectBackground.alpha = 1f
                binding.viewBlur.alpha = 1f
                binding.switchBlur.isEnabled = true
                backgroundViews.imageSelected.isSelected = true
                backgroundViews.transparentSelected.isSelected = false
            }
        }
    }

    // Looks up a required child view, failing when the layout lacks it
    private fun <T : View> View.findRequiredView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Order matters here: inflate, check and bind views, set the content, then start ads, restore
     * state and attach listeners. loadStateBackground must not run before binding is assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppSettings.updateLanguage(this@BackgroundActivity)

        // The layout is inflated without a parent and each id is looked up through
        // findRequiredView. A missing view therefore throws with its resource name at startup,
        // rather than failing later on first use.
        val rootView = layoutInflater.inflate(R.layout.activity_background, null, false)
        val adFrameId = rootView.findRequiredView<FrameLayout>(R.id.ad_frame)
        val backScreenId = rootView.findRequiredView<AppCompatImageView>(R.id.back_screen)
        val backgroundViews = rootView.findRequiredView<View>(R.id.background)
        // Only checked for presence
        val cardImage = backgroundViews.findRequiredView<CardView>(R.id.card_image)
        val cardTransparent = backgroundViews.findRequiredView<CardView>(R.id.card_transparent)
        val imageBackground = backgroundViews.findRequiredView<ImageView>(R.id.image_background)
        val imageSelected = backgroundViews.findRequiredView<ImageView>(R.id.image_selected)
        val textImage = backgroundViews.findRequiredView<TextView>(R.id.text_image)
        val textTransparent = backgroundViews.findRequiredView<TextView>(R.id.text_transparent)
        val transparentSelected = backgroundViews.findRequiredView<ImageView>(R.id.transparent_selected)
        val viewImage = backgroundViews.findRequiredView<ConstraintLayout>(R.id.view_image)
        val viewTransparent = backgroundViews.findRequiredView<ConstraintLayout>(R.id.view_transparent)
        // These nested views make up binding.background, which loadStateBackground and the card
        // click handlers use.
        val backgroundViewsItem = BackgroundMode.Binding(
            imageBackground,
            imageSelected,
            textImage,
            textTransparent,
            transparentSelected,
            viewImage,
            viewTransparent
        )

        val wallpaperAppliedSuccess =
            rootView.findRequiredView<TextView>(R.id.background_applied_success)
        // Only checked for presence
        val backgroundWallId = rootView.findRequiredView<ImageView>(R.id.ic_background)
        val blurId = rootView.findRequiredView<ImageView>(R.id.ic_blur)
        val iconId = rootView.findRequiredView<ImageView>(R.id.ic_next)
        val backgroundID = rootView.findRequiredView<TextView>(R.id.label)
        val blurID = rootView.findRequiredView<TextView>(R.id.name_blur)
        val selectBackgroundId = rootView.findRequiredView<RelativeLayout>(R.id.select_background)
        val switchBlurId = rootView.findRequiredView<CustomSwitch>(R.id.switch_blur)
        val viewBlurId = rootView.findRequiredView<RelativeLayout>(R.id.view_blur)


        // The layout root must be a ConstraintLayout, or this cast throws a ClassCastException.
        binding = ActivityBackgroundBinding(
            rootView as ConstraintLayout,
            adFrameId,
            backScreenId,
            backgroundViewsItem,
            wallpaperAppliedSuccess,
            selectBackgroundId,
            switchBlurId,
            viewBlurId
        )
        setContentView(rootView)

        applyWindowsNonInsert(binding.root)

        enableBanner = AppConfig.getInstance().getBoolean("enable_banner_background_screen")
        enableInter = AppConfig.getInstance().getBoolean("enable_inter_background_screen")
        // The interstitial is loaded early so it can be ready when the back icon calls
        // showInterUtils.
        if (enableInter) {
            AdManagerProvider.getInstance().getInterLoadManager().loadInter(
                null
            )
        }
        if (enableBanner) {
            // The frame is tagged with the screen key before the banner is applied. onDestroy
            // later clears ads from this same frame.
            binding.adFrame.setTag(getScreen())
            AdManagerProvider.getInstance().getBannerAdManager().applyBanner(
                this@BackgroundActivity,
                binding.adFrame,
                "background-screen",
                null
            )
        }
        loadStateBackground()

        // wallpaper_ct is read again on each tap instead of being cached, so the check follows the
        // latest card choice. Only the value 1 opens ImageListActivity; 2, or any other value,
        // shows a toast instead.
        ScreenViews.setDebouncedClickListener(binding.selectBackground) {

            putYourActionEvent(
                this@BackgroundActivity,
                "click",
                "btn_change_background",
                getScreen()
            )
            val sharedPreferences =
                getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
            val state = sharedPreferences?.getInt("wallpaper_ct", 1) ?: 1
            if (state == 1) {
                startActivity(Intent(this@BackgroundActivity, ImageListActivity::class.java))
            } else {
                toast(
                    this@BackgroundActivity, getString(R.string.select_image_to_continue)
                )
            }
        }

        // This captured local is the click listener's record of the blur state. It starts from
        // ena_blur with a default of true, so on a first run the switch shows blur on.
        var currentState: Boolean
        val blurSharedPreferences =
            getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
        currentState = blurSharedPreferences?.getBoolean("ena_blur", true) ?: true
        binding.switchBlur.setChecked(currentState)
        // This does nothing unless NotificationService is running. Otherwise it stores the chosen
        // action in the service's static PROGRESS_ACTION and also passes it as the EVENT extra.
        binding.switchBlur.setOnCheckedChange { isON ->
            if (!Utils.isServiceRunning(this, NotificationService::class.java)) {
                return@setOnCheckedChange
            }

            val action = if (isON) Constant.OPEN_BLUR else Constant.CLOSE_BLUR
            NotificationService.PROGRESS_ACTION = action
            val intent = Intent(this, NotificationService::class.java).apply {
                putExtra(Constant.EVENT, action)
            }
            startService(intent)
        }

        // The new state comes from flipping currentState, not from reading the switch. For
        // example, if currentState is true, a tap makes it false, saves ena_blur as false and
        // broadcasts CLOSE_BLUR with DEFAULT_BLUR_PROGRESS.
        binding.switchBlur.setOnClickListener {
            val newState = !currentState
            currentState = newState

            binding.switchBlur.setChecked(newState)
            val editor =
                getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)?.edit()
            editor?.putBoolean("ena_blur", newState)?.apply()

            val openAction = if (newState) Constant.OPEN_BLUR else Constant.CLOSE_BLUR
            val broadcastIntent = Intent(openAction).apply {
                // setPackage limits delivery of the broadcast to receivers inside this app.
                setPackage(packageName)
                putExtra(Constant.PROGRESS, Constant.DEFAULT_BLUR_PROGRESS)
            }
            sendBroadcast(broadcastIntent)
        }

        // The value 2 is written before loadStateBackground re-reads it. apply() updates the
        // in-memory preferences at once, so the re-read already sees 2 even before the disk write
        // finishes.
        ScreenViews.setDebouncedClickListener(binding.background.viewTransparent) {
            val sharedPreferences =
                getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
            val editor = sharedPreferences?.edit()
            editor?.putInt("wallpaper_ct", 2)
            editor?.apply()
            // The service is started with data_id_notification 24; the image card sends 23
            // instead.
            val intent = Intent(this@BackgroundActivity, NotificationService::class.java).apply {
                putExtra(
                    "data_id_notification",
                    24
                )
            }
            startService(intent)

            loadStateBackground()

            putYourActionEvent(
                this@BackgroundActivity,
                "click",
                "btn_transparent",
                getScreen()
            )
        }

        // This runs in the reverse order of the transparent card: save 1 and refresh the UI first,
        // then start the service inside lifecycleScope, which is bound to this activity's
        // lifecycle.
        ScreenViews.setDebouncedClickListener(binding.background.viewImage) {
            val sharedPreferences =
                getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
            val editor = sharedPreferences?.edit()
            editor?.putInt("wallpaper_ct", 1)
            editor?.apply()

            loadStateBackground()

            lifecycleScope.launch {
                val intent =
                    Intent(this@BackgroundActivity, NotificationService::class.java).apply {
                        putExtra("data_id_notification", 23)
                    }
                startService(intent)
            }
            putYourActionEvent(
                this@BackgroundActivity,
                "click",
                "btn_image",
                getScreen()
            )
        }

        // Clear the applied-success flag
        val sharedPreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
        // Because the flag is cleared here, the onResume that follows onCreate hides the banner.
        // It can only appear on a later resume if save_bg_success has been set to true again in
        // the meantime.
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("save_bg_success", false).apply()
        }
        ScreenViews.setDebouncedClickListener(binding.backScreen) {
            putYourActionEvent(
                this@BackgroundActivity,
                "click",
                "btn_back",
                getScreen()
            )

            // finish runs in the callback, so with enableInter true the screen closes only after
            // showInterUtils invokes it.
            showInterUtils(
                this@BackgroundActivity,
                enableInter
            ) {
                finish()
            }
        }
    }

    /**
     * On each resume this does three things: it shows or hides the success banner, reapplies the
     * wallpaper_ct mode and reloads the preview image.
     */
    override fun onResume() {
        super.onResume()
        try {
            /**
             * Check success applied
             */
            val sharedPreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
            var bgSuccessState = false
            if (sharedPreferences != null) {
                bgSuccessState =
                    sharedPreferences.getBoolean("save_bg_success", false)
            }
            // A false or missing flag hides the banner. A true flag shows it, and the main-looper
            // handler hides it again 3500 ms later.
            if (!bgSuccessState) {
                Utils.beGone(binding.backgroundAppliedSuccess)
            } else {
                val appliedSuccessId = binding.backgroundAppliedSuccess
                appliedSuccessId.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    Utils.beGone(appliedSuccessId)
                }, 3500)

                // Tapping the banner opens SettingActivity. finishAffinity then closes this task's
                // activities, so Back does not return here.
                ScreenViews.setDebouncedClickListener(appliedSuccessId) {
                    val intent = Intent(
                        this@BackgroundActivity,
                        SettingActivity::class.java
                    )
                    startActivity(intent)
                    finishAffinity()
                }
            }
        } catch (e: Exception) {
            // Any failure while checking the flag falls back to hiding the banner.
            Utils.beGone(binding.backgroundAppliedSuccess)
        }

        // The mode is reapplied on every resume so that a change made while away, such as in the
        // image list, shows up.
        loadStateBackground()
        // If both stored paths are empty, the bundled default image is shown. Otherwise stateWall
        // 3 loads the API path, 4 loads the gallery path, and any other value leaves the current
        // image untouched.
        if (AppSettings.getWallpaperAPI(this).isEmpty() && AppSettings.getWallpaperGallery(
                this
            ).isEmpty()
        ) {
            val imageBackground = binding.background.imageBackground
            imageBackground.scaleType =
                ImageView.ScaleType.CENTER_CROP
            try {
                // Glide failures are ignored, and the view keeps whatever it showed before.
                Glide.with(imageBackground.context)
                    .load(R.drawable.im_bg_def)
                    .centerCrop()
                    .placeholder(R.drawable.place_holder)
                    .apply(
                        RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.place_holder)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                    )
                    .into(imageBackground)
            } catch (e: Exception) {
            }
        } else {
            val stateWall = AppSettings.getStateWall(this)
            // For example, with a non-empty gallery path and stateWall 4, the gallery file is
            // loaded even if the API path is empty.
            if (stateWall == 3) {
                ScreenViews.loadImageWithFileExt(
                    binding.background.imageBackground,
                    AppSettings.getWallpaperAPI(this)
                )
            } else if (stateWall == 4) {
                ScreenViews.loadImageWithFileExt(
                    binding.background.imageBackground,
                    AppSettings.getWallpaperGallery(this)
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This clears the banner from the frame tagged in onCreate, so binding must have been
        // assigned.
        AdManagerProvider.getInstance().getBannerAdManager().clearAds(binding.adFrame)
    }

    /**
     * The swipe-back gesture logs its own event and closes directly, without the interstitial used
     * by the back icon.
     */
    override fun onHandleOnBackPressed() {
        putYourActionEvent(this, "swipe", "swipe_back", getScreen())
        finish()
    }

}
