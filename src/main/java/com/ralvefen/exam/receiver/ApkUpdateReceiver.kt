package com.ralvefen.exam.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralvefen.exam.common.CommonUtils
import com.ralvefen.exam.mqtt.event.UpdateEvent
import com.rc.core.log.RcLog
import com.rc.core.util.DeviceUtils
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.net.DownloadListener
import com.rc.httpcore.net.DownloadTask
import java.io.File

/**
 * Self-update: an UpdateEvent (MQTT) and the device report's needUpgrade at start take the same path:
 * the APK's details, its download, the package installer, and the state reported to the server.
 * After the package is replaced, OpenApkReceiver opens Splash.
 */
class ApkUpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val event = intent.getSerializableExtra(UpdateEvent.ACTION) as UpdateEvent
        event.data.id?.let { update(context, it) }
    }

    companion object {
        /** The states onepcApkUpdate reports: handed to the installer, or the download failed. */
        const val STATE_INSTALLING = "1"
        const val STATE_FAILED = "2"

        /** Listens for UpdateEvent and sends the device report (Android id, app version). */
        fun start(context: Context) {
            LocalBroadcastManager.getInstance(context).registerReceiver(ApkUpdateReceiver(), IntentFilter(UpdateEvent.ACTION))
            val version = DeviceUtils.getVersionName(context).toDoubleOrNull() ?: 0.0
            ApiRepository.getCheck(CommonUtils.getAndroidId(context), "1", version).subscribe({ info ->
                if (info.needUpgrade) info.appInfo?.id?.let { update(context, it) }
            }, { RcLog.info("[update] report: $it") })
        }

        fun update(context: Context, id: String) {
            ApiRepository.apkVersion(id).subscribe({ apk ->
                val file = File(File(context.cacheDir, "apk").apply { mkdirs() }, apk.apkUrl.substringAfterLast('/'))
                DownloadTask(object : DownloadListener {
                    override fun onProgress(progress: Int) = RcLog.info("[update] ${apk.versionName}: $progress%")

                    override fun onSuccess() {
                        // A content: URI, as a file: one throws FileUriExposedException from SDK 24.
                        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                        context.startActivity(Intent(Intent.ACTION_VIEW)
                            .setDataAndType(uri, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
                        report(id, STATE_INSTALLING)
                    }

                    override fun onFailed(msg: String?) = report(id, STATE_FAILED)
                    override fun onPaused() {}
                    override fun onCanceled() {}
                }, file.parent!!, file.name).execute(apk.apkUrl)
            }, { RcLog.info("[update] apk $id: $it") })
        }

        private fun report(id: String, state: String) {
            ApiRepository.onepcApkUpdate(id, state).subscribe({}, { RcLog.info("[update] state: $it") })
        }
    }
}
