package com.rc.core.ui

import android.app.Activity

/**
 * The activities alive in this process, in creation order (RcBaseActivity adds and removes itself).
 */
object ActivityCollector {

    private val mActivities = ArrayList<Activity>()

    fun add(activity: Activity) {
        mActivities.add(activity)
    }

    fun remove(activity: Activity) {
        mActivities.remove(activity)
    }

    fun finishAll() {
        for (activity in ArrayList(mActivities)) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        mActivities.clear()
    }
}
