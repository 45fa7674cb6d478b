package com.rc.core.util

import android.app.Application
import android.os.Process
import android.util.Log

import kotlin.system.exitProcess

/**
 * Logs any uncaught exception with the app's package and version, then hands it on to the handler
 * that was installed before (the platform's, which ends the process). Without one, the process is
 * ended here.
 */
object CrashHandler : Thread.UncaughtExceptionHandler {

    private const val TAG = "CrashHandler"

    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null

    private var mAppInfo = ""

    fun initCrash(application: Application) {
        mAppInfo = "${application.packageName} ${DeviceUtils.getVersionName(application)}"
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // A second call must not chain this handler to itself.
        if (current !== this) {
            mDefaultHandler = current
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e(TAG, "uncaught exception in thread ${thread.name} ($mAppInfo)", throwable)
        val previous = mDefaultHandler
        if (previous != null) {
            previous.uncaughtException(thread, throwable)
        } else {
            Process.killProcess(Process.myPid())
            exitProcess(10)
        }
    }
}
