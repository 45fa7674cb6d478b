package com.ralvefen.exam.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * apk更新成功自动打开app
 */
class OpenApkReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Only package-replaced broadcasts relaunch the splash screen.
        if (intent!!.action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            val launchIntent = Intent()
            launchIntent.setClassName("com.ralvefen.exam", "com.ralvefen.exam.ui.SplashActivity")
            // A receiver context has no activity task, so NEW_TASK is required.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context!!.startActivity(launchIntent)
        }
    }
}
