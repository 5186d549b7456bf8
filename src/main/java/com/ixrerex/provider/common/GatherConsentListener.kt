/*
 * Resumes the held continuation with Unit when the next action fires, logging any resume failure.
 */
package com.ixrerex.provider.common

import com.ixrerex.provider.base.NextActionListener
import kotlin.coroutines.Continuation

class GatherConsentListener(private val cont: Continuation<Unit>) : NextActionListener {

    override fun onNextAction() {
        safeResume(Unit, cont)
    }
}
