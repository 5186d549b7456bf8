/*
 * Side where a native ad puts its ad-choices mark; NativeConfig always answers RIGHT.
 */
package com.ixrerex.provider.nativead

enum class AdsChoicePosition { LEFT, RIGHT }
