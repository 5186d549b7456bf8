/*
 * Builds the panel once in init and rebuilds its pages in updateControls whenever the tile list or
 * orientation changes, reusing the same fixed tile objects each time. Taps on tiles go through
 * onTileClick, which either acts here (torch, screen record, dark theme) or hands a target code to
 * mControlResult, the panel's only way to close itself or launch something. The big cards share
 * one rule: showBig hides the pages view and hideBigView restores it. Every tap path calls
 * hideBigView first, so a tap with a card open only closes the card. Live state is read afresh in
 * onShowView, and the broadcast receiver and media callback exist only between attach and detach.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.BatteryManager
import android.os.PowerManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.ixrerex.started.startpage.BaseStartPageClickListener
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.adapter.VerticalPagerAdapter
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.CustomScrollViewHorizontal
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.VerticalPageIndicator
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.VerticalViewPager
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.BaseViewControl
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.ViewBgControl
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.connect.ViewConnect
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.connect.ViewConnectBig
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.music.ViewMusic
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.music.ViewMusicBig
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.status.ViewBattery
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.status.ViewWaveMobile
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ScreenTimeoutView
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewBatterySave
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewEdit
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewFlash
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewLock
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewOneChange
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewScreenRecord
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewSetting
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewSilent
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.ViewTime
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress.ControlCenterProgressListener
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress.ViewProgress
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress.ViewProgressBig
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress.ViewStatusBright
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress.ViewStatusVolume
import com.tools.control.center.simplecontrol.ios26.controller.FlashlightController
import com.tools.control.center.simplecontrol.ios26.listener.ControlResult
import com.tools.control.center.simplecontrol.ios26.listener.OnProgressChangeBig
import com.tools.control.center.simplecontrol.ios26.model.ItemControl
import com.tools.control.center.simplecontrol.ios26.screen.SettingActivity
import com.tools.control.center.simplecontrol.ios26.service.NotificationService
import com.tools.control.center.simplecontrol.ios26.util.getArrControl

/**
 * The control center's panel: the wallpaper behind, the status row, and pages of tiles on a
 * vertical pager (the fixed tiles first, then the tiles of arr_control, twelve to a page). A tap on
 * a tile runs it, a long press opens its big card, a tap outside the tiles closes the panel.
 */
class ViewControlCenter(val service: NotificationService) : RelativeLayout(service) {
    /**
     * Target of every close and launch request; while it is null, taps that would close the panel
     * or start a target do nothing.
     */
    var mControlResult: ControlResult? = null
    /**
     * Only flashClick uses it; while it is null a torch tap does nothing.
     */
    var mFlashlightController: FlashlightController? = null
    /** Panel width: half the screen on tablets. */
    val panelWidth = service.resources.displayMetrics.widthPixels /
            (if (service.resources.getBoolean(R.bool.is_tablet)) 2 else 1)
    /**
     * A fifth of the panel width is the grid's unit and a tenth of that is the gap, both by
     * integer division: a 1080 px panel gives a unit of 216 and a gap of 21.
     */
    private val unit = panelWidth * 20 / 100
    private val gap = unit / 10

