package com.ralvefen.exam

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.ralvefen.exam.ui.MainActivity
import com.ralvefen.exam.ui.SplashActivity
import com.ralvefen.exam.ui.login.LoginActivity
import com.rc.httpcore.HttpConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The start, as the launcher runs it; also the README's start command (it saves the screenshots). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun launcherOpensSplashThenMainWhoseEntriesAskForALogin() {
        // The cast holds because the app here is TestExamApp, which extends ExamApp.
        val app = RuntimeEnvironment.getApplication() as ExamApp
        // ExamApp applied the saved settings at start.
        assertEquals(TestExamApp.server!!.baseUrl(), HttpConfig.API_BASE_URL)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splashClass = Class.forName(launch.component!!.className) as Class<out Activity>
        assertEquals(SplashActivity::class.java, splashClass)
        val splash = Robolectric.buildActivity(splashClass, launch).setup().get() as SplashActivity
        assertEquals("2.0", splash.viewBinding.versionName.text.toString())
        // The banner comes from the server stand-in through Glide.
        idleMainLooperUntil { splash.viewBinding.banner.drawable is BitmapDrawable }
        screenshot(splash, "splash")

        splash.viewBinding.banner.performClick()
        val toMain = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        with(main.viewBinding) {
            // All five entries must be visible and clickable before the first one is tried.
            listOf(safetyLearn, safetyExam, mockTest, examScore, certificateManagement).forEach {
                assertEquals(View.VISIBLE, it.visibility)
                assertTrue(it.hasOnClickListeners())
            }
        }
        screenshot(main, "main")

        main.viewBinding.safetyLearn.performClick()
        // No user is logged in, because TestExamApp clears the saved login at each app start, so
        // the first entry starts LoginActivity for a result.
        val forResult = shadowOf(main).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, forResult.intent.component!!.className)
    }
}
