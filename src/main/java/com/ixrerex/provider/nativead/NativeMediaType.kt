package com.ixrerex.provider.nativead

/** Media aspect of a native ad; the order maps to the ad request's aspect ratio. */
enum class NativeMediaType { ALL, PORTRAIT, LANDSCAPE, NONE }
