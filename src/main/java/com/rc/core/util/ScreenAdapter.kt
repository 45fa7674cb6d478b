package com.rc.core.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.DisplayMetrics

/**
 * Density adaptation to the layouts' design width: the screens are laid out for a landscape
 * kiosk 1280dp wide, so the density becomes screen width in px / 1280 and 1280dp always fills the
 * width. The font scale the user chose is kept. Applied to the application's display metrics and to
 * each activity's as it is created.
 */
object ScreenAdapter {

    private const val DESIGN_WIDTH_DP = 1280f

    private var mTargetDensity = 0f
    private var mTargetScaledDensity = 0f
    private var mTargetDensityDpi = 0

    fun initAppDensity(application: Application) {
        val appMetrics = application.resources.displayMetrics
        if (appMetrics.widthPixels <= 0 || appMetrics.density <= 0f) return
        val fontScale = appMetrics.scaledDensity / appMetrics.density
        mTargetDensity = appMetrics.widthPixels / DESIGN_WIDTH_DP
        mTargetScaledDensity = mTargetDensity * fontScale
        mTargetDensityDpi = (DisplayMetrics.DENSITY_DEFAULT * mTargetDensity).toInt()
        applyTo(appMetrics)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Runs inside Activity.onCreate, before the subclass inflates its layout.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                applyTo(activity.resources.displayMetrics)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun applyTo(metrics: DisplayMetrics) {
        metrics.density = mTargetDensity
        metrics.scaledDensity = mTargetScaledDensity
        metrics.densityDpi = mTargetDensityDpi
    }
}
