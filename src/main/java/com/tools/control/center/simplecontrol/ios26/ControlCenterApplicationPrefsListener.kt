/*
 * Keeps the application's cached language in step with preferences. When "language_selected"
 * changes, it reloads the language from AppSettings so the next getResources call applies it, and
 * every other key is ignored.
 */
package com.tools.control.center.simplecontrol.ios26

import android.content.SharedPreferences
import com.tools.control.center.simplecontrol.ios26.screen.AppSettings

class ControlCenterApplicationPrefsListener(
    val application: ControlCenterApplication
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        // A null key, as delivered after clear() on newer Android versions, falls to the else
        // branch.
        when(key) {
            "language_selected" -> {
                application.mCurrentLanguage = AppSettings.getCurrentLanguage(application, true)
                return
            }
            else -> return
        }
    }
}
