/*
 * Drives the engineering settings flow under Robolectric: a click on Splash's hidden settings view
 * opens a password dialog, and the right password starts SettingsActivity. The first test fills
 * all six inputs, confirms, then checks the saved EnvConfig, the restart of Splash in a cleared
 * task and the process kill. The second test shows that a wrong password keeps the dialog open and
 * that a blank value in any one input is refused with that input's own toast.
 */
package com.ralvefen.exam

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.widget.EditText
import com.ralvefen.exam.sp.EnvConfig
import com.ralvefen.exam.sp.EnvSp
import com.ralvefen.exam.ui.SplashActivity
import com.ralvefen.exam.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The engineering settings behind Splash's hidden settings view and its password. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun splashSettingsWithThePasswordSavesTheServersAndRestartsTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        passwordDialog(splash, "admin@098&")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        with(settings.viewBinding) {
            assertEquals(TestExamApp.server!!.baseUrl(), curEnv.text.toString())
            // The password field shows the password that opened the screen.
            assertEquals("admin@098&", curSettingPwd.text.toString())
            // The values go to the inputs in fill's order: server, file browser, MQTT address,
            // MQTT account, MQTT password, settings password.
            fill(settings, listOf("http://127.0.0.1:9000/api", "http://127.0.0.1:9000/files", "tcp://127.0.0.1:1884", "kiosk", "secret", "new@pwd"))
            confirm.performClick()
        }
        // Runs the main looper with one second of clock time, so work posted or delayed by the
        // click happens before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        // The test expects both HTTP addresses back with a trailing slash added, while the tcp
        // MQTT address stays as typed.
        assertEquals(EnvConfig("http://127.0.0.1:9000/api/", "http://127.0.0.1:9000/files/", "tcp://127.0.0.1:1884", "kiosk", "secret", "new@pwd"),
            EnvSp.loadEnv(settings))
        val restart = shadowOf(settings).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        // ShadowProcess only records the kill of the test's own pid, so the test keeps running
        // after it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))

        // Back finishes every screen and starts Splash again.
        settings.viewBinding.back.performClick()
        assertTrue(settings.isFinishing && splash.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun aWrongPasswordStaysOpenAndEachEmptyFieldIsRefused() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // "admin" is a prefix of the right password, so its rejection also shows that only the
        // whole password opens the screen.
        val dialog = passwordDialog(splash, "admin")
        assertEquals("密码不正确！", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertNull(shadowOf(splash).nextStartedActivity)

        // Built without an intent, skipping the dialog, to reach the confirm checks directly.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val saved = EnvSp.loadEnv(settings)!!.baseUrl
        val toasts = listOf("服务器新环境不能为空！", "文件浏览环境不能为空！", "MQTT新环境不能为空！", "MQTT账号不能为空！",
            "MQTT密码不能为空！", "工程模式密码不能为空！")
        for (empty in toasts.indices) {
            // The blank field gets one space, so a value of only whitespace must count as empty;
            // for empty = 2 the list is x0, x1, a space, x3, x4, x5, and toasts[2] is expected.
            fill(settings, List(6) { if (it == empty) " " else "x$it" })
            settings.viewBinding.confirm.performClick()
            assertEquals(toasts[empty], ShadowToast.getTextOfLatestToast())
        }
        // None of the six refused confirms changed the stored base URL.
        assertEquals(saved, EnvSp.loadEnv(settings)!!.baseUrl)
    }

    /** Taps Splash's hidden settings view and enters [password] in the dialog it opens. */
    private fun passwordDialog(splash: SplashActivity, password: String): Dialog {
        splash.viewBinding.settings.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_input).setText(password)
        dialog.findViewById<android.view.View>(R.id.btn_pos).performClick()
        // Processes the click's posted work, so the toast or the started activity can be read
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * zip pairs inputs and values in order and stops at the shorter list, so fewer values leave
     * the later inputs as they were.
     */
    private fun fill(settings: SettingsActivity, values: List<String>) = with(settings.viewBinding) {
        listOf(curEnvInput, fileBrowserInput, curMqttEnvInput, curMqttNameInput, curMqttPwdInput, curSettingPwdInput)
            .zip(values) { input, value -> input.setText(value) }
    }
}
