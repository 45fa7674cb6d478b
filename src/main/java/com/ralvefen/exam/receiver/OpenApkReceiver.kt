package com.ralvefen.exam.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * apk更新成功自动打开app
 */
class OpenApkReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Only this app's replacement relaunches the splash screen: MY_PACKAGE_REPLACED is the one
        // manifest receivers get from Android 8 on; PACKAGE_REPLACED names the package in its data.
        if (intent!!.action == Intent.ACTION_MY_PACKAGE_REPLACED || (intent.action == Intent.ACTION_PACKAGE_REPLACED &&
                    intent.data?.schemeSpecificPart == context!!.packageName)) {
            val launchIntent = Intent()
            launchIntent.setClassName("com.ralvefen.exam", "com.ralvefen.exam.ui.SplashActivity")
            // A receiver context has no activity task, so NEW_TASK is required.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context!!.startActivity(launchIntent)
        }
    }
}
