/*
 * Runs the follow-up step for one of several screens or objects once onNextAction fires, choosing
 * the step by the index given at construction. The held object is typed Any and cast to the type
 * that index expects, so a mismatch throws ClassCastException. Indexes 5, 3 and 2 form a screen
 * chain: the language screen opens the started screen, which opens the background screen. That
 * screen then either enters the main flow or opens settings. Other indexes resume a suspended
 * caller, load the next native ad, run a plain callback, or send a back press.
 */
package com.ixrerex.provider.config

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import com.ixrerex.ads.nativead.AdsViewModel
import com.ixrerex.provider.base.NextActionListener
import com.ixrerex.provider.common.safeResume
import com.tools.control.center.simplecontrol.ios26.screen.LanguageStartedActivity
import com.tools.control.center.simplecontrol.ios26.screen.RecorderActivity
import com.tools.control.center.simplecontrol.ios26.screen.SettingActivity
import com.tools.control.center.simplecontrol.ios26.screen.StartBackgroundActivity
import com.tools.control.center.simplecontrol.ios26.screen.StartedActivity

import kotlin.coroutines.Continuation

import com.tools.control.center.simplecontrol.ios26.controller.ControlCenterActions

class AppConfigNextActionListener(
    private val activity: Any,
    private val index: Int,
) : NextActionListener {
    override fun onNextAction() {

        when (index) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                safeResume(Unit, (activity as ControlCenterActions).delegate as Continuation<Unit>)
            }

            1 -> {
                val adsViewModel = (activity as AdsViewModel)
                adsViewModel.loadNextNative()
            }

            2 -> {
                val startBackgroundActivity = activity as StartBackgroundActivity
                // -1 means no wallpaper was chosen, which routes to the settings branch.
                if (startBackgroundActivity.selectedWallpaperRes != -1) {
                    startBackgroundActivity.pushActionEvent(
                        "select",
                        startBackgroundActivity.selectedWallpaperIndex.toString()
                    )
                    // The select event carries the index, not the resource id, and is pushed
                    // before leaving for the main screen.
                    startBackgroundActivity.startMain()
                    val sharedPref: SharedPreferences? =
                        startBackgroundActivity.getSharedPreferences(
                            "sharedpreferences",
                            Context.MODE_PRIVATE
                        )

                    if (sharedPref != null) {
                        with(sharedPref.edit()) {
                            // apply writes asynchronously, after startMain has already been
                            // called.
                            putInt("state_wall", 4)
                            apply()
                        }
                    }
                } else {
                    // Finishing the background screen removes it from the back stack, so back does
                    // not return to it.
                    startBackgroundActivity.startActivity(Intent(startBackgroundActivity, SettingActivity::class.java))
                    startBackgroundActivity.finish()

                }
            }

            3 -> {
                val startedActivity = (activity as StartedActivity)
                startedActivity.startActivity(Intent(startedActivity, StartBackgroundActivity::class.java))
                startedActivity.finish()
            }

            4 -> {
                // Here the held object is a callback rather than an activity
                @Suppress("UNCHECKED_CAST")
                (activity as () -> Unit).invoke()
            }

            5 -> {
                val languageActivity = activity as LanguageStartedActivity
                languageActivity.startActivity(Intent(languageActivity, StartedActivity::class.java))
                languageActivity.finish()
            }

            else -> {
                val recorderActivity = activity as RecorderActivity
                recorderActivity.backPress()
            }
        }

    }

}
