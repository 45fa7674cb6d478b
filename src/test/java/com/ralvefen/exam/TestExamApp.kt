package com.ralvefen.exam

import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralvefen.exam.sp.EnvConfig
import com.ralvefen.exam.sp.EnvSp
import com.rc.httpcore.HttpClient
import examserver.ExamServer
import java.nio.file.Paths

/**
 * Robolectric creates this in place of ExamApp (its Test-prefix convention): every test gets a fresh
 * exam server stand-in on 127.0.0.1, saved in the app's own settings (lab_env) before ExamApp applies
 * them at start, as they would be after the settings screen's restart.
 */
class TestExamApp : ExamApp() {
    override fun onCreate() {
        freshProcess()
        server?.stop()
        val started = ExamServer(Paths.get("stubs/exam-server")).start(0)
        server = started
        val base = started.baseUrl()
        EnvSp.saveEnv(this, EnvConfig(base, base + "static/filebrowser/", mqttUri, "exam", "exam", null))
        super.onCreate()
    }

    /** The crash reporter's own servers can't be reached from here. */
    override fun initBugly() {
    }

    /**
     * What a new process starts without: Robolectric keeps statics from one test's app to the next, and the
     * old app's LocalBroadcastManager would hand events to the old app's receivers.
     */
    private fun freshProcess() {
        ExamApp.sLearnLoginVo = null
        HttpClient.token = null
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    companion object {
        /** The stand-in the running test's app points at. */
        var server: ExamServer? = null

        /** The MQTT broker saved in the settings; a test class with its own broker sets it before its apps start. */
        var mqttUri = "tcp://127.0.0.1:1883"
    }
}
