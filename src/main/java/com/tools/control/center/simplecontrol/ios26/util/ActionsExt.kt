/*
 * Launches a screen-recorder app from any Context: first the package saved under "recorder_app",
 * then the first installed package whose name contains "recorder", and finally the in-app
 * RecorderActivity after a toast. The work runs in a coroutine on the IO dispatcher, switching to
 * Main for the saved-app launch and the toast.
 */
package com.tools.control.center.simplecontrol.ios26.util

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.screen.RecorderActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun Context.findAndStartRecorderApp() {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            // A missing preference or empty string skips straight to the package scan, and any
            // exception here also falls through to it.
            val recApp = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                ?.getString("recorder_app", "")
            if (!recApp.isNullOrEmpty()){
                val launchIntent = packageManager.getLaunchIntentForPackage(recApp)
                if (launchIntent != null) {
                    // NEW_TASK lets startActivity work when this Context is not an Activity.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    withContext(Dispatchers.Main) {
                        startActivity(launchIntent)
                    }
                    return@launch
                }
            }
        } catch (_: Exception){}
        val packageManager = packageManager
        val packages = withContext(Dispatchers.IO) {
            packageManager.getInstalledApplications(0)
        }


        // The order returned by getInstalledApplications decides which match wins, and packages
        // with no launch intent are skipped.
        for (packageInfo in packages) {
            val packageName = packageInfo.packageName
            if (packageName.contains("recorder", ignoreCase = true)) {
                try {
                    val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                    if (launchIntent != null) {
                        startActivity(launchIntent)
                        return@launch
                    }
                } catch (_: Exception) {
                }
            }
        }
        withContext(Dispatchers.Main) {
        Toast.makeText(this@findAndStartRecorderApp, getString(R.string.not_app) + " " + packageName, Toast.LENGTH_SHORT)
            .show()
        }
        val intentCustom = Intent(this@findAndStartRecorderApp, RecorderActivity::class.java)
        // With NEW_TASK, CLEAR_TASK clears any existing task before RecorderActivity starts.
        intentCustom.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intentCustom.putExtra("back_state", 0)
        startActivity(intentCustom)
    }
}
