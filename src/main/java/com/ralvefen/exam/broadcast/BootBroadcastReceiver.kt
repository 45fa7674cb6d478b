/*
 * Starts the app at SplashActivity when the device finishes booting; any other action, or a null
 * context, is ignored.
 */
package com.ralvefen.exam.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ralvefen.exam.ui.SplashActivity

class BootBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_BOOT_COMPLETED == intent?.action) {
            if (context == null) {
                return
            }
            val launchIntent = Intent(context, SplashActivity::class.java)
            // Required because a receiver's context is not an activity.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(launchIntent)
        }
    }
}
