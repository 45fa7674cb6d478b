package com.rc.httpcore.net

/**
 * Progress and outcome of a [DownloadTask], delivered on the main thread.
 */
interface DownloadListener {

    fun onProgress(progress: Int)

    fun onSuccess()

    fun onFailed(msg: String?)

    fun onPaused()

    fun onCanceled()
}
