/*
 * Reads Firebase Remote Config values through one shared instance, with a debug path that returns
 * entries from mDebugMap instead. init must run first; it binds the Remote Config for the given
 * app, sets the minimum fetch interval and starts an asynchronous fetch-and-activate without
 * waiting for it. Each getter checks the debug map, then the remote value, and falls back to a
 * default on any exception. So a call before init, or a debug entry of the wrong type, yields the
 * fallback rather than a crash.
 */
package com.ixrerex.provider.config

import android.util.Log

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.ixrerex.events.common.EventConfig

class AppConfig {
    private lateinit var mRemoteConfig: FirebaseRemoteConfig
    var mDebugMap: Map<String, Any> = hashMapOf()

    fun init(firebaseApp: FirebaseApp?, minTime: Long) {
        try {
            // A null firebaseApp or a failure here is only logged, leaving mRemoteConfig
            // uninitialized so later getters return their fallbacks.
            mRemoteConfig = FirebaseRemoteConfig.getInstance(firebaseApp)
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(minTime / 1000)
                .build()
            mRemoteConfig.setConfigSettingsAsync(configSettings)
            // Not awaited, so getters called right after init may still see previously activated
            // or static default values.
            mRemoteConfig.fetchAndActivate()
        } catch (e: Exception) {
            Log.i("AppConfig", "init: ", e)
        }
    }

    /**
     * Takes the default first and the key second, unlike getFloatNumber.
     */
    fun getNumber(numberDefault: Long, key: String): Long {
        var number = numberDefault
        try {
            if (EventConfig.getInstance().mDebug && mDebugMap.containsKey(key)) {
                // The stored value must be boxed as Long; an Int entry fails the cast and the
                // catch returns numberDefault.
                return mDebugMap.getOrDefault(key, numberDefault) as Long
            }
            val value: Long = mRemoteConfig.getLong(key)
            // A remote value of 0 cannot be told apart from a missing key here, so 0 always yields
            // numberDefault.
            if (value != 0L)
                number = value
        } catch (_: Exception) {
        }
        return number
    }

    fun getFloatNumber(key: String, numberDefault: Float): Float {
        var number = numberDefault
        try {
            if (EventConfig.getInstance().mDebug && mDebugMap.containsKey(key)) {
                return mDebugMap.getOrDefault(key, numberDefault) as Float
            }
            val value: Double = mRemoteConfig.getDouble(key)
            // As with getNumber, 0.0 from Remote Config keeps the default.
            if (value != 0.0)
                number = value.toFloat()
        } catch (_: Exception) {
        }
        return number
    }

    fun getBoolean(key: String): Boolean {
        try {
            if (EventConfig.getInstance().mDebug && mDebugMap.containsKey(key)) {
                return mDebugMap[key] as Boolean
            }
            return mRemoteConfig.getBoolean(key)
        } catch (_: Exception) {
        }
        // Reached only when an exception was thrown, such as before init or a non-Boolean debug
        // entry.
        return false
    }

    fun getString(key: String): String {
        try {
            if (EventConfig.getInstance().mDebug && mDebugMap.containsKey(key)) {
                return mDebugMap[key] as String
            }
            return mRemoteConfig.getString(key)
        } catch (_: Exception) {
        }
        return ""
    }

    fun getString(key: String, default: String): String {
        var value = default
        try {
            if (EventConfig.getInstance().mDebug && mDebugMap.containsKey(key)) {
                return mDebugMap.getOrDefault(key, default) as String
            }
            val stringValue = mRemoteConfig.getString(key)
            // An empty remote string counts as unset, so the default is kept.
            if (stringValue != "") value = stringValue
        } catch (_: Exception) {
        }
        return value
    }

    companion object {
        @JvmStatic
        @Synchronized
        fun getInstance(): AppConfig {
            // Synchronized, so concurrent first calls create only one instance.
            if (INSTANCE == null) {
                val appConfig = AppConfig()
                appConfig.mDebugMap = hashMapOf()
                INSTANCE = appConfig
            }
            return INSTANCE!!
        }

        @Volatile
        private var INSTANCE: AppConfig? = null
    }
}
