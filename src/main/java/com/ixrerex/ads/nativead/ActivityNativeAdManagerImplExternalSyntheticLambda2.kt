package com.ixrerex.ads.nativead

import android.widget.FrameLayout
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.google.firebase.datastorage.getOrDefault
import com.google.firebase.heartbeatinfo.HeartBeatInfoStorage
import com.ixrerex.provider.config.AppConfig
import com.ixrerex.provider.nativead.NativeConfig
import com.ixrerex.provider.record.AdsRecord
import com.ixrerex.provider.record.AdsScreenRecorder

/**
 * Runs one of two bodies chosen by classId. 1 records a heartbeat date in preferences, and 0
 * applies an ad UI state and reports a shown native ad.
 */
class ActivityNativeAdManagerImplExternalSyntheticLambda2 private constructor(
    val classId: Int,
    val helperOrStorage: Any?,
    val configOrAgent: Any?,
    val viewOrKey: Any?,
    val text: String
) : Function1<Any?, Any?> {

    /**
     * Sets classId 1. The date is kept in text and the preference key in viewOrKey.
     */
    constructor(storage: HeartBeatInfoStorage, date: String, userAgent: String, key: Preferences.Key<*>) :
        this(1, storage, userAgent, key, date)

    /**
     * Sets classId 0. The screen goes to text and is passed to AdsScreenRecorder.
     */
    constructor(helper: NativeHelper, config: NativeConfig, layout: FrameLayout, screen: String) :
        this(0, helper, config, layout, screen)

    override fun invoke(p0: Any?): Any? {
        val shown
                : Boolean
        if (this.classId != 0) {
            val storage = this.helperOrStorage as HeartBeatInfoStorage
            val userAgent = this.configOrAgent as String
            val dateKey = this.viewOrKey as Preferences.Key<Set<String>>
            val preferences = p0 as MutablePreferences
            val first = HeartBeatInfoStorage.LAST_STORED_DATE
            val date = this.text
            // For the same date as the last one stored, the date is re-filed only when the stored
            // user agent differs. Otherwise nothing changes.
            if (preferences.getOrDefault(first, "") == date) {
                val storedUserAgentString = storage.getStoredUserAgentString(preferences, date)
                if (storedUserAgentString != null && storedUserAgentString.name != userAgent) {
                    synchronized(storage) {
                        storage.removeStoredDate(preferences, date)
                        // Copies the stored set (empty if absent), adds the date and writes the
                        // copy back under dateKey.
                        val mutablePreferenceStoredSet = HashSet(preferences.getOrDefault(dateKey, HashSet()))
                        mutablePreferenceStoredSet.add(date)
                        preferences.set(dateKey,
                            mutablePreferenceStoredSet
                        )
                    }
                    return null
                }
                return null
            }
            val key = HeartBeatInfoStorage.HEART_BEAT_COUNT_TAG
            var count = preferences.getOrDefault(key, 0L)
            // Trimming runs only when the next count would be exactly 30. With 29 stored, the
            // oldest date is dropped (28), the new one is added, and the count stays at 29.
            if (count + 1L == 30L) {
                synchronized(storage) {
                    val key2 = HeartBeatInfoStorage.HEART_BEAT_COUNT_TAG
                    val longValue = preferences.getOrDefault(key, 0L)
                    // Find the oldest stored date and the set it belongs to
                    var oldestKeyName = ""
                    var oldestSet: Set<String> = HashSet()
                    var oldestDate: String? = null
                    for ((entryKey, value) in preferences.asMap()) {
                        if (value is Set<*>) {
                            val dates = value as Set<String>
                            for (storedDate in dates) {
                                // Dates compare as strings, so the smallest string wins. On ties
                                // the first one seen is kept.
                                if (oldestDate != null && oldestDate <= storedDate) {
                                    continue
                                }
                                oldestKeyName = entryKey.name
                                oldestDate = storedDate
                                oldestSet = dates
                            }
                        }
                    }
                    // The oldest date is removed from a copy of its set, and the copy replaces
                    // that set under its own key.
                    val remainingDates = HashSet(oldestSet)
                    oldestDate?.let { remainingDates.remove(it) }
                    preferences.set(
                        Preferences.Key<Set<String>>(oldestKeyName),
                        remainingDates
                    )
                    count = longValue - 1L
                    preferences.set(key2, count)
                }
            }
            val mutablePreferenceStoredSet2 = HashSet(preferences.getOrDefault(dateKey, HashSet()))
            mutablePreferenceStoredSet2.add(date)
            preferences.set(dateKey,
                mutablePreferenceStoredSet2
            )
            preferences.set(HeartBeatInfoStorage.HEART_BEAT_COUNT_TAG, count + 1L)
            // Storing the date here sends a later call with the same date into the early branch
            // above.
            preferences.set(HeartBeatInfoStorage.LAST_STORED_DATE, date)
            return null
        }
        val state = p0 as AdsUiState
        (this.helperOrStorage as NativeHelper).applyState(state)
        if (state == AdsUiState.SHOW) {
            shown = true
        } else {
            // A HIDE counts as shown only when failedType is 4.
            shown = state == AdsUiState.HIDE && (this.configOrAgent as NativeConfig).failedType == 4
        }
        if (shown) {
            AdsScreenRecorder.onAdsShown(
                AdsRecord.Native(when ((this.configOrAgent as NativeConfig).type.ordinal) {
                    0, 1, 4, 10 -> 0.3f.coerceAtLeast(
                        AppConfig.getInstance().getFloatNumber("ads_check_native_medium_ratio", 0.3f)
                    )

                    2, 6, 7, 8 -> 0.5f.coerceAtLeast(
                        AppConfig.getInstance().getFloatNumber("ads_check_native_large_ratio", 0.5f)
                    )

                    3, 5, 11 -> 0.15f.coerceAtLeast(
                        AppConfig.getInstance().getFloatNumber("ads_check_native_small_ratio", 0.15f)
                    )

                    9 -> 1.0f.coerceAtLeast(
                        AppConfig.getInstance().getFloatNumber("ads_check_native_full_ratio", 1.0f)
                    )
                    else -> throw NoWhenBranchMatchedException()
                }, (this.viewOrKey as FrameLayout).id), this.text
            )
            return Unit
        }
        return Unit
    }
}
