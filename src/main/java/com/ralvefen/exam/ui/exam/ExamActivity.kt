/*
 * Runs an exam screen: it first asks the server whether face verification is required before and
 * after the exam. It then shows either a face-matching fragment or the exam fragment in the
 * container, and loads the exam content. Server results are stored in mExamVerify and mExamTopic
 * and pushed into PaperQuViewModel. Calls must follow this order: verification, then topic loading
 * (directly or after preFaceMatchingSuccess), then submitExam, which needs both stored results.
 * While mInExam is true, every navigation away asks for confirmation first.
 */
package com.ralvefen.exam.ui.exam

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.R
import com.ralvefen.exam.common.ExamType
import com.ralvefen.exam.databinding.ActivityExamBinding
import com.ralvefen.exam.ui.MainActivity
import com.ralvefen.exam.ui.common.BaseCountDownActivity
import com.ralvefen.exam.ui.common.FaceMatchingFragment
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.score.PaperQuViewModel
import com.ralvefen.exam.ui.widget.TitleBar
import com.rc.core.ui.fragment.RcBaseFragment
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.HttpClient
import com.rc.httpcore.vo.request.HandPaperReq
import com.rc.httpcore.vo.response.ExamTopic
import com.rc.httpcore.vo.response.ExamVerify

/**
 * 考试页面
 */
class ExamActivity : BaseCountDownActivity<ActivityExamBinding>(), ExamFragmentCallback, TitleBar.TitleListener {

    /**
     * 考试类型
     */
    private lateinit var mExamType: String

    /**
     * 考试id
     */
    private lateinit var mExamId: String

    /**
     * 考试验证
     */
    private var mExamVerify: ExamVerify? = null

    /**
     * 考试内容
     */
    private var mExamTopic: ExamTopic? = null

    /**
     * 正在考试中
     */
    private var mInExam: Boolean = false

