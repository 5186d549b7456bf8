/*
 * Hosts a screen where the user previews, rearranges, adds and saves control-center items, with an
 * optional banner and interstitial ad switched by remote config flags. onCreate binds views by
 * hand, reads the flags, and builds a PreviewControlInflater over a copy of the view model's item
 * list. Its callbacks send taps to AddItemControlBottomSheet and send list changes back into the
 * view model and its storage. The view model's editModeState drives the top bar. While the state
 * is false, the action reads Edit and turns it on; while it is true, the action reads Save, stores
 * the preview's items, starts NotificationService and closes the screen.
 */
package com.tools.control.center.simplecontrol.ios26.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.databinding.ActivityCustomControlBinding
import com.tools.control.center.simplecontrol.ios26.databinding.LayoutTopBarBinding
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.ViewBgControl
import com.tools.control.center.simplecontrol.ios26.dialog.AddItemControlBottomSheet
import com.tools.control.center.simplecontrol.ios26.dialog.viewmodel.AddItemControlViewModel
import com.tools.control.center.simplecontrol.ios26.helper.PreviewControlInflater
import com.tools.control.center.simplecontrol.ios26.model.ItemControl
import com.tools.control.center.simplecontrol.ios26.service.NotificationService

import com.ixrerex.provider.utils.putYourActionEvent
import com.tools.control.center.simplecontrol.ios26.util.Lookups
import com.tools.control.center.simplecontrol.ios26.util.safeShow
import com.tools.control.center.simplecontrol.ios26.util.setAction
import com.tools.control.center.simplecontrol.ios26.util.showInterUtils

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch


class ControllerActivity : BasesActivity() {

    override fun getScreen(): String = "customize_controllers_scr"

    lateinit var binding: ActivityCustomControlBinding
    /**
     * Read once from remote config in onCreate; when false, no banner is requested.
     */
    var configBanner = false
    var configInter = false

    lateinit var controlPreviewInflater: PreviewControlInflater
    lateinit var addControlViewModel: AddItemControlViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        setEnableEdgeToEdge()
        super.onCreate(savedInstanceState)
        AppSettings.updateLanguage(this)

        // Bind the layout's views, failing when a required one is missing
        val root = layoutInflater.inflate(R.layout.activity_custom_control, null, false)
        // Each lookup casts to the expected type and throws with the resource name when the view
        // is absent, so a layout mismatch fails here rather than later; the three top bar views
        // are searched inside topBar, not root.
        val bannerAdFrame = Lookups.findChildViewById(R.id.banner_ad_frame, root) as FrameLayout?
            ?: throw missingViewException(root, R.id.banner_ad_frame)
        val contentContainer = Lookups.findChildViewById(R.id.content_container, root) as ConstraintLayout?
            ?: throw missingViewException(root, R.id.content_container)
        val previewContainer = Lookups.findChildViewById(R.id.control_preview_container, root) as FrameLayout?
            ?: throw missingViewException(root, R.id.control_preview_container)
        val imageViewBlur = Lookups.findChildViewById(R.id.imageViewBlur, root) as ViewBgControl?
            ?: throw missingViewException(root, R.id.imageViewBlur)
        val topBar = Lookups.findChildViewById(R.id.top_bar, root)
            ?: throw missingViewException(root, R.id.top_bar)
        val actionBtn = Lookups.findChildViewById(R.id.action_btn, topBar) as TextView?
            ?: throw missingViewException(topBar, R.id.action_btn)
        val backButton = Lookups.findChildViewById(R.id.back_button, topBar) as AppCompatImageView?
            ?: throw missingViewException(topBar, R.id.back_button)
        val topBarTitle = Lookups.findChildViewById(R.id.top_bar_title, topBar) as TextView?
            ?: throw missingViewException(topBar, R.id.top_bar_title)
        val topBarBinding = LayoutTopBarBinding(actionBtn, backButton, topBarTitle)
        binding = ActivityCustomControlBinding(root as FrameLayout, bannerAdFrame, contentContainer, previewContainer, imageViewBlur, topBarBinding, 4)
        setContentView(root)
        BasesActivity.applyWindowsNonInsert(binding.contentContainer)

        configBanner = AppConfig.getInstance().getBoolean("config_banner_customize_control_screen")
        configInter = AppConfig.getInstance().getBoolean("config_inter_screen_custom_controller")
        if(configInter){
            AdManagerProvider.getInstance().getInterLoadManager().forceLoadInter(null)
        }

        addControlViewModel = ViewModelProvider(this)[AddItemControlViewModel::class.java]

        // Back button path: logs the click, then passes finish to showInterUtils together with
        // configInter.
        val onBack: () -> Unit = {
            putYourActionEvent(this, "click", "btn_back", "customize_controllers_scr")
            showInterUtils(this, configInter) { finish() }
        }
        backButton.visibility = View.GONE
        backButton.visibility = View.VISIBLE
        backButton.setOnClickListener { onBack() }
        backButton.setImageResource(R.drawable.ic_back_screen)
        setAction(binding.topBar, null) { }

