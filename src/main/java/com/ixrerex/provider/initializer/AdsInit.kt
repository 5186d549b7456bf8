/*
 * Each ads SDK implements this single entry point; callers pass the app context and a
 * ConsentManager.
 */
package com.ixrerex.provider.initializer

import android.content.Context
import com.ixrerex.ads.common.ConsentManager

/** Starts the ads SDK once; the result (true when ready) resumes onInitDone's continuation. */
interface AdsInit {
    fun init(context: Context, onInitDone: ConsentManager)
}
