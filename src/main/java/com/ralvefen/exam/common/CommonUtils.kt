package com.ralvefen.exam.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import com.ralvefen.exam.ui.SplashActivity

object CommonUtils {

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * Starts Splash in a fresh task and ends this process: ExamApp applies the saved settings only
     * when the process starts.
     */
    fun restartApp(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
        Process.killProcess(Process.myPid())
    }

    /** Counts and points: "0" when the server sent nothing. */
    fun formatEmpty(s: String?): String = if (s.isNullOrBlank()) "0" else s

    fun formatExamTime(seconds: Int): String = "${seconds / 60}分${seconds % 60}秒"

    fun formatLearnTime(seconds: Long): String =
        String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)

    /** Scores may be decimals ("59.5"); null or garbage gives 0. */
    fun stringParseInt(s: String?): Int = s?.trim()?.toDoubleOrNull()?.toInt() ?: 0
}
