package com.ralvefen.exam

import com.ralvefen.exam.sp.EnvConfig
import com.ralvefen.exam.sp.EnvSp
import examserver.ExamServer
import java.nio.file.Paths

/**
 * Robolectric creates this in place of ExamApp (its Test-prefix convention): every test gets a fresh
 * exam server stand-in on 127.0.0.1, saved in the app's own settings (lab_env) before ExamApp applies
 * them at start, as they would be after the settings screen's restart.
 */
class TestExamApp : ExamApp() {
    override fun onCreate() {
        server?.stop()
        val started = ExamServer(Paths.get("stubs/exam-server")).start(0)
        server = started
        val base = started.baseUrl()
        EnvSp.saveEnv(this, EnvConfig(base, base + "static/filebrowser/", "tcp://127.0.0.1:1883", "exam", "exam", null))
        super.onCreate()
    }

    companion object {
        /** The stand-in the running test's app points at. */
        var server: ExamServer? = null
    }
}
