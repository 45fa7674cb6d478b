/*
 * Shows the exam home screen, where the logged-in user picks a safety, negative-list, black-list
 * or mock exam. Safety and mock exams open straight away. Negative-list and black-list exams first
 * query the user's status from the server, and open ExamActivity only when that status equals the
 * exam type's string. The title bar reports its clicks back to this activity through
 * TitleListener.
 */
package com.ralvefen.exam.ui.exam

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.common.ExamType
import com.ralvefen.exam.databinding.ActivitySafetyExamHomeBinding
import com.ralvefen.exam.ui.common.BaseCountDownActivity
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.widget.TitleBar
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository

class SafetyExamHomeActivity : BaseCountDownActivity<ActivitySafetyExamHomeBinding>(), TitleBar.TitleListener {

    override fun createViewBinding(): ActivitySafetyExamHomeBinding {
        return ActivitySafetyExamHomeBinding.inflate(LayoutInflater.from(this))
    }

    override fun initListener() {
        viewBinding.titleBar.setTitleListener(this)
        // If no login is cached, null is passed as the username.
        viewBinding.titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)

        viewBinding.safetyExam.setOnClickListener {
            startActivity(Intent(this, ExamActivity::class.java).apply {
                putExtra("exam_type", ExamType.SAFETY.type)
            })
        }

        viewBinding.negativeExam.setOnClickListener {
            // ExamActivity reads the exam type from the "exam_type" extra, so the value sent
            // always matches the list the user was checked against.
            callQueryUserInfoApi { status ->
                if (ExamType.NEGATIVE.type == status) {
                    startActivity(Intent(this, ExamActivity::class.java).apply {
                        putExtra("exam_type", ExamType.NEGATIVE.type)
                    })
                } else {
                    showToast("当前登录人员不在负面清单中。")
                }
            }
        }
        viewBinding.blackListExam.setOnClickListener {
            callQueryUserInfoApi { status ->
                if (ExamType.BLACK_LIST.type == status) {
                    startActivity(Intent(this, ExamActivity::class.java).apply {
                        putExtra("exam_type", ExamType.BLACK_LIST.type)
                    })
                } else {
                    showToast("当前登录人员不在黑名单中。")
                }
            }
        }
        viewBinding.mockTest.setOnClickListener {
            startActivity(Intent(this, MockExamActivity::class.java))
        }
    }

    /**
     * The callback runs only when the query succeeds. On failure the user sees showNetError and no
     * exam opens. Both paths dismiss the loading indicator first, so it cannot stay on screen.
     */
    private fun callQueryUserInfoApi(callback: (status: String) -> Unit) {
        showLoading("查询中...")
        val disposable = ApiRepository.queryUserInfo()
            .subscribe({ info ->
                dismissLoading()
                callback.invoke(info.status)
            }, { e ->
                dismissLoading()
                e.printStackTrace()
                showNetError(e)
            })
        addDisposable(disposable)
    }

    override fun onHomeViewClicked(view: View) {
        finish()
    }

    override fun onLogoutViewClicked(view: View) {
        // The session is cleared only inside the callLogoutApi callback, so the cached login and
        // the HTTP token stay set until that call invokes it.
        callLogoutApi {
            showToast("已退出登录")
            ExamApp.sLearnLoginVo = null
            HttpClient.token = null
            finish()
        }
    }

    /**
     * The back and home buttons both just close this screen.
     */
    override fun onBackViewClicked(view: View) {
        finish()
    }

    override fun onUserViewClicked(view: View) {
        startActivity(Intent(this, PersonalCenterActivity::class.java))
    }

}
