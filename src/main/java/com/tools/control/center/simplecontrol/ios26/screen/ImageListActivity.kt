/*
 * Shows a three-column grid of background wallpapers from BackgroundImageViewModel and lets the
 * user pick one or choose an image from the gallery. The wallpapers and isLoading flows drive
 * which views are visible: the grid, the disconnected panel or the progress view. Remote config
 * flags, read once in onCreate, decide whether a banner is shown and whether taps and the back
 * button go through showInterUtils with an interstitial flag. A tapped wallpaper and a picked
 * gallery URI both end in AfterItemInterAction, and the back button ends in AfterBackInterAction.
 */
package com.tools.control.center.simplecontrol.ios26.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.adapter.ItemBackgroundAdapter
import com.tools.control.center.simplecontrol.ios26.databinding.ActivityBackgroundImageBinding
import com.tools.control.center.simplecontrol.ios26.dialog.viewmodel.BackgroundImageViewModel
import com.tools.control.center.simplecontrol.ios26.util.*
import com.tools.control.center.simplecontrol.ios26.screen.AppSettings.updateLanguage
import com.ixrerex.provider.utils.putYourActionEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ImageListActivity : BasesActivity() {
    lateinit var binding: ActivityBackgroundImageBinding
    /**
     * Set once in onCreate from AppConfig and kept for the whole life of the activity; false until
     * then.
     */
    private var configBanner: Boolean = false
    private var configInter: Boolean = false
    private val viewModel: BackgroundImageViewModel by viewModels()

    override fun getContext(): Context = this

    override fun getScreen(): String = "background_image_scr"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateLanguage(this)
        binding = ActivityBackgroundImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowsNonInsert(binding.root)
        configBanner =
            AppConfig.getInstance().getBoolean("config_banner_list_background_screen")
        configInter =
            AppConfig.getInstance().getBoolean("config_inter_click_item_background")
        // The banner is requested only when the flag is on, but onDestroy clears the frame either
        // way.
        if (configBanner) {
            binding.adFrameBackgroundImage.tag = "background_image_scr"
            AdManagerProvider.getInstance().bannerAdManager.applyBanner(
                this,
                binding.adFrameBackgroundImage,
                "background-image-screen",
                null
            )
        }
        // Preloads an interstitial so the later showInterUtils calls with configInter true can use
        // it.
        if (configInter) {
            AdManagerProvider.getInstance().interLoadManager.loadInter(null)
        }
        adapterBackground = ItemBackgroundAdapter { wallpaper ->
            if (isNetworkAvailable(this)) {
                showInterUtils(
                    this, configInter, AfterItemInterAction(
                        this, wallpaper
                    )
                )
                putYourActionEvent(
                    this,
                    "select",
                    "select_item_background_id_" + wallpaper?.id,
                    "background_image_scr"
                )
            } else {
                toast(this, "Please check your network!")
            }
        }
        val layoutManager = GridLayoutManager(this, 3)
        binding.recycleBackground.layoutManager = layoutManager
        binding.recycleBackground.adapter = adapterBackground
        lifecycleScope.launch {
            viewModel.wallpapers.collectLatest {
                // An empty list shows the disconnected panel, so an empty result looks the same to
                // the user as a network failure.
                if (it.isEmpty()) {
                    binding.recycleBackground.beGone()
                    binding.llDisconnected.visible()
                } else {
                    binding.recycleBackground.visible()
                    binding.llDisconnected.beGone()
                    adapterBackground.submitList(it)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.isLoading.collectLatest {
                if (it) {
                    binding.viewProgress.visible()
                } else {
                    binding.viewProgress.beGone()
                }
            }
        }
        binding.backScreen.setDebouncedClickListener {
            putYourActionEvent(this, "click", "btn_back", "background_image_scr")
            showInterUtils(this, configInter, AfterBackInterAction(this))
        }
        binding.selectBackgroundGallery.setDebouncedClickListener {
            // Called just before the app hands control to the system chooser.
            AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
            val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
            chooseFile.type = "image/*"
            chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
            val mimeTypes = arrayOf("image/jpeg", "image/png", "image/jpg")
            chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            // pickPhotoLauncher is assigned further down in onCreate, but this click can only run
            // after onCreate returns, so the lateinit field is set by then.
            pickPhotoLauncher.launch(
                Intent.createChooser(
                    chooseFile,
                    getString(R.string.app_name)
                )
            )
            putYourActionEvent(this, "click", "btn_select_from_gallery", "background_image_scr")
        }
        // Registered in onCreate, before the activity is started, as the result API requires. A
        // picked image goes to the preview like a server item.
        pickPhotoLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { it.data?.data?.let { uri -> AfterItemInterAction(this, null, uri.toString()).invoke() } }
    }

    /**
     * Re-checked on every resume. The list shows only with a network and some wallpapers, as the
     * collector decides.
     */
    override fun onResume() {
        super.onResume()
        // Unlike the collector, this also checks the network, so loaded wallpapers stay hidden
        // while offline.
        if (isNetworkAvailable(this) && viewModel.wallpapers.value.isNotEmpty()) {
            binding.recycleBackground.visible()
            binding.llDisconnected.beGone()
        } else {
            binding.recycleBackground.beGone()
            binding.llDisconnected.visible()
        }
    }

    lateinit var adapterBackground: ItemBackgroundAdapter
    lateinit var pickPhotoLauncher: ActivityResultLauncher<Intent>

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result for request code 1519 closes this screen; any other result is
        // ignored.
        if (requestCode == 1519 && resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * The swipe-back gesture logs an event and closes the screen at once, with no interstitial,
     * unlike the back button.
     */
    override fun onHandleOnBackPressed() {
        putYourActionEvent(this, "swipe", "swipe_back", "background_image_scr")
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs whether or not a banner was applied, so the frame is cleared in both cases.
        AdManagerProvider.getInstance().bannerAdManager.clearAds(binding.adFrameBackgroundImage)
    }
}
