package com.ixrerex.provider.nativead

/**
 * How a native ad is shown. backgroundRadius -1 takes the type's default radius; failedType says
 * what the frame does when no ad comes (1 gone, 2 invisible, 3 skeleton, 4 cross ad);
 * customLayoutRes 0 takes the type's built-in layout.
 */
class NativeConfig(
    @JvmField val type: NativeType,
    @JvmField val mainTextColor: Int? = null,
    @JvmField val subTextColor: Int? = null,
    @JvmField val shimmerContentColor: Int? = null,
    @JvmField val backgroundColor: Int? = null,
    @JvmField val ratingBarColor: Int? = null,
    @JvmField val adHeight: Int = -1,
    @JvmField val disableElevation: Boolean = false,
    @JvmField val backgroundRadius: Int = -1,
    @JvmField val failedType: Int = 1,
    @JvmField val id: String? = null,
    @JvmField val showStroke: Boolean = false,
    @JvmField val strokeWidth: Int = 0,
    @JvmField val strokeColor: Int? = null,
    @JvmField val adMarkTextColor: Int? = null,
    @JvmField val customLayoutRes: Int = 0,
    @JvmField val buttonColor: Int? = null,
    @JvmField val buttonTextColor: Int? = null) {
    /** The form the permission screen builds, in its own words: media radius = failedType, no-ads id = id. */
    constructor(type: NativeType, background: Int?, radiusStart: Int, strokeColor: Int?, strokeWidth: Int,
                tx1Color: Int?, tx4Color: Int?, layoutResId: Int, mediaRadius: Int, nativeNoAdsId: String?) : this(
        type, mainTextColor = tx1Color, backgroundColor = background, backgroundRadius = radiusStart,
        failedType = mediaRadius, id = nativeNoAdsId, showStroke = strokeWidth > 0, strokeWidth = strokeWidth,
        strokeColor = strokeColor, customLayoutRes = layoutResId, buttonColor = tx4Color)

    /** Every native of the app puts its ad-choices mark on the right. */
    fun getSafeAdChoicePosition() = AdsChoicePosition.RIGHT
}