    /**
     * Created on first access and held by this activity's ViewModelStore; NewInstanceFactory needs
     * a no-argument constructor.
     */
    private val viewModel: PaperQuViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(PaperQuViewModel::class.java)
    }

    override fun createViewBinding(): ActivityExamBinding {
        return ActivityExamBinding.inflate(LayoutInflater.from(this))
    }

    override fun initListener() {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // exam_type is required, and a missing extra throws here; a missing examId falls back to
        // "-1".
        mExamType = intent.getStringExtra("exam_type")!!
        mExamId = intent.getStringExtra("examId") ?: "-1"
    }

    override fun initData() {
        super.initData()
        examStartVerify()
    }

    /**
     * 开始考试前的验证
     */
    private fun examStartVerify() {
        showLoading("加载中...")
        addDisposable(ApiRepository.examStartVerify(mExamType, mExamId).subscribe({
            mExamVerify = it
            // With pre-exam face verification, loading is dismissed because the topic is fetched
            // only after matching succeeds. Otherwise the dialog stays up until queryExamTopic
            // finishes.
            if (it.preFaceVerify) {
                dismissLoading()
                // 显示人脸识别考试页面
                preFaceMatching(true)
            } else {
                // 直接加载考试内容
                preFaceMatching(false)
                queryExamTopic()
            }
        }, {
            // Clearing the verification makes submitExam return early, so nothing can be submitted
            // without it.
            mExamVerify = null
            dismissLoading()
            it.printStackTrace()
            showNetError(it)
        }))
    }

    /**
     * 查询考试内容
     */
    private fun queryExamTopic() {
        addDisposable(ApiRepository.examStart(mExamType, mExamId).subscribe({
            dismissLoading()
            // mInExam becomes true only once the content has loaded, which arms the exit
            // confirmation in showInExamDialog.
            mInExam = true
            mExamTopic = it
            viewModel.setExamTopic(it)
        }, {
            mExamTopic = null
            mInExam = false
            dismissLoading()
            it.printStackTrace()
            showNetError(it)
        }))
    }

    /**
     * 人脸识别区域
     */
    private fun preFaceMatching(matching: Boolean) {
        // Uses add because this is the first fragment placed in the container; later changes go
        // through switchFragment, which replaces it.
        if (matching) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.container, FaceMatchingFragment.newInstance(FaceMatchingFragment.TYPE_PRE_EXAM), FaceMatchingFragment.FRAGMENT_TAG)
            }.commit()
        } else {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.container, ExamFragment.newInstance(mExamType), ExamFragment.FRAGMENT_TAG)
            }.commit()
        }
    }

    override fun switchFragment(fragment: RcBaseFragment<out ViewBinding>, fragmentTag: String) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment, fragmentTag)
        }.commit()
    }

    override fun preFaceMatchingSuccess() {
        // The topic request runs while the exam fragment is already shown; the topic reaches
        // viewModel only when the request completes, and no loading dialog is shown on this path.
        queryExamTopic()
        switchFragment(ExamFragment.newInstance(mExamType), ExamFragment.FRAGMENT_TAG)
    }

    override fun submitExam(faceMatched: Boolean) {
        // Submission is silently ignored unless verification and topic both loaded and the topic
        // has a non-empty id.
        val topic = mExamTopic ?: return
        val verify = mExamVerify ?: return
        if (topic.id.isNullOrEmpty()) return

        // For example, endFaceVerify true with faceMatched false shows the end-of-exam face
        // fragment instead of submitting; endFaceVerify false submits directly.
        if (verify.endFaceVerify && !faceMatched) {
            // 开始人脸识别
            switchFragment(FaceMatchingFragment.newInstance(FaceMatchingFragment.TYPE_END_EXAM), FaceMatchingFragment.FRAGMENT_TAG)
        } else {
            callSubmitExamApi()
        }
    }

    /**
     * 提交试卷到服务器
     */
    private fun callSubmitExamApi() {
        showLoading("保存中..")
        val param = HandPaperReq().apply {
            // The non-null assertion holds because this method is only reached from submitExam
            // after its null checks.
            id = mExamTopic!!.id
        }
        addDisposable(ApiRepository.examHandPaper(param).subscribe({
            mInExam = false
            dismissLoading()
            // The response is filled with the decoded exam type description and the paper id
            // before the completed fragment reads it through viewModel.
            it.apply {
                examType = ExamType.decodeDescByType(mExamType)
                paperId = param.id
            }
            viewModel.setHandPaper(it)
            switchFragment(ExamCompletedFragment.newInstance(), ExamCompletedFragment.FRAGMENT_TAG)
        }, {
            // mInExam stays true on failure, so the exam remains guarded and submission can be
            // retried.
            dismissLoading()
            it.printStackTrace()
            showNetError(it)
        }))
    }

    override fun onHomeViewClicked(view: View) {
        showInExamDialog {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    override fun onLogoutViewClicked(view: View) {
        showInExamDialog {
            callLogoutApi {
                showToast("已退出登录")
                // Login data and the HTTP token are cleared only after the logout call succeeds.
                ExamApp.sLearnLoginVo = null
                HttpClient.token = null
                startActivity(Intent(this, MainActivity::class.java))
            }
        }
    }

    override fun onBackViewClicked(view: View) {
        onBackPressed()
    }

    override fun onUserViewClicked(view: View) {
        showInExamDialog {
            startActivity(Intent(this, PersonalCenterActivity::class.java))
            // Only this navigation finishes the exam screen; the home and logout paths leave it on
            // the back stack.
            finish()
        }
    }

    override fun onBackPressed() {
        // Routing back presses through the dialog also covers the title bar back button.
        showInExamDialog { super.onBackPressed() }
    }

    private fun showInExamDialog(callback: () -> Unit) {
        // Outside an exam the action runs at once; in the dialog, "取消" dismisses it without
        // running the callback.
        if (!mInExam) {
            callback()
            return
        }
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("正在考试中，是否退出考试？")
                .setPositiveButton("退出") { _, _ -> callback() }
                .setNegativeButton("取消", null)
                .show()
    }

}