    @JvmField
    val mViewBg = ViewBgControl(service)
    @JvmField
    val mViewPager = VerticalViewPager(service)
    /**
     * Holds the pages in landscape; it sits on the same spot as the pager, and updateControls
     * shows only one of the two at a time.
     */
    val mScrollLandscape = CustomScrollViewHorizontal(service)
    val mPageIndicator = VerticalPageIndicator(service)
    val mViewBattery = ViewBattery(service)
    val mViewWaveMobile = ViewWaveMobile(service)
    val mViewConnect = ViewConnect(service, panelWidth)
    val mViewConnectBig = ViewConnectBig(service)
    val mViewMusic = ViewMusic(service, panelWidth, Color.parseColor("#99000000"))
    val mViewMusicBig = ViewMusicBig(service, panelWidth)
    val mViewLock = ViewLock(service, panelWidth)
    val mViewSilent = ViewSilent(service, panelWidth)
    val mViewBright = ViewProgress(service, panelWidth, ViewStatusBright(service, panelWidth))
    val mViewVolume = ViewProgress(service, panelWidth, ViewStatusVolume(service, panelWidth))
    val mViewProgressBig = ViewProgressBig(service)
    val mScreenTimeout = ScreenTimeoutView(service, panelWidth, Color.parseColor("#99000000"))
    val mViewTimeBig = LinearLayout(service)
    val mViewEdit = ViewEdit(service)
    val mViewSetting = ViewSetting(service)
    /**
     * Set by tileFor to the last screen-record tile built and cleared on each rebuild, so it stays
     * null when arr_control has no type-5 item.
     */
    var mViewScreenRecord: ViewScreenRecord? = null
    /** Every tile of the panel, the fixed ones and those of arr_control. */
    val mArrAllView = ArrayList<View>()
    /**
     * The page layouts of the current build, first page first; they go either to the pager's
     * adapter or to the landscape strip, never both.
     */
    private val pages = ArrayList<View>()
    /**
     * hideBigView checks only these four, so a card must be in this list for taps to close it.
     */
    private val bigViews: List<View> = listOf(mViewConnectBig, mViewMusicBig, mViewProgressBig, mViewTimeBig)
    var disTouch = false
    /** The pager in portrait, the horizontal scroll in landscape. */
    private var pagesView: View = mViewPager
    /** The newest active media session, read when the panel opens. */
    var mediaController: MediaController? = null
        private set
    /**
     * updateMusic moves it from one session to the next and detach removes it, so the music tiles
     * follow only the current mediaController.
     */
    private val musicCallback = object : MediaController.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadata?) = showMusic()
        override fun onPlaybackStateChanged(state: PlaybackState?) = showMusic()
    }
    /** While the panel is up the status row and the battery-saver tiles follow these broadcasts. */
    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = updateStatus(intent)
    }

    /**
     * Children are added in drawing order: wallpaper at the back, then the status row, the pages
     * and the indicator, and the big cards last so they draw over the pages.
     */
    init {
        addView(mViewBg, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val status = LinearLayout(service)
        status.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // The signal icon takes a third of a unit and the battery half a unit, both a quarter unit
        // high, and both are pushed to the row's end.
        status.addView(mViewWaveMobile, unit / 3, unit / 4)
        status.addView(mViewBattery, unit / 2, unit / 4)
        // The generated id lets the pager's params below place it under the status row.
        status.id = View.generateViewId()
        val statusParams = LayoutParams(LayoutParams.MATCH_PARENT, unit / 2)
        statusParams.setMargins(gap * 2, gap * 4, gap * 2, 0)
        addView(status, statusParams)
        val pagerParams = LayoutParams(panelWidth, LayoutParams.MATCH_PARENT)
        pagerParams.addRule(BELOW, status.id)
        pagerParams.addRule(CENTER_HORIZONTAL)
        addView(mViewPager, pagerParams)
        // A copy of the pager's params puts the landscape scroll on the same spot; each view needs
        // its own params object.
        addView(mScrollLandscape, LayoutParams(pagerParams))
        val indicatorParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        indicatorParams.addRule(ALIGN_PARENT_END)
        indicatorParams.addRule(CENTER_VERTICAL)
        mPageIndicator.orientation = LinearLayout.VERTICAL
        addView(mPageIndicator, indicatorParams)
        // Each card starts hidden and is centered over the pages at 85% of the panel width.
        for (big in bigViews) {
            big.visibility = View.GONE
            // A tap on a big card beside its controls puts it away.
            big.setOnClickListener(BaseStartPageClickListener(this, 6))
            val params = LayoutParams(panelWidth * 85 / 100, LayoutParams.WRAP_CONTENT)
            params.addRule(CENTER_IN_PARENT)
            addView(big, params)
        }
        // The slider card's params are then changed in place to two units wide and four high, 432
        // by 864 px on a 1080 px panel.
        mViewProgressBig.layoutParams.height = unit * 4
        mViewProgressBig.layoutParams.width = unit * 2
        mViewTimeBig.orientation = LinearLayout.VERTICAL
        // Both small sliders report their changes through a listener bound to this panel.
        mViewBright.onProgressChange = ControlCenterProgressListener(this)
        mViewVolume.onProgressChange = ControlCenterProgressListener(this)
        // A slider without write-settings access closes the panel before the main screen asks for it.
        val goneListener = ViewControlCenterGoneListener(this)
        mViewBright.mOnGoneListener = goneListener
        mViewVolume.mOnGoneListener = goneListener
        mViewSetting.setOnGoneResult(goneListener)
        // The edit tile closes the panel directly through mControlResult.
        mViewEdit.setOnGoneResult { mControlResult?.onGone() }
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Keeps the indicator's current dot in step with the pager.
            override fun onPageSelected(position: Int) = mPageIndicator.setCurrentPage(position)
        })
        // A tap on the panel outside any tile first closes an open card; only a tap with no card
        // open closes the panel.
        setOnClickListener { if (!hideBigView()) mControlResult?.onGone() }
        updateControls()
        // When the brightness setting cannot be read, the slider starts at 0.
        setBrightnessChange(Settings.System.getInt(service.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0))
        mScreenTimeout.updateTimeoutDisplay()
    }

    /** Builds the pages again from arr_control (the tile editor's list) and shows the first. */
    fun updateControls() {
        // Clearing first keeps mArrAllView free of duplicates when the fixed tiles are added
        // again.
        mArrAllView.clear()
        pages.clear()
        mViewScreenRecord = null
        val first = page()
        // The first page is always the same: the connect and music cards two spans wide, then lock
        // and silent stacked beside the two sliders, then timeout (two spans), edit and setting.
        row(first, unit * 2, mViewConnect to 2, mViewMusic to 2)
        // The height 2·unit+2·gap, plus the row's own 2·gap, fits the lock/silent column of two
        // unit-high tiles with margins: 2·216+4·21 = 516 px on a 1080 px panel.
        val sliders = row(first, unit * 2 + gap * 2)
        val column = LinearLayout(service)
        column.orientation = LinearLayout.VERTICAL
        tile(column, mViewLock, unit, unit)
        tile(column, mViewSilent, unit, unit)
        sliders.addView(column)
        tile(sliders, mViewBright, unit, unit * 2)
        tile(sliders, mViewVolume, unit, unit * 2)
        row(first, unit, mScreenTimeout to 2, mViewEdit to 1, mViewSetting to 1)
        val items = getArrControl(service)
        // Twelve to a page in rows of four: 13 items make two more pages, the last holding one row
        // with a single tile, and an empty list leaves only the first page.
        items.chunked(12).forEach { chunk ->
            val page = page()
            chunk.chunked(4).forEach { line -> row(page, unit, *line.map { tileFor(it) to 1 }.toTypedArray()) }
        }
        // Landscape lays the pages side by side in the horizontal scroll instead of the pager.
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val strip = LinearLayout(service)
        // Each page in the strip is as wide as four one-span tiles with their margins,
        // 4·unit+8·gap.
        if (landscape) pages.forEach { strip.addView(it, unit * 4 + gap * 8, LayoutParams.WRAP_CONTENT) }
        // The old strip is dropped even in portrait, where the new strip stays empty.
        mScrollLandscape.removeAllViews()
        mScrollLandscape.addView(strip)
        pagesView = if (landscape) mScrollLandscape else mViewPager
        mScrollLandscape.visibility = if (landscape) View.VISIBLE else View.GONE
        mViewPager.visibility = if (landscape) View.GONE else View.VISIBLE
        mPageIndicator.visibility = mViewPager.visibility
        // In landscape the adapter gets an empty list, because the pages already have the strip as
        // their parent.
        mViewPager.adapter = VerticalPagerAdapter(if (landscape) ArrayList() else pages)
        mPageIndicator.setPageCount(pages.size)
        mPageIndicator.setIndicatorImages(pages.map { R.drawable.ic_page_dot })
        // Every rebuild returns to the first page.
        mViewPager.currentItem = 0
    }

    /** The tile class of a type, as the tile editor's preview maps them. */
    private fun tileFor(item: ItemControl): View {
        // Types 1, 7 and 5 get their own tile classes. Any other type, 10 and 0 included, becomes
        // a ViewOneChange, and onTileClick decides what its tap does.
        val view = when (item.type) {
            1 -> ViewFlash(service, panelWidth, Color.parseColor("#99000000"))
            7 -> ViewBatterySave(service, panelWidth, Color.parseColor("#99000000"))
            // The screen-record tile is handed mControlResult as it stands when the pages are
            // built.
            5 -> ViewScreenRecord(service, panelWidth, Color.parseColor("#99000000")).also {
                it.setControlResult(mControlResult)
                mViewScreenRecord = it
            }
            else -> ViewOneChange(service, panelWidth, Color.parseColor("#99000000"))
        }
        view.setItemControl(item)
        return view
    }

    /**
     * Creates a page and registers it in pages; a tap on its empty space closes a card or the
     * panel, as a tap on the panel background does.
     */
    private fun page(): LinearLayout {
        val page = LinearLayout(service)
        page.orientation = LinearLayout.VERTICAL
        page.setOnClickListener { if (!hideBigView()) mControlResult?.onGone() }
        pages.add(page)
        return page
    }

    /**
     * Each tile comes with a span and gets width unit·span + 2·gap·(span−1), so a two-span tile
     * with its margins (474+42 = 516 px) fills the room of two one-span tiles (2·258). The row's
     * height adds 2·gap for the margins.
     */
    private fun row(page: LinearLayout, height: Int, vararg tiles: Pair<View, Int>): LinearLayout {
        val row = LinearLayout(service)
        row.gravity = Gravity.CENTER_HORIZONTAL
        tiles.forEach { (view, span) -> tile(row, view, unit * span + gap * 2 * (span - 1), height) }
        page.addView(row, LayoutParams.MATCH_PARENT, height + gap * 2)
        return row
    }

    /**
     * Sizes a tile, adds a gap margin on each side, records it in mArrAllView and wires its taps.
     * The fixed tiles are the same objects on every rebuild, so each is first taken out of its old
     * row; Android refuses to add a view that still has a parent.
     */
    private fun tile(parent: LinearLayout, view: View, width: Int, height: Int) {
        (view.parent as? LinearLayout)?.removeView(view)
        val params = LinearLayout.LayoutParams(width, height)
        params.setMargins(gap, gap, gap, gap)
        parent.addView(view, params)
        mArrAllView.add(view)
        // Sliders get no tap or long-press listener here; any other BaseViewControl gets both.
        if (view is BaseViewControl && view !is ViewProgress) {
            // The long-press listener returns the tile's own onLongClick result to Android; the
            // music tile opens its big card whatever that result is.
            view.setOnClickListener { onTileClick(view) }
            // The music tile's long press opens its big card.
            view.setOnLongClickListener { view.onLongClick(this).also { if (view is ViewMusic) showBig(mViewMusicBig) } }
        }
    }

    /** A launcher tile closes the panel and then starts its target (its type times ten, -1000 an app). */
    private fun onTileClick(view: BaseViewControl) {
        // With a card open, the tap only closes the card.
        if (hideBigView()) return
        // Order matters: a type-10 ViewOneChange opens dark-theme settings before the general
        // ViewOneChange branch can catch it. Otherwise a type-3 item sends 30, and an item with a
        // null itemControl does nothing.
        when {
            view is ViewFlash -> flashClick()
            view is ViewScreenRecord -> view.onClick()
            view is ViewOneChange && view.itemControl?.type == 10 -> modeDarkClick()
            view is ViewOneChange -> view.itemControl?.let {
                mControlResult?.onControlResult(if (it.type == 0) -1000 else it.type * 10, it.className, it.pkg)
            }
            else -> view.onClick()
        }
    }

    /**
     * Both connect cards show the airplane, Wi-Fi, Bluetooth and sync states. Volume shows as a
     * percent: 7 of 15 gives 7·100/15 = 46, and the floor of 1 keeps a zero maximum from dividing
     * by zero. A null manager shows Wi-Fi as off and leaves the volume slider as it was.
     */
    fun updateToggles(bluetoothAdapter: BluetoothAdapter?, wifiManager: WifiManager?, audioManager: AudioManager?) {
        val on = Color.parseColor("#0A84FF")
        val airplane = Settings.Global.getInt(service.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) == 1
        mViewConnect.viewAirplane.setStatus(Color.parseColor("#FF9F0A"), airplane)
        mViewConnectBig.viewAirplane.setStatus(Color.parseColor("#FF9F0A"), airplane)
        val wifi = wifiManager?.isWifiEnabled == true
        mViewConnect.viewWifi.setStatus(on, wifi)
        mViewConnectBig.viewWifi.setStatus(on, wifi)
        updateBluetooth(bluetoothAdapter)
        updateSync()
        mViewSilent.update(audioManager)
        audioManager?.let {
            mViewVolume.setProgress(it.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 /
                    it.getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1))
        }
    }

    fun updateBluetooth(bluetoothAdapter: BluetoothAdapter?) {
        // A SecurityException from isEnabled, like a null adapter, shows Bluetooth as off.
        val enabled = try {
            bluetoothAdapter?.isEnabled == true
        } catch (e: SecurityException) {
            false
        }
        mViewConnect.viewConnectSmall.setStatusImage(mViewConnect.viewConnectSmall.imageViewBluetooth, enabled, Color.parseColor("#0A84FF"))
        mViewConnectBig.viewBluetooth.setStatus(Color.parseColor("#0A84FF"), enabled)
    }

    fun updateSync() {
        // Master auto-sync, shown in green on both connect cards.
        val sync = ContentResolver.getMasterSyncAutomatically()
        mViewConnect.viewConnectSmall.setStatusImage(mViewConnect.viewConnectSmall.imageViewSync, sync, Color.parseColor("#30D158"))
        mViewConnectBig.viewSync.setStatus(Color.parseColor("#30D158"), sync)
    }

    /** The brightness setting (0 to 255) on the brightness slider (0 to 100). */
    fun setBrightnessChange(brightness: Int) {
        // Integer division: 128 shows as 50, and 255 as 100.
        mViewBright.setProgress(brightness * 100 / 255)
    }

    fun setBackground(bitmap: Bitmap) {
        mViewBg.setBgBlur(bitmap)
    }

    fun flashClick() {
        mFlashlightController?.toggle()
    }

    /** The torch went on or off: the flashlight tiles show it. */
    fun updateFlash(on: Boolean) {
        // Flashlight tiles light up over 200 ms or snap back; only tiles in mArrAllView, those of
        // the current build, change.
        mArrAllView.filterIsInstance<ViewFlash>().forEach {
            if (on) it.transition.startTransition(200) else it.transition.resetTransition()
        }
    }

    /** Apps cannot switch the system's dark theme: its settings screen opens over the closed panel. */
    fun modeDarkClick() {
        mControlResult?.onGone()
        service.startActivity(Intent(Settings.ACTION_DISPLAY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** A small slider moved: brightness or media volume follows it. */
    fun onProgressChange(progress: Int, view: View) {
        // Any view other than mViewBright counts as volume. Brightness 50 writes 50·255/100 = 127.
        // Volume 46 with a maximum of 15 writes 46·15/100 = 6, with flags 0, so no system volume
        // UI shows.
        if (view === mViewBright) {
            Settings.System.putInt(service.contentResolver, Settings.System.SCREEN_BRIGHTNESS, progress * 255 / 100)
        } else {
            val audio = service.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, 0)
        }
    }

    fun onLongClickView(view: View) {
        // Any view other than mViewBright opens the volume card.
        if (view === mViewBright) showBigBright() else showBigVolume()
    }

    /**
     * Only one card shows at a time, so any other card goes first. The pages become INVISIBLE
     * rather than GONE and keep their space while the card sits centered over them.
     */
    private fun showBig(view: View) {
        hideBigView()
        pagesView.visibility = View.INVISIBLE
        view.visibility = View.VISIBLE
    }

    fun showBigConnect() {
        showBig(mViewConnectBig)
        mViewConnectBig.onShow()
    }

    /**
     * The card starts at the small slider's value, and each move goes back to the small slider and
     * the setting through bigProgressChange.
     */
    fun showBigBright() {
        mViewProgressBig.setBaseViewStatusOut(null)
        mViewProgressBig.setProgress(mViewBright.progress)
        mViewProgressBig.setOnProgressChange(bigProgressChange(mViewBright))
        // Only the brightness card hands its last value to the small slider when the panel goes.
        mViewProgressBig.iUpdateProgress = BrightnessProgressLink(this)
        showBig(mViewProgressBig)
    }

    fun showBigVolume() {
        mViewProgressBig.setBaseViewStatusOut(null)
        mViewProgressBig.setProgress(mViewVolume.progress)
        mViewProgressBig.setOnProgressChange(bigProgressChange(mViewVolume))
        // Clearing the link keeps one set by the brightness card from staying on the volume card.
        mViewProgressBig.iUpdateProgress = null
        showBig(mViewProgressBig)
    }

    /**
     * Only onChange acts: the small slider copies the card's value, then onProgressChange writes
     * it with the same percent mapping as a small-slider move.
     */
    private fun bigProgressChange(small: ViewProgress) = object : OnProgressChangeBig {
        override fun onTouchDown() {}
        override fun onTouchUp() {}
        override fun onChange(progress: Int, view: View) {
            small.setProgress(progress)
            onProgressChange(progress, small)
        }
        override fun onLongClick(view: View) {}
    }

    /** The screen-timeout choices; a tap writes the chosen timeout. */
    fun showBigTime() {
        // The rows are built again each time the card opens.
        mViewTimeBig.removeAllViews()
        for (seconds in intArrayOf(15, 30, 60, 120, 300, 600, 1800)) {
            val time = ViewTime(service)
            // Values under a minute show in seconds, the rest in whole minutes: 30 gives "30s",
            // 120 gives "2m", 1800 gives "30m".
            time.setTitle(if (seconds < 60) "${seconds}s" else "${seconds / 60}m")
            time.setOnClickListener {
                // The setting is in milliseconds, so 120 s is written as 120000.
                Settings.System.putInt(service.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, seconds * 1000)
                mScreenTimeout.updateTimeoutDisplay()
                hideBigView()
            }
            mViewTimeBig.addView(time, LayoutParams.MATCH_PARENT, unit * 2 / 3)
        }
        showBig(mViewTimeBig)
    }

    /** Write-settings access is asked for on the main screen. */
    fun requestWriteSettings() {
        // The activity is started from a service, so it needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP
        // clears any activities above an existing SettingActivity in that task.
        val intent = Intent(service, SettingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("request_permission", 11)
        service.startActivity(intent)
    }

    /** Hides a big card that is showing; true if there was one. */
    fun hideBigView(): Boolean {
        // The pages view becomes visible even when no card was open. Callers use the result so
        // that a first tap only closes a card.
        val shown = bigViews.filter { it.visibility == View.VISIBLE }
        shown.forEach { it.visibility = View.GONE }
        pagesView.visibility = View.VISIBLE
        return shown.isNotEmpty()
    }

    fun checkViewBig(show: Boolean) {
        // Only false acts, by hiding any open card; true does nothing.
        if (!show) hideBigView()
    }

    /** The x on the screen the panel grows from as it opens (the controller passes mid-screen). */
    fun onMoveView(x: Float) {
        // The pivot sits on the top edge at x, so the opening scale in onShowView grows from that
        // point: x = 540 on a 1080 px panel grows from the top middle.
        pivotX = x
        pivotY = 0f
    }

    /** Each time the panel opens its states, texts (in the app's language), signal and music are read afresh. */
    fun onShowView() {
        // A missing system manager is passed as null, which updateToggles shows as off.
        updateToggles((service.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter,
            service.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?,
            service.getSystemService(Context.AUDIO_SERVICE) as AudioManager?)
        mViewLock.update()
        mViewConnect.viewAirplane.setTitle(service.getString(R.string.air_plane))
        mViewConnect.viewData.setTitle(service.getString(R.string.data))
        mViewConnect.viewWifi.setTitle(service.getString(R.string.wifi))
        // getSignalStrength exists from API 28; on earlier versions the signal icon keeps its last
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            (service.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.signalStrength?.let {
                mViewWaveMobile.setSignalStrength(it.level)
            }
        }
        updateMusic()
        // The panel fades in from transparent and grows from 90% to full size over 250 ms, around
        // the pivot set by onMoveView.
        alpha = 0f
        scaleX = 0.9f
        scaleY = 0.9f
        animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(250).start()
    }

    /** The newest active media session's title, artist and play state on the music tiles. */
    fun updateMusic() {
        // Sessions are read through the notification listener's component; without notification
        // access the call throws SecurityException and the tiles show no music.
        val controller = try {
            (service.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager)
                .getActiveSessions(ComponentName(service, NotificationService::class.java)).firstOrNull()
        } catch (e: SecurityException) {
            null
        }
        // The callback moves from the old controller to the new one, so only the current session
        // drives showMusic.
        mediaController?.unregisterCallback(musicCallback)
        controller?.registerCallback(musicCallback)
        mediaController = controller
        showMusic()
    }

    private fun showMusic() {
        // A missing title clears the title text and sets isResetText on both music tiles, and a
        // missing artist shows the unknown text. No session counts as STATE_NONE, and only
        // STATE_PLAYING shows the pause icon.
        val controller = mediaController
        val title = controller?.metadata?.getString(MediaMetadata.METADATA_KEY_TITLE)
        mViewMusic.isResetText = title == null
        mViewMusicBig.isResetText = title == null
        mViewMusic.titleTextView.text = title ?: ""
        mViewMusic.currentContentText = controller?.metadata?.getString(MediaMetadata.METADATA_KEY_ARTIST)
            ?: service.getString(R.string.unknown)
        mViewMusic.contentTextView.text = mViewMusic.currentContentText
        mViewMusicBig.tvSong.text = title ?: service.getString(R.string.unknown)
        mViewMusic.playbackState = controller?.playbackState?.state ?: PlaybackState.STATE_NONE
        mViewMusic.playButton.setImageResource(if (mViewMusic.playbackState == PlaybackState.STATE_PLAYING)
            R.drawable.ic_pause_control_center else R.drawable.ic_play_control_center)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // ACTION_BATTERY_CHANGED is sticky, so registering returns the last battery intent;
        // passing it to updateStatus at once fills the status row before the next broadcast.
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        ContextCompat.registerReceiver(service, statusReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            ?.let { updateStatus(it) }
    }

    override fun onDetachedFromWindow() {
        // Undoes onAttachedToWindow and drops the session, so the next updateMusic has no old
        // callback to remove.
        service.unregisterReceiver(statusReceiver)
        mediaController?.unregisterCallback(musicCallback)
        mediaController = null
        super.onDetachedFromWindow()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Turning between portrait and landscape rebuilds the pages into the pager or the strip.
        updateControls()
    }

    /** Battery level and charging on the status row; power-save mode there and on the battery-saver tiles. */
    private fun updateStatus(intent: Intent) {
        if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
            // Battery level is a percent of EXTRA_SCALE: 45 of 50 shows 90. A missing scale counts
            // as 100, the floor of 1 prevents a division by zero, and charging or full sets
            // isBatteryStateChanged.
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            mViewBattery.isBatteryStateChanged = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL
            mViewBattery.setBatteryPercentage(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 /
                    intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100).coerceAtLeast(1))
        }
        // Power-save mode is read on either broadcast, so battery broadcasts refresh it too.
        // Battery-saver tiles switch at once (0 ms), unlike the 200 ms flashlight change.
        val saver = (service.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode
        mViewBattery.isSaveMode = saver
        mViewBattery.invalidate()
        mArrAllView.filterIsInstance<ViewBatterySave>().forEach {
            if (saver) it.transition.startTransition(0) else it.transition.resetTransition()
        }
    }
}
