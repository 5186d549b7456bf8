/*
 * Runs the onboarding pager screen: it applies the saved language, inflates the layout, logs a
 * screen event and lays the window out edge to edge with a transparent status bar. The pager gets
 * its pages from the lazily built items list, and pageChangeListener keeps the dot indicator and
 * the two ad slots in step with the selected page. Each ad slot gets a cached native ad unless its
 * own config flag turns it off. The binding must be assigned before the listener is registered,
 * because the listener reads it on every page change.
 */
package com.tools.control.center.simplecontrol.ios26.screen

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import com.ixrerex.events.data.ActionEvent
import com.ixrerex.provider.common.defaultStartLanguageType
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.started.language.LanguageClickListener
import com.ixrerex.started.startpage.BaseStartPageClickListener
import com.ixrerex.started.startpage.adapter.StartPageAdapter
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.databinding.ActivityStartPageBinding

class StartedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppSettings.updateLanguage(this)
        binding =
            ActivityStartPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ActionEvent(1).screen("start_page_scr").push(this)

        // Lay the content out behind the system bars
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#E9E9E9")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        }
        // The first read of items here runs startPageItems, and the indicator below reuses that
        // same list.
        binding.viewPager.adapter =
            StartPageAdapter(
                items
            )
        val iconSize = resources.getDimensionPixelSize(R.dimen.indicator_size)
        val iconMargin = resources.getDimensionPixelSize(R.dimen.indicator_margin)
        val selectIconColor = getColor(R.color.contentSecondary)
        val normalIconColor = getColor(R.color.contentTertiary)
        binding.indicator.apply {
            this.iconSize = iconSize
            this.iconMargin = iconMargin
            focusedColor = selectIconColor
            normalColor = normalIconColor
        }
        // The dot count equals the page count, so each page index maps straight to one dot.
        binding.indicator.itemCount = items.size
        binding.indicator.focusedItem = 0
        // This is unregistered in onDestroy, so the activity is not held by the pager after it is
        // destroyed.
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        binding.nextBtn.setOnClickListener(BaseStartPageClickListener(this, 0))

        // Tags identify the ad slots of this screen
        binding.adFrame.run { tag = "start_page_screen" }
        binding.adFrame2.run { tag = "start_page_2_screen" }

        val languageType = defaultStartLanguageType
        // The two slots are switched separately, so either, both or neither may load, and both use
        // the same native config.
        if (!AppConfig.getInstance().getBoolean("disable_start_page_native")) {
            AdManagerProvider.getInstance()
                .getCachedNativeManager("start-page")
                .applyNative(binding.adFrame, AppSettings.getStartPageNativeConfig(this))
        }

        if (!AppConfig.getInstance().getBoolean("disable_start_page_native_2")) {
            AdManagerProvider.getInstance()
                .getCachedNativeManager("start-page-second")
                .applyNative(binding.adFrame2, AppSettings.getStartPageNativeConfig(this))
        }
        binding.loadingView.visibility = View.GONE
        binding.loadingView.setOnClickListener(LanguageClickListener())
        // This sets ad visibility for the starting page without waiting for a page change.
        updateAdsVisible(binding.viewPager.currentItem)

    }

    override fun onDestroy() {
        super.onDestroy()
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    /**
     * This is created at construction but reads binding only when a page is selected, which
     * happens after onCreate has assigned it.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateAdsVisible(position)
            binding.indicator.focusedItem = position
        }
    }

    /**
     * With 3 items, page 0 shows adFrame, page 2 shows adFrame2 and page 1 hides both. With one
     * item, both show on page 0.
     */
    fun updateAdsVisible(position: Int) {
        binding.adFrame.visibility = if (position == 0) View.VISIBLE else View.GONE
        binding.adFrame2.visibility = if (position == items.size -1) View.VISIBLE else View.GONE
    }
    /**
     * This is lazy so the list is built on first access, after the activity exists and can serve
     * as the context.
     */
    val items by lazy { startPageItems(this) }
    lateinit var binding: ActivityStartPageBinding
}
