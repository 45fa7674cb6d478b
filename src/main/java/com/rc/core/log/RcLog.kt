package com.rc.core.log

import android.util.Log

/**
 * App log, always on (unlike com.rc.httpcore.vo.LogUtil, which is silent unless isDebug is set).
 */
object RcLog {

    private const val TAG = "RcLog"

    @JvmStatic
    fun info(msg: String) {
        Log.i(TAG, msg)
    }
}
