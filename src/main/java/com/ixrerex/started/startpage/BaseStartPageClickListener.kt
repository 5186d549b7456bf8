/*
 * Handles clicks for many screens and views through one listener: the classId chosen at
 * construction picks a branch, and that branch casts target to the type it needs and acts on it.
 * Branch 0 runs the start-page pager. It logs a click event for the current page, and on the last
 * page it updates counters in preferences, sets an analytics user property, and then either loads
 * an interstitial or opens StartBackgroundActivity. Most other branches pass the click to a method
 * of target. Any id without a branch calls target as a (View?) -> Unit function, with a shared
 * one-second throttle.
 */
package com.ixrerex.started.startpage

import android.content.Intent
import android.view.View
import com.tools.control.center.simplecontrol.ios26.screen.AppSettings
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixrerex.provider.config.AdManagerProvider
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.config.AppConfigNextActionListener
import com.tools.control.center.simplecontrol.ios26.controlcenter.ViewControlCenter
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.CustomSwitch
import com.tools.control.center.simplecontrol.ios26.screen.BackgroundActivity
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.ViewItemPosition
import com.tools.control.center.simplecontrol.ios26.screen.TopBarAction
import com.tools.control.center.simplecontrol.ios26.screen.GuideActivity
import com.tools.control.center.simplecontrol.ios26.screen.LanguageSettingActivity
import com.tools.control.center.simplecontrol.ios26.screen.StartBackgroundActivity
import com.tools.control.center.simplecontrol.ios26.screen.StartedActivity
import com.tools.control.center.simplecontrol.ios26.util.lastClickTimeGlobal

/**
 * The runtime type of target must match the cast in the branch for classId, or the click throws
 * ClassCastException; ids 1 to 4 and any other unmatched id fall to the throttled else branch.
 */
class BaseStartPageClickListener(
    val target: Any,
    val classId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(classId) {
            0 -> {
                val activity = target as StartedActivity
                // The last page is tested first, so with three items position 2 logs
                // btn_get_started and not btn_next; position 0 logs btn_continue and 1 logs
                // btn_next, while with five or more items positions 3 and up, except the last, log
                // nothing.
                if (activity.binding.viewPager.currentItem == activity.items.size - 1) {
                    AppSettings.putActionEventStart(activity, "click", "btn_get_started", "start_page_scr")
                } else if (activity.binding.viewPager.currentItem == 0) {
                    AppSettings.putActionEventStart(activity, "click", "btn_continue", "start_page_scr")
                } else if ((activity.binding.viewPager.currentItem == 1 || activity.binding.viewPager.currentItem == 2)) {
                    AppSettings.putActionEventStart(activity, "click", "btn_next", "start_page_scr")
                }
                if (activity.binding.viewPager.currentItem == activity.items.size - 1) {
                    // splash_page_count grows only while start_page_count is still 0, which means
                    // only on the first completion, because start_page_count is raised just below.
                    if ((AppSettings.getLanguagePrefs(activity).getInt("start_page_count", 0)) == 0) {
                        val edit = AppSettings.getLanguagePrefs(activity).edit()
                        edit.putInt(
                            "splash_page_count",
                            (AppSettings.getLanguagePrefs(activity).getInt(
                                "splash_page_count",
                                0
                            )) + 1
                        )
                        edit.apply()
                    }
                    // An analytics failure is swallowed so the user still leaves the start pages.
                    try {
                        FirebaseAnalytics.getInstance(activity).setUserProperty("finish_start_page", "true")
                    } catch (_: Exception) {
                    }
                    // Read-then-write increment on every completion, e.g. 0 becomes 1 and then 2
                    // on a later run.
                    val edit = AppSettings.getLanguagePrefs(activity).edit()
                    edit.putInt(
                        "start_page_count",
                        (AppSettings.getLanguagePrefs(activity).getInt(
                            "start_page_count",
                            0
                        )) + 1
                    )
                    edit.apply()
                    // The remote flag picks the path: with it on, the loading view stays visible
                    // while the interstitial loads and the listener continues; with it off,
                    // navigation happens at once.
                    if (AppConfig.getInstance().getBoolean("enable_start_page_after")) {
                        activity.binding.loadingView.visibility = View.VISIBLE
                        // The !! throws NullPointerException if the provider has no
                        // startInterLoadManager.
                        AdManagerProvider.getInstance().startInterLoadManager!!.loadInter(AppConfigNextActionListener(activity, 3))
                        return
                    } else {
                        activity.startActivity(
                            Intent(
                                activity,
                                StartBackgroundActivity::class.java
                            )
                        )
                        activity.finish()
                        return
                    }
                }
                // Not yet on the last page, so the pager advances by one.
                val viewPager2 = activity.binding.viewPager
                viewPager2.currentItem = viewPager2.currentItem + 1
                return
            }
            5 -> {
                val activity =
                    (target as StartBackgroundActivity)
                activity.pushActionEvent("click", "btn_done")
                // Shows the interstitial and hands the next step to the listener; the same !! risk
                // applies as in branch 0.
                AdManagerProvider.getInstance().startInterLoadManager!!.showInter(activity, AppConfigNextActionListener(activity, 2))
                return
            }
            6 -> {
                (target as ViewControlCenter).hideBigView()
                return
            }
            7 -> {
                val viewItemPosition = target as ViewItemPosition
                // Without a listener the click is dropped.
                if (viewItemPosition.layoutClickListener == null) {
                    return
                }
                (viewItemPosition.layoutClickListener!!).onActionClick(viewItemPosition)
                return
            }
            8 -> {
                (target as Runnable).run()
                return
            }
            9 -> {
                ((target as BackgroundActivity).binding.switchBlur as CustomSwitch).setChecked()
                return
            }
            10 -> {
                (target as GuideActivity).finish()
                return
            }
            11 -> {
                (target as LanguageSettingActivity).finish()
                return
            }
            12 -> {
                (target as TopBarAction).invoke()
                return
            }
            13 -> {
                (target as () -> Unit).invoke()
                return
            }
            else -> {
                // Ignore clicks that come within one second of the previous accepted click
                val currentTimeMillis = System.currentTimeMillis()
                // Example: with the last accepted click at 5000 ms, a click at 5800 is ignored and
                // one at 6001 runs. Math.abs also lets a click through if the clock has gone back
                // by more than a second.
                if (Math.abs(currentTimeMillis - lastClickTimeGlobal) > 1000L) {
                    (target as (View?) -> Unit).invoke(v)
                    // The time is stored only after the handler returns, so a handler that throws
                    // does not start the one-second window.
                    lastClickTimeGlobal = currentTimeMillis
                    return
                }
                return
            }
        }
    }
}
