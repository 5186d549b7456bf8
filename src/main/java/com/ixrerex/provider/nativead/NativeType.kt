/*
 * Each layout carries two flags: isSmall, which is public, and media, which is read only through
 * hasMedia(). No small layout has media here; for example, SMALL is (true, false).
 */
package com.ixrerex.provider.nativead

/**
 * Native layouts. Code switches on the ordinals, so the order is part of the contract.
 */
enum class NativeType(val isSmall: Boolean, private val media: Boolean) {
    MEDIUM(false, true),
    MEDIUM_NO_MEDIA(false, false),
    LARGE(false, true),
    SMALL(true, false),
    MEDIUM_FULL_CLICK(false, true),
    SMALL_FULL_CLICK(true, false),
    LARGE_AUTO_LAYOUT(false, true),
    CLASSIC_AUTO_LAYOUT(false, true),
    LARGE_NEW(false, true),
    FULL_SCREEN(false, true),
    COLLAPSIBLE_EXPANDED(false, true),
    COLLAPSIBLE_COLLAPSED(true, false);

    fun hasMedia() = media
}