        if(configBanner) {
            binding.bannerAdFrame.tag = this.screen
            val banner = AdManagerProvider.getInstance().getBannerAdManager()
            banner.applyBanner(this, binding.bannerAdFrame, "", null)
        }
        // A separate copy is required: onChangeControl clears controlItems, which would also empty
        // this list if it were the same object handed to the inflater.
        val defaultItems = ArrayList(addControlViewModel.controlItems)

        val onClickControl: (ItemControl, Int) -> Unit = { item, position ->
            startAddControllers(item, position)
        }
        // Keeps the view model's in-memory list and its saved copy in step with whatever order the
        // preview reports.
        val onChangeControl: (List<ItemControl>) -> Unit = {
            addControlViewModel.controlItems.clear()
            addControlViewModel.controlItems.addAll(it)
            addControlViewModel.saveControlItems(it)
        }

        val previewBody = binding.controlPreviewContainer
        controlPreviewInflater = PreviewControlInflater(
            this,
            previewBody,
            binding.imageViewBlur,
            defaultItems,
            onClickControl,
            onChangeControl
        )

        // Runs the change callback once at start so the stored items match what the preview shows;
        // the extra copy keeps the saved list apart from the inflater's list.
        onChangeControl(ArrayList(defaultItems))

        // Deferred with post so drag-and-drop is set up on a later UI-thread message, after the
        // container has been attached.
        previewBody.post {
            controlPreviewInflater.setupDragAndDrop()
        }

        lifecycleScope.launch {
            // collectLatest reruns this block on every edit-state change, swapping the top bar
            // action between Save and Edit and telling the preview which mode to show.
            addControlViewModel.editModeState.collectLatest { isEdit ->
                controlPreviewInflater.setEditMode(isEdit)
                if(isEdit){
                    setAction(binding.topBar, getString(R.string.save)) {
                        // Setting the state back to false makes the collector restore the Edit
                        // action; the items are then saved from the preview's list, not from the
                        // view model.
                        addControlViewModel.editModeState.value = false
                        saveControlItems()
                        val onDone: () -> Unit = { finish() }
                        // Without the interstitial flag the screen closes at once; otherwise
                        // finish runs from the ad manager's callback, and the save event is logged
                        // right after this branch either way.
                        if (!configInter) {
                            onDone()
                        } else {
                            AdManagerProvider.getInstance().getInterLoadManager()
                                .forceShowInter(this@ControllerActivity, true) { onDone() }
                        }
                        putYourActionEvent(this@ControllerActivity, "click", "btn_save", "customize_controllers_scr")
                    }
                }else{
                    setAction(binding.topBar, getString(R.string.edit)) {
                        addControlViewModel.editModeState.value = true
                        putYourActionEvent(this@ControllerActivity, "click", "btn_edit", "customize_controllers_scr")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val bannerAdManager = AdManagerProvider.getInstance().getBannerAdManager()
        // Releases whatever banner the frame holds; called even when configBanner was false.
        bannerAdManager.clearAds(binding.bannerAdFrame)
    }

    /**
     * Unlike the back button, swipe-back logs a swipe event and finishes without passing through
     * the interstitial.
     */
    override fun onHandleOnBackPressed() {
        putYourActionEvent(this, "swipe", "swipe_back", "customize_controllers_scr")
        finish()
    }

    // Persists the preview's controls and tells the notification service to refresh
    private fun saveControlItems() {
        val context = controlPreviewInflater.context
        val sharedPreferences = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
        if (sharedPreferences != null) {
            val editor = sharedPreferences.edit()
            // apply updates the in-memory preferences at once, so a reader in this process sees
            // the new JSON even while the disk write is still pending.
            editor.putString("arr_control", Gson().toJson(controlPreviewInflater.controlItems))
            editor.apply()
        }
        val intent = Intent(context, NotificationService::class.java)
        intent.putExtra("data_id_notification", 14)
        context.startService(intent)
    }

    /**
     * The full resource name makes the failing id readable in the crash message.
     */
    private fun missingViewException(parent: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    fun startAddControllers(control: ItemControl?, position: Int?){
        // Reuses a sheet still registered under this tag, so a repeated tap does not stack a
        // second dialog; onAddItem is replaced on each call to capture the current control and
        // position.
        val currentFragment = supportFragmentManager.findFragmentByTag("add_control_dialog")
        val addControlBottomSheet = if (currentFragment is AddItemControlBottomSheet) {
            currentFragment
        } else {
            AddItemControlBottomSheet()
        }
        addControlBottomSheet.onAddItem = { addNewControl ->
            if(addNewControl != null){
                // A null result only dismisses; otherwise setupSpaceData builds the new list from
                // the tapped control, the added one and the position (either may be null), and
                // that list is persisted.
                val newList = controlPreviewInflater.setupSpaceData(control, addNewControl, position)
                addControlViewModel.saveControlItems(newList)
            }
            addControlBottomSheet.dismiss()
        }
        addControlBottomSheet.safeShow(supportFragmentManager, "add_control_dialog")
    }
}
