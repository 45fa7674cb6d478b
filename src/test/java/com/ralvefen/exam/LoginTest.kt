/*
 * Drives the login flows end to end under Robolectric. A card number is typed into LoginActivity
 * as key events, the server's answer brings up FaceMatchingFragment, a face frame is fed to it,
 * and LoginActivity's RESULT_OK is handed back to MainActivity, which then opens the screen whose
 * entry was clicked. The tests confirm login and logout through two pieces of app-wide state,
 * ExamApp.sLearnLoginVo and HttpClient.token. One test stops TestExamApp.server and restarts it on
 * the same port. Most waits poll the main looper with idleMainLooperUntil, and virtual time is
 * advanced only where a delay or the five-hour idle timeout must pass.
 */
package com.ralvefen.exam

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ralvefen.exam.ui.MainActivity
import com.ralvefen.exam.ui.SplashActivity
import com.ralvefen.exam.ui.common.FaceMatchingFragment
import com.ralvefen.exam.ui.learn.SafetyLearnActivity
import com.ralvefen.exam.ui.login.LoginActivity
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.mock.SelectedMockTypeActivity
import com.rc.httpcore.HttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration

/** Login (card, face), the violation prompt, logout, token expiry and the idle logout, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun mainEntryLogsInByCardAndFaceThenOpensTheAskedScreen() {
        // setup() runs create, start and resume. An entry clicked with nobody logged in starts
        // LoginActivity for a result, and the shadow only records that start.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.viewBinding.safetyLearn.performClick()
        // This consumes the recorded start. Its intent builds LoginActivity here and is matched
        // again later by receiveResult.
        val forLogin = shadowOf(main).nextStartedActivityForResult
        val login = Robolectric.buildActivity(LoginActivity::class.java, forLogin.intent).setup()

        swipeCard(login.get(), "20240001")
        val face = faceFragment(login)
        // This is called only after faceFragment has waited for the fragment to resume, so the
        // fragment's camera exists when access is granted.
        FaceFrames.allowCamera(login)
        // Sent to the background and back: the camera that onStop released is open again.
        login.pause().stop().restart().resume()
        // The test expects frame "1001" to match card 20240001, which is the user id checked at
        // the end.
        FaceFrames.show(face, "1001")
        // On a match LoginActivity finishes itself, and the shadow keeps its result code for the
        // assertion.
        idleMainLooperUntil { login.get().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).resultCode)

        // Robolectric does not deliver results between activities. receiveResult feeds Main's
        // onActivityResult so Main can continue to the entry that was asked for.
        shadowOf(main).receiveResult(forLogin.intent, Activity.RESULT_OK, null)
        started(main, SafetyLearnActivity::class.java)
        // The login lives in app-wide state, so it can still be read after LoginActivity has
        // finished.
        assertEquals("1001", ExamApp.sLearnLoginVo!!.userId)
    }

    @Test
    fun unknownCardShowsTheServersMessageAndAMismatchedFaceOrALostServerShowsWhyThenRetries() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        swipeCard(login.get(), "99999999")
        // Only the start of the toast text is matched, so any further text in the server's message
        // does not matter.
        idleMainLooperUntil { ShadowToast.getTextOfLatestToast().startsWith("未找到该卡号的用户") }
        // An unknown card must not bring up the face step at all.
        assertNull(login.get().supportFragmentManager.findFragmentByTag(FaceMatchingFragment.FRAGMENT_TAG))

        swipeCard(login.get(), "20240001")
        val face = faceFragment(login)
        FaceFrames.allowCamera(login)
        // Frame "1002" does not match card 20240001, so the mismatch dialog appears instead of a
        // finish.
        FaceFrames.show(face, "1002")
        idleMainLooperUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("人脸对比不符"))
        assertFalse(login.get().isFinishing)

        // The positive button closes the dialog, and the same fragment goes on comparing frames.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The server can't be reached (the preview started 100 ms after layout): the error is shown, and
        // the next frame, once the server is back, is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The port is kept so that the server can come back on the same port. The app's requests
        // then reach it again without any change.
        val server = TestExamApp.server!!
        val port = server.port()
        server.stop()
        FaceFrames.show(face, "1001")
        // showedToast looks through every toast shown so far, not only the latest one.
        idleMainLooperUntil { ShadowToast.showedToast("网络异常，请稍后重试") }
        server.start(port)
        FaceFrames.show(face, "1001")
        idleMainLooperUntil { login.get().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).resultCode)
    }

    @Test
    fun usersOnTheNegativeListOrBlacklistAreAskedToHandleTheirViolations() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Negative list: "handle" opens the personal centre.
        afterLogin(main, main.viewBinding.safetyExam, "20240002")
        // Both violation dialogs carry the handling and cancel buttons, and violationDialog waits
        // for the handling button.
        violationDialog().findViewById<View>(R.id.handling).performClick()
        started(main, PersonalCenterActivity::class.java)

        // Blacklist: "cancel" opens the screen that was asked for.
        ExamApp.sLearnLoginVo = null
        afterLogin(main, main.viewBinding.mockTest, "20240003")
        violationDialog().findViewById<View>(R.id.cancel).performClick()
        started(main, SelectedMockTypeActivity::class.java)
    }

    @Test
    fun logoutEndsTheTokenAndClearsTheLogin() {
        // Logging in before Main is built makes Main start logged in and show its logout button.
        // The token is kept so it can be replayed against the server afterwards.
        val token = loginAs("20240001").token
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val logout = main.viewBinding.titleBar.findViewById<View>(R.id.logout)
        assertEquals(View.VISIBLE, logout.visibility)
        logout.performClick()
        // Logout finishes asynchronously, so the test waits for the login to clear before checking
        // the token and the button.
        idleMainLooperUntil { ExamApp.sLearnLoginVo == null }
        assertNull(HttpClient.token)
        assertEquals(View.GONE, logout.visibility)
        // The old token is sent straight to the server. This proves the server ended the token,
        // not only that the app forgot it.
        val answer = (URL(TestExamApp.server!!.baseUrl() + "exam/api/myViolation").openConnection()).run {
            setRequestProperty("authorization", token)
            getInputStream().reader().readText()
        }
        // The response body is passed as the failure message, so a failing run prints what the
        // server sent.
        assertTrue(answer, answer.contains("\"code\":\"401\""))
    }

    @Test
    fun anExpiredTokenRestartsAtSplashWithTheLoginCleared() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.viewBinding.safetyLearn.performClick()
        val forLogin = shadowOf(main).nextStartedActivityForResult
        loginAs("20240001")
        // The token is ended on the server after login, so Main's next request with it is refused.
        TestExamApp.server!!.endToken(HttpClient.token)

        shadowOf(main).receiveResult(forLogin.intent, Activity.RESULT_OK, null)
        idleMainLooperUntil { ShadowToast.showedToast("登录过期，请重新登录") }
        // After the toast, 1500 ms of virtual time lets the delayed restart run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val restart = started(main, SplashActivity::class.java)
        assertInNewTask(restart)
        // Running SplashActivity's startup from the restart intent leaves both the login and the
        // token cleared.
        Robolectric.buildActivity(SplashActivity::class.java, restart).setup()
        assertNull(ExamApp.sLearnLoginVo)
        assertNull(HttpClient.token)
    }

    @Test
    fun fiveHoursWithoutATouchLogOutAndRestartEvenAfterAPause() {
        loginAs("20240001")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A pause without a stop (a dialog-styled screen on top) must not start a second countdown.
        main.pause().resume()
        // Four hours of virtual time is not enough, so no logout dialog may exist yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4))
        assertNull("no logout (its \"退出中...\" dialog) yet", ShadowDialog.getLatestDialog())

        // One more hour plus five seconds takes the total just past five hours.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1).plusSeconds(5))
        idleMainLooperUntil { ExamApp.sLearnLoginVo == null }
        assertInNewTask(started(main.get(), SplashActivity::class.java))
        // ShadowProcess only records the kill, so the test process keeps running to check it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    /** Clicks [entry] with nobody logged in, logs in with [card] and hands LoginActivity's RESULT_OK back. */
    private fun afterLogin(main: MainActivity, entry: View, card: String) {
        entry.performClick()
        val forLogin = shadowOf(main).nextStartedActivityForResult
        // loginAs logs in without going through LoginActivity. Only the RESULT_OK is handed back
        // to Main.
        loginAs(card)
        shadowOf(main).receiveResult(forLogin.intent, Activity.RESULT_OK, null)
    }

    private fun violationDialog(): android.app.Dialog {
        // Both the negative-list dialog and the blacklist dialog are recognised by their visible
        // handling button.
        idleMainLooperUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.handling)?.isShown == true }
        return ShadowDialog.getLatestDialog()
    }

    /** Waits until [activity] (or the app) starts [screen]; the latest start is listed first. */
    private fun started(activity: Activity, screen: Class<out Activity>): Intent {
        // peek leaves the start recorded until the asked screen is on top, and the return then
        // consumes it.
        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == screen.name }
        return shadowOf(activity).nextStartedActivity
    }

    private fun assertInNewTask(intent: Intent) {
        // The whole flag set is compared, so any extra flag on the restart intent fails this
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
    }

    /** The card reader types the card number as key events, then ENTER. */
    private fun swipeCard(login: LoginActivity, card: String) {
        // Each character maps to a key code, so "20240001" gives eight digit keys plus ENTER, nine
        // down-up pairs in all. A character with no key code becomes KEYCODE_UNKNOWN.
        for (code in card.map { KeyEvent.keyCodeFromString("KEYCODE_$it") } + KeyEvent.KEYCODE_ENTER) {
            login.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            login.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        }
    }

    private fun faceFragment(login: ActivityController<LoginActivity>): FaceMatchingFragment {
        val fm = login.get().supportFragmentManager
        // The test waits for the fragment to be resumed, not just added, before frames or camera
        // access are used.
        idleMainLooperUntil { fm.findFragmentByTag(FaceMatchingFragment.FRAGMENT_TAG)?.isResumed == true }
        return fm.findFragmentByTag(FaceMatchingFragment.FRAGMENT_TAG) as FaceMatchingFragment
    }
}
