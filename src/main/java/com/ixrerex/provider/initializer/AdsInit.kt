package com.ixrerex.provider.initializer

import android.content.Context
import com.ixrerex.ads.common.zzad

/** Starts the ads SDK once; the result (true when ready) resumes onInitDone's continuation. */
interface AdsInit {
    fun init(context: Context, onInitDone: zzad)
}
