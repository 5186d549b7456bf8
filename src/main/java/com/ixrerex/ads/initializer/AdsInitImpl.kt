package com.ixrerex.ads.initializer

import android.content.Context
import android.os.RemoteException

import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.client.zzer
import com.google.android.gms.ads.internal.client.zzew
import com.google.android.gms.ads.internal.client.zzey
import com.google.android.gms.ads.internal.util.client.zzb
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.internal.ads.zzbde
import com.google.android.gms.internal.ads.zzbfc
import com.google.android.gms.internal.ads.zzbpm
import com.google.android.gms.tasks.zzad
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
    var loading = false
    var loaded = false
    var loadingJob: Job? = null

    override fun init(context: Context, onInitDone: zzad) {
        // The result goes out only through safeResume on the Continuation<Boolean> cast from
        // onInitDone. Callers get true or false and never an exception.
        if (loading) {
            // Another call is already initializing; wait for it and report its result
            CoroutineScope(Dispatchers.Main).launch {
                loadingJob?.join()
                safeResume(loaded, onInitDone.zza_3 as Continuation<Boolean>)
            }
            return
        }
        // loaded becomes true only after a successful run. A failed run leaves it false.
        if (loaded) {
            safeResume(true, onInitDone.zza_3 as Continuation<Boolean>)
            return
        }

        loading = true
        val job = CoroutineScope(Dispatchers.IO).launch {
            // Runs the Mobile Ads SDK initialization and resumes once it reports adapter states
            val isSuccess = suspendCoroutine<Boolean> { continuation ->
                val initListener = InitCompleteListener(continuation)
                val mobileAdsSettingManager = zzey.zzf()
                synchronized(mobileAdsSettingManager.zzf) {
                    if (mobileAdsSettingManager.zzi) {
                        mobileAdsSettingManager.zzh.add(initListener)
                        // This return leaves only the lambda. The coroutine stays suspended until
                        // the queued listener resumes it, and any caller joining loadingJob waits
                        // for that too.
                        return@suspendCoroutine
                    }
                    if (mobileAdsSettingManager.zzj) {
                        initListener.onInitializationComplete(mobileAdsSettingManager.zze())
                        return@suspendCoroutine
                    }
                    mobileAdsSettingManager.zzi = true
                    mobileAdsSettingManager.zzh.add(initListener)
                }

                synchronized(mobileAdsSettingManager.zzk) {
                    try {
                        mobileAdsSettingManager.zzC(context)
                        mobileAdsSettingManager.zzl.zzs(zzew(mobileAdsSettingManager))
                        mobileAdsSettingManager.zzl.zzo(zzbpm())
                    } catch (e: RemoteException) {
                        zzo.zzk("MobileAdsSettingManager initialization failed", e)
                    }
                    zzbde.zza(context)

                    if ((zzbfc.zza.zze() as Boolean) && (zzbd.zza.zzd.zzb(zzbde.zzlD) as Boolean)) {
                        zzo.zze("Initializing on bg thread")
                        zzb.zza.execute(zzer(mobileAdsSettingManager, 0))
                    } else if ((zzbfc.zzb.zze() as Boolean) && (zzbd.zza.zzd.zzb(zzbde.zzlD) as Boolean)) {
                        zzb.zzb.execute(zzer(mobileAdsSettingManager, 1))
                    } else {
                        zzo.zze("Initializing on calling thread")
                        mobileAdsSettingManager.zzB()
                    }
                    com.google.android.gms.ads.zzb.zza(context)
                    context.applicationContext
                    com.google.android.gms.ads.zzb.zza(context)
                    context.applicationContext
                    com.google.android.gms.ads.zzb.zza(context)
                    context.applicationContext
                }
            }
            // loaded is written on Main, the same dispatcher the waiting branch uses to read it
            // after join.
            withContext(Dispatchers.Main) {
                loaded = isSuccess
                safeResume(isSuccess, onInitDone.zza_3 as Continuation<Boolean>)
            }
        }
        job.invokeOnCompletion {
            loadingJob = null
        }
        loadingJob = job
    }

    /**
     * Reports success if at least one adapter is READY. An empty adapter map counts as failure.
     */
    private class InitCompleteListener(private val continuation: Continuation<Boolean>) {
        fun onInitializationComplete(initializationStatus: InitializationStatus) {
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
