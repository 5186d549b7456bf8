/*
 * Shows a list of eleven languages, saves the chosen one as a language_country code and leaves
 * navigation to subclasses, with a bottom area whose ad type comes from remote config. onCreate
 * inflates the layout, checks that each required view exists, builds the binding, wires the list
 * and both done buttons, preselects the current language and then sets up a native ad, a
 * collapsible banner or no ad. Subclasses supply startStartPage and onButtonDoneClick and may
 * override getBannerAdId and onHandleOnBackPressed. onDestroy reads the same config key again and
 * clears the ad that matches that mode.
 */
package com.ixrerex.started.language

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrerex.started.databinding.ActivityBaseLanguageBinding
import com.tools.control.center.simplecontrol.ios26.screen.AppSettings
import com.ixrerex.provider.common.defaultStartLanguageType
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.nativead.NativeConfig
import com.ixrerex.provider.nativead.NativeType
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.util.Lookups

/**
 * Base Activity для выбора языка
 *
 * ✅ Поддерживает 3 режима:
 * - NATIVE (нативная реклама внизу)
 * - WITHOUT_ADS (без рекламы)
 * - COLLAP_BANNER (с рекламным баннером внизу)
 */
abstract class BaseLanguageActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws, and onDestroy relies on it being set in
     * banner mode.
     */
    lateinit var binding: ActivityBaseLanguageBinding
    /**
     * Holds the language list and the current selection that doneClick reads.
     */
    lateinit var adapter: LanguageAdapter

    /**
     * Called by doneClick only after a language code has been saved.
     */
    abstract fun startStartPage()

    /**
     * Возвращает ID баннера для COLLAP_BANNER
     */
    open fun getBannerAdId(): String = ""


    /**
     * The order matters here: the binding must exist before the listeners, adapter and ad setup
     * touch its views, and the adapter must be filled before the current language is matched
     * against it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppSettings.updateLanguage(this)

        // Настраиваем красивые цвета статус бара и навигационной панели
        val backgroundColor = getColor(R.color.background)
        // Both bars take the screen background colour; on Android 11 and later the navigation bar
        // is set to transparent again further down.
        window?.statusBarColor = backgroundColor
        window?.navigationBarColor = backgroundColor

        // Настраиваем цвет иконок статус бара
        window?.let {
            WindowInsetsControllerCompat(it, it.decorView).isAppearanceLightStatusBars = true // Темные иконки
        }

        // Настраиваем цвет иконок навигационной панели
        window?.let {
            WindowInsetsControllerCompat(it, it.decorView).isAppearanceLightNavigationBars = true // Темные иконки
        }

        // Ищем обязательные view разметки; если какой-то нет, бросаем исключение с именем ресурса
        val view = layoutInflater.inflate(R.layout.activity_base_language, null, false)
        // The cast to FrameLayout? accepts null, but a view of another type throws
        // ClassCastException before the null check is reached.
        val adContainerBottom = Lookups.findChildViewById(R.id.ad_container_bottom, view) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.ad_container_bottom)
            )
        val backScreen = Lookups.findChildViewById(R.id.back_screen, view) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.back_screen)
            )
        val btnDoneBottom = Lookups.findChildViewById(R.id.btn_done_bottom, view) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.btn_done_bottom)
            )
        // card_list and label are only checked for presence, because the binding has no slot for
        // them.
        Lookups.findChildViewById(R.id.card_list, view) as CardView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.card_list)
            )
        val doneBtn = Lookups.findChildViewById(R.id.done_btn, view) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.done_btn)
            )
        Lookups.findChildViewById(R.id.label, view) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.label)
            )
        val languageList = Lookups.findChildViewById(R.id.language_list, view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.language_list)
            )
        val loadingView = Lookups.findChildViewById(R.id.loading_view, view) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.loading_view)
            )
        // The root must be a ConstraintLayout or the cast throws, and the views must be passed in
        // the constructor's parameter order.
        binding = ActivityBaseLanguageBinding(
            view as ConstraintLayout,
            adContainerBottom,
            backScreen,
            btnDoneBottom,
            doneBtn,
            languageList,
            loadingView
        )
        setContentView(binding.rootView)

        // Enable edge-to-edge pentru Android 11+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Content is drawn behind the system bars, and bars the system has hidden come back
            // for a moment on a swipe.
            window.setDecorFitsSystemWindows(false)
            window.navigationBarColor = Color.TRANSPARENT
            window.insetsController?.setSystemBarsBehavior(
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            )
        }

        // The callback is enabled from the start and tied to this activity's lifecycle, so it
        // replaces the default back handling; with the empty base onHandleOnBackPressed, back does
        // nothing unless a subclass overrides it.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onHandleOnBackPressed()
            }
        })

        adapter = LanguageAdapter(LanguageAdapterListener(binding))
        binding.languageList.layoutManager = LinearLayoutManager(this)
        binding.languageList.adapter = adapter
        // With no item animator, selection changes redraw in place without change animations.
        binding.languageList.itemAnimator = null

        // onButtonDoneClick runs after doneClick whether or not a language was selected, so
        // subclasses get it even when only the toast was shown.
        binding.doneBtn.setOnClickListener {
            doneClick()
            onButtonDoneClick()
        }

        // Does the same as doneBtn; the ad mode decides which of the two buttons is visible.
        binding.btnDoneBottom.setOnClickListener {
            doneClick()
            onButtonDoneClick()
        }

        // Загружаем список языков
        adapter.languageItems = listOf(
            LanguageItem("en", "US", iconRes = R.drawable.icon_english),
            LanguageItem("vi", "VN", iconRes = R.drawable.vn),
            LanguageItem("in", "ID", iconRes = R.drawable.id),
            LanguageItem("ms", "MY", iconRes = R.drawable.my),
            LanguageItem("th", "TH", iconRes = R.drawable.th),
            LanguageItem("ja", "JP", iconRes = R.drawable.jp),
            LanguageItem("de", "DE", iconRes = R.drawable.de),
            LanguageItem("fr", "FR", iconRes = R.drawable.fr),
            LanguageItem("hi", "IN", iconRes = R.drawable.`in`),
            LanguageItem("pt", "PT", iconRes = R.drawable.pt),
            LanguageItem("es", "ES", iconRes = R.drawable.es)
        )
        // Refreshes the whole list after its items are replaced.
        adapter.notifyDataSetChanged()

        // Выбираем текущий язык
        adapter.selectedItem =
            adapter.languageItems.find {
                // Matches on language only, not country; with no match selectedItem is null, and
                // pressing done then shows a toast instead of saving.
                it.language == AppSettings.getCurrentLanguage(this@BaseLanguageActivity, false).language
            }

        // 🔥 Получаем режим рекламы из AppConfig ДИНАМИЧЕСКИ
        val adsMode = AppConfig.getInstance().getNumber(
            defaultStartLanguageType.toLong(),
            "start_language_ads_type"
        ).toInt()

        // Настраиваем UI в зависимости от режима
        when (adsMode) {
            // 2 — NATIVE
            2 -> {
                // Native mode shows the top done button and pads the ad container before the ad is
                // attached.
                initWithNativeLayout()

                // The remote flag picks the start page's native config; otherwise a
                // MEDIUM_NO_MEDIA config using the small custom layout is built here.
                val nativeConfig = if (AppConfig.getInstance().getBoolean("use_large_native_language")) {
                    AppSettings.getStartPageNativeConfig(this)
                } else {
                    // The AdChoices position is 4 whenever no_ads_model is a non-empty string, and
                    // otherwise the ad manager's own position.
                    NativeConfig(
                        NativeType.MEDIUM_NO_MEDIA,
                        getColor(R.color.contentPrimary),
                        null,
                        null,
                        getColor(R.color.neutral900),
                        Color.parseColor("#FF9500"),
                        -1,
                        true,
                        resources.getDimensionPixelSize(R.dimen.dp8),
                        if (AppConfig.getInstance()
                                .getString("no_ads_model").isNotEmpty()
                        ) 4 else AdManagerProvider.getInstance()
                            .getPositionAdChoice(),
                        null,
                        false,
                        0,
                        null,
                        null,
                        R.layout.native_view_custome_small,
                        getColor(R.color.blue),
                        null
                    )

                }
                // The same tag value is set on the container in banner mode too.
                binding.adContainerBottom.tag = "language_screen"
                val intent1 = intent
                // When the activity is opened with LANGUAGE_START_PAGE set to true, the native ad
                // already held under the start-language key is applied to the container.
                if (intent1 != null && intent1.getBooleanExtra("LANGUAGE_START_PAGE", false)) {
                    // Используем быструю загрузку из кэша
                    AdManagerProvider.getInstance()
                        .getCachedNativeManager("start-language")
                        .applyNative(
                            containerView = binding.adContainerBottom,
                            nativeConfig = nativeConfig,
                        )
                } else {
                    // Otherwise a native ad is requested through the activity manager and bound to
                    // this activity's lifecycle.
                    AdManagerProvider.getInstance().getActivityNativeAdManager()
                        .applyNativeAd(
                            activity = this,
                            lifecycleOwner = this,
                            containerView = binding.adContainerBottom,
                            nativeConfig = nativeConfig,
                        )
                }
            }

            // 3 — COLLAP_BANNER
            3 -> {
                // Banner mode switches to the bottom done button and removes all container
                // padding, so the banner gets no inset.
                binding.btnDoneBottom.visibility = View.VISIBLE
                binding.doneBtn.visibility = View.GONE

                // ✅ Устанавливаем padding (внутренние отступы)
                binding.adContainerBottom.setPadding(0, 0, 0, 0)
                binding.adContainerBottom.tag = "language_screen"
                val bannerAdId = getBannerAdId()
                // An empty ID, which is the base getBannerAdId default, is passed on as it is; a
                // subclass ID replaces it in the second branch.
                if (bannerAdId.isEmpty()) {
                    AdManagerProvider.getInstance().getCollapBannerAdManager().applyCollapBanner(
                        this,
                        binding.adContainerBottom,
                        "start-language",
                        ""
                    )
                } else {
                    AdManagerProvider.getInstance().getCollapBannerAdManager().applyCollapBanner(
                        this,
                        binding.adContainerBottom,
                        "start-language",
                        bannerAdId  // ✅ Передаём кастомный ID
                    )
                }
            }

            // Остальные режимы — WITHOUT_ADS
            else -> {
                // Any value other than 2 or 3 uses the native-mode layout, with nothing loaded
                // into the container.
                initWithNativeLayout()
            }
        }

        // Hidden once setup is done; the empty click listener makes the view clickable, so
        // whenever it is shown it swallows taps meant for the views beneath it.
        binding.loadingView.visibility = View.GONE
        binding.loadingView.setOnClickListener { }
    }

    /**
     * Shows the top done button, hides the bottom one and pads the ad container by dp16 on the
     * left, right and bottom, leaving the top flush.
     */
    fun initWithNativeLayout() {
        binding.btnDoneBottom.visibility = View.GONE
        binding.doneBtn.visibility = View.VISIBLE

        // ✅ Устанавливаем padding (внутренние отступы)
        val padding = resources.getDimensionPixelSize(R.dimen.dp16)
        binding.adContainerBottom.setPadding(
            padding,
            0,
            padding,
            padding
        )

    }

    /**
     * Saves the selection as language_country under language_selected in the language prefs, for
     * example en and US give en_US, and then calls startStartPage.
     */
    fun doneClick() {
        adapter.selectedItem?.let { item ->
            // Сохраняем выбранный язык
            val languageCode = "${item.language}_${item.country}"
            AppSettings.getLanguagePrefs(this).edit()
                .putString("language_selected", languageCode)
                .apply()

            startStartPage()
        } ?: run {
            // Without a selection nothing is saved and startStartPage is not called.
            Toast.makeText(this, getString(R.string.please_select_language), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Called for every back press through the callback registered in onCreate; the base version is
     * empty.
     */
    open fun onHandleOnBackPressed(){

    }

    /**
     * Called after every tap on either done button, following doneClick.
     */
    abstract fun onButtonDoneClick()

    /**
     * Final, so subclasses cannot skip the ad cleanup; the ad mode is read again from AppConfig
     * rather than kept from onCreate.
     */
    public final override fun onDestroy() {
        super.onDestroy()

        val adsMode = AppConfig.getInstance().getNumber(
            defaultStartLanguageType.toLong(),
            "start_language_ads_type"
        ).toInt()

        when (adsMode) {
            // 2 — NATIVE
            2 -> {
                // Clears the ad held under the start-language key, whichever manager onCreate
                // used.
                AdManagerProvider.getInstance()
                    .getCachedNativeManager("start-language")
                    .clearAd()

            }

            // 3 — COLLAP_BANNER
            3 -> {
                // The banner is cleared through the same container it was applied to; other modes
                // need no cleanup.
                AdManagerProvider.getInstance().getCollapBannerAdManager()
                    .clearAds(binding.adContainerBottom)
            }
        }
    }
}
