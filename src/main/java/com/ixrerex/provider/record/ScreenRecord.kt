/*
 * Holds the ads shown on one screen and sums their weights. It may link to a parent screen, whose
 * weight canShowAds adds in.
 */
package com.ixrerex.provider.record

import java.util.LinkedList

import com.ixrerex.provider.utils.canLog

internal class ScreenRecord(
    val screenName: String,
    val parent: ScreenRecord?,
) {

    val _ads = LinkedList<AdsRecord>()

    val adsRatios: Float
        get() = _ads.fold(0f) { sum, record -> sum + record.adsRatio }

    override fun toString(): String {
        // The detailed form, which folds the parent's weight into ratio, is built only when
        // logging is on. Otherwise the default Object text is returned.
        return if (canLog()) {
            val parentScreenName = parent?.screenName
            val parentRatio = parent?.adsRatios ?: 0f
            val adsList = _ads.joinToString { "{${it.adsName},${it.adsRatio}}" }
            "{name:$screenName,parent:$parentScreenName,ratio:${adsRatios + parentRatio},ads:[$adsList]}"
        } else {
            super.toString()
        }
    }
}
