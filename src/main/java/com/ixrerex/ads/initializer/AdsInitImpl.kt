/*
 * Wraps Mobile Ads SDK initialization so callers get a Boolean result through the continuation
 * held by a ConsentManager. init reads the loading and loaded flags first. A call made while a run
 * is in progress waits on the stored job. A call made after a successful run resumes with true at
 * once. Otherwise init starts the SDK on an IO coroutine. There, InitCompleteListener turns
 * adapter states into success, and the flags are updated on the main thread before the caller
 * resumes.
 */
package com.ixrerex.ads.initializer

import android.content.Context

import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.ixrerex.ads.common.ConsentManager
import com.ixrerex.provider.common.safeResume
import com.ixrerex.provider.initializer.AdsInit

import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdsInitImpl : AdsInit {
    /**
     * True only between starting a run and recording its result, which keeps runs from
     * overlapping.
     */
    var loading = false
    var loaded = false
    /**
     * Holds the running job so that waiting callers can join it. It is reset to null when the job
     * completes.
     */
    var loadingJob: Job? = null

    override fun init(context: Context, onInitDone: ConsentManager) {
        if (loading) {
            // Another call is already initializing; wait for it and report its result
            CoroutineScope(Dispatchers.Main).launch {
                loadingJob?.join()
                // loaded is read after join, so a waiter receives false if that run failed.
                safeResume(loaded, onInitDone.continuation as Continuation<Boolean>)
            }
            return
        }
        if (loaded) {
            safeResume(true, onInitDone.continuation as Continuation<Boolean>)
            return
        }

        loading = true
        val job = CoroutineScope(Dispatchers.IO).launch {
            // Runs the Mobile Ads SDK initialization and resumes once it reports adapter states
            val isSuccess = suspendCoroutine<Boolean> { continuation ->
                MobileAds.initialize(context, InitCompleteListener(continuation))
            }
            withContext(Dispatchers.Main) {
                loaded = isSuccess
                // A failed run lets the next init call try again.
                loading = false
                safeResume(isSuccess, onInitDone.continuation as Continuation<Boolean>)
            }
        }
        job.invokeOnCompletion {
            loadingJob = null
        }
        loadingJob = job
    }

    private class InitCompleteListener(private val continuation: Continuation<Boolean>) : OnInitializationCompleteListener {
        override fun onInitializationComplete(initializationStatus: InitializationStatus) {
            // An empty adapter map counts as failure. One READY adapter is enough, so three
            // adapters with one READY give true.
            var isSuccess = false
            val statusValues = initializationStatus.adapterStatusMap.values
            if (statusValues.isEmpty()) {
                isSuccess = false
            } else {
                for (entry in statusValues) {
                    if (entry.initializationState == AdapterStatus.State.READY) {
                        isSuccess = true
                        break
                    }
                }
            }
            safeResume(isSuccess, continuation)
        }
    }
}
