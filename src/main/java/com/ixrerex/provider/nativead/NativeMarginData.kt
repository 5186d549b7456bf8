package com.ixrerex.provider.nativead

/**
 * A margin for one view of a native layout: side is a bit set (1 start, 2 top, 4 end, 8 bottom),
 * margin the size in px and secondMargin the size for the sides beyond the first.
 */
class NativeMarginData @JvmOverloads constructor(
    @JvmField val viewId: Int = 0,
    @JvmField val side: Int = 0,
    @JvmField val margin: Int = -1,
    @JvmField val secondMargin: Int = -1
)
