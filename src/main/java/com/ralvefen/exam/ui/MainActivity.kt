/*
 * Each entry and the user view go through openAfterLogin, which either opens the target at once or
 * stores it and starts LoginActivity for a result. Logged-in state is read from
 * ExamApp.sLearnLoginVo and redrawn in every onResume, so a login or logout made on another screen
 * shows on return. After a successful login the server is asked about pending violations, and this
 * can send the user to the personal centre instead of the chosen screen.
 */
package com.ralvefen.exam.ui

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.databinding.ActivityMainBinding
import com.ralvefen.exam.ui.certificate.CertificateManagementActivity
import com.ralvefen.exam.ui.common.BaseCountDownActivity
import com.ralvefen.exam.ui.exam.SafetyExamHomeActivity
import com.ralvefen.exam.ui.learn.SafetyLearnActivity
import com.ralvefen.exam.ui.login.LoginActivity
import com.ralvefen.exam.ui.login.ViolationHandlingDialog
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.mock.SelectedMockTypeActivity
import com.ralvefen.exam.ui.score.QueryScoreActivity
import com.ralvefen.exam.ui.widget.TitleBar
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository

/**
 * Home: five entries and the title bar's user, each behind the login. LoginActivity reports a
 * login only through RESULT_OK, so the asked-for screen opens from onActivityResult.
 */
class MainActivity : BaseCountDownActivity<ActivityMainBinding>(), TitleBar.TitleListener {

    /**
     * Holds the target between startActivityForResult and onActivityResult. A later request
     * replaces it.
     */
    private var mPendingScreen: Class<out Activity>? = null

    override fun createViewBinding() = ActivityMainBinding.inflate(LayoutInflater.from(this))

    override fun initListener() {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.safetyLearn.setOnClickListener { openAfterLogin(SafetyLearnActivity::class.java) }
        viewBinding.safetyExam.setOnClickListener { openAfterLogin(SafetyExamHomeActivity::class.java) }
        viewBinding.mockTest.setOnClickListener { openAfterLogin(SelectedMockTypeActivity::class.java) }
        viewBinding.examScore.setOnClickListener { openAfterLogin(QueryScoreActivity::class.java) }
        viewBinding.certificateManagement.setOnClickListener {
            openAfterLogin(CertificateManagementActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // Login state can change in LoginActivity or elsewhere, so the title bar is refreshed each
        // time home comes back.
        showLoginState()
    }

    private fun showLoginState() {
        viewBinding.titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)
        // The logout control shows only while a login object exists.
        viewBinding.titleBar.showLogoutView(ExamApp.sLearnLoginVo != null)
    }

    private fun openAfterLogin(screen: Class<out Activity>) {
        if (ExamApp.sLearnLoginVo != null) {
            startActivity(Intent(this, screen))
        } else {
            mPendingScreen = screen
            startActivityForResult(Intent(this, LoginActivity::class.java), REQUEST_LOGIN)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val screen = mPendingScreen
        // A cancelled login, another request code or no stored target does nothing, and the user
        // stays on home.
        if (requestCode != REQUEST_LOGIN || resultCode != Activity.RESULT_OK || screen == null) {
            return
        }
        // A user on the negative list or the blacklist is asked to handle the violations first.
        val disposable = ApiRepository.existTodoViolation().subscribe({ todo ->
            if (todo) {
                // If the dialog answers true, the personal centre opens. If it answers false, the
                // requested screen opens anyway.
                ViolationHandlingDialog(this) { handle ->
                    startActivity(Intent(this, if (handle) PersonalCenterActivity::class.java else screen))
                }.show()
            } else {
                startActivity(Intent(this, screen))
            }
        }, {
            // On a network failure, no screen opens after the login.
            showNetError(it)
        })
        addDisposable(disposable)
    }

    override fun onHomeViewClicked(v: View) {
    }

    /**
     * Login state and token are cleared only inside the block handed to callLogoutApi. The title
     * bar is then redrawn as logged out.
     */
    override fun onLogoutViewClicked(v: View) {
        callLogoutApi {
            ExamApp.sLearnLoginVo = null
            HttpClient.token = null
            showLoginState()
        }
    }

    override fun onBackViewClicked(v: View) {
    }

    /**
     * The user view also requires a login, and it opens the personal centre once logged in.
     */
    override fun onUserViewClicked(v: View) {
        openAfterLogin(PersonalCenterActivity::class.java)
    }

    companion object {
        /**
         * Ties the login result in onActivityResult to the launch in openAfterLogin.
         */
        private const val REQUEST_LOGIN = 1
    }
}
