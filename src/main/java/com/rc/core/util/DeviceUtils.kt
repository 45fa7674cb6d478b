/*
 * Reads the app's version name and converts dp values to pixels with the display density.
 */
package com.rc.core.util

import android.content.Context
import android.content.pm.PackageManager

object DeviceUtils {

    /**
     * The installed package's versionName, or "" when it cannot be read.
     */
    fun getVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun dip2px(context: Context, dpValue: Float): Int {
        // Adding 0.5 before truncation rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5, so 5
        // px.
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
