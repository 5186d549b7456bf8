/*
 * Names each kind of ad the app can show and gives it a weight, adsRatio, which the screen
 * recorder sums to decide whether another ad may follow. The full-screen formats are singletons
 * with no view. Native and Banner carry their own weight and the id of the view that holds them.
 */
package com.ixrerex.provider.record

import com.ixrerex.provider.config.AppConfig

sealed interface AdsRecord {

    val viewId: Int?

    val adsName: String

    val adsRatio: Float

    object Inter : AdsRecord {
        override val viewId: Int?
            get() = null

        override val adsName: String
            get() = "inter"

        override val adsRatio: Float
            get() = 1f
    }

    object AppOpen : AdsRecord {
        override val viewId: Int?
            get() = null

        override val adsName: String
            get() = "app_open"

        override val adsRatio: Float
            get() = 1f
    }

    object AppResume : AdsRecord {
        override val viewId: Int?
            get() = null

        override val adsName: String
            get() = "app_resume"

        override val adsRatio: Float
            get() = 1f
    }

    object NativeFull : AdsRecord {
        override val viewId: Int?
            get() = null

        override val adsName: String
            get() = "native_full"

        /**
         * Read from remote config on every access, with 1f passed as the default, so a config
         * change also affects records already stored.
         */
        override val adsRatio: Float
            get() = AppConfig.getInstance().getFloatNumber("ads_check_native_full_ratio", 1f)
    }

    object Reward : AdsRecord {
        override val viewId: Int?
            get() = null

        override val adsName: String
            get() = "reward"

        override val adsRatio: Float
            get() = 1f
    }

    /**
     * As a data class, two Native records with the same weight and view id are equal, but the
     * recorder matches earlier records by viewId alone when replacing them.
     */
    data class Native(override val adsRatio: Float, override val viewId: Int?) : AdsRecord {

        override val adsName: String
            get() = "native"
    }

    data class Banner(override val adsRatio: Float, override val viewId: Int?) : AdsRecord {

        override val adsName: String
            get() = "banner"
    }
}
