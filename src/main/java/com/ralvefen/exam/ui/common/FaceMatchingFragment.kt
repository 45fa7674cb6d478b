/*
 * Runs a face-verification screen. Once the preview view is laid out, it builds a FaceEngineHelper
 * on it, and the helper reports back through EngineCallback. When a face feature arrives, the
 * preview is halted and the feature bytes are sent with the stored user id to a compare API. On
 * success, the "type" argument picks the outcome: the login type finishes the activity with
 * RESULT_OK, and the pre-exam and end-exam types notify the attached ExamFragmentCallback. On
 * failure, some NetException cases show a dialog whose confirm button resumes recognition, while
 * other errors are shown and recognition resumes at once.
 */
package com.ralvefen.exam.ui.common

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import com.arcsoft.face.FaceFeature
import com.arcsoft.face.FaceInfo
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.camera.FaceEngineHelper
import com.ralvefen.exam.common.CommonUtils
import com.ralvefen.exam.databinding.FragmentFaceMatchingBinding
import com.ralvefen.exam.ui.exam.ExamFragmentCallback
import com.rc.core.log.RcLog
import com.rc.core.ui.fragment.RcBaseFragment
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.exception.NetException
import com.rc.httpcore.vo.request.FaceCompareReq
import com.rc.httpcore.vo.response.LearnLoginVo
import io.reactivex.functions.Consumer
import java.io.File
import java.lang.ref.WeakReference
import kotlin.properties.Delegates

class FaceMatchingFragment : RcBaseFragment<FragmentFaceMatchingBinding>(), ViewTreeObserver.OnGlobalLayoutListener,
    FaceEngineHelper.EngineCallback {

    /**
     * Stays null until the first onGlobalLayout, so every lifecycle call through it is a no-op
     * before then.
     */
    var faceEngineHelper: FaceEngineHelper? = null

    /**
     * Delegates.notNull throws if this is read before initViews assigns it.
     */
    private var mType by Delegates.notNull<Int>()

    private var mExamFragmentCallback: ExamFragmentCallback? = null

    private var isLogin = "0"

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentFaceMatchingBinding.inflate(inflater, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        // Defaults to TYPE_LOGIN only when no "type" argument exists; newInstance always writes
        // one.
        mType = requireArguments().getInt("type", TYPE_LOGIN)
        // The camera is set up once the preview has been laid out
        viewBinding.texturePreview.viewTreeObserver.addOnGlobalLayoutListener(this)
        viewBinding.cameraTips.text = "请将脸部对准摄像头"
    }

    override fun onGlobalLayout() {
        // Unregisters first so later layout passes never re-enter; the null check below also keeps
        // the helper from being built twice.
        viewBinding.texturePreview.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (faceEngineHelper == null) {
            faceEngineHelper = FaceEngineHelper(WeakReference(requireActivity()), viewBinding.texturePreview, null, this)
            faceEngineHelper?.initEngineAndCamera()
            // The preview is started 100 ms after the engine and camera are set up, not in the
            // same frame.
            viewBinding.texturePreview.postDelayed(object : Runnable {
                override fun run() {
                    startPreview()
                }
            }, 100)
        }
    }

    private fun startPreview() {
        faceEngineHelper?.setVisibleToUser(true)
        // Passing false is the same call used to resume recognition after a failed compare, so
        // here it lets detection begin.
        faceEngineHelper?.stopPreview(false)
    }

    override fun onResume() {
        super.onResume()
        faceEngineHelper?.setVisibleToUser(true)
    }

    override fun onPause() {
        faceEngineHelper?.setVisibleToUser(false)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // onStop released the engine and camera; coming back sets them up again.
        faceEngineHelper?.initEngineAndCamera()
    }

    override fun onStop() {
        super.onStop()
        faceEngineHelper?.releaseEngineAndCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        faceEngineHelper?.releaseEngineAndCamera()
    }

    override fun onCompareSuccess() {

    }

    override fun onLivenessSuccess(
        nv21: ByteArray,
        width: Int,
        height: Int,
        faceInfo: FaceInfo?,
        callback: (Boolean) -> Unit
    ) {
        RcLog.info("活体检查成功，调用本地的比对方法")
    }

    override fun onFaceFile(file: File, callback: (Boolean) -> Unit) {
        RcLog.info("活体检查成功，已生成图片，调用后台服务人脸比对")
    }

    override fun onFaceFeature(
        faceFeature: FaceFeature,
        callback: (Boolean) -> Unit
    ) {
        RcLog.info("人脸特征已生成，调用后台服务人脸比对，同时调用签到API")
        // Halts recognition while the network compare is pending; each failure path below resumes
        // it.
        faceEngineHelper?.stopPreview(true)
        // The callback gets true before the server answers, and it is passed on so the error path
        // can later give it false.
        callback.invoke(true)

        val faceFeatureData = faceFeature.featureData
        callFaceMatchingApi(faceFeatureData, callback)
    }

    /**
     * 调用后台api进行人脸比对
     */
    private fun callFaceMatchingApi(
        faceFeatureByte: ByteArray,
        failCompare: (Boolean) -> Unit
    ) {
        showLoading("比对中....")

        val request = FaceCompareReq()
        request.data = faceFeatureByte
        // Needs a stored login record; the !! throws if ExamApp.sLearnLoginVo is null.
        request.userId = ExamApp.sLearnLoginVo!!.userId
        RcLog.info("=====登录id ${request.userId}")
        val disposable = ApiRepository.compare(request).subscribe(Consumer { success: Boolean ->
            dismissLoading()
            RcLog.info("======SHIBAI ${mType}")
            // When the API emits false, only the loading dialog is dismissed, and recognition is
            // not resumed here.
            if (success) {
                dispatchMatchingSuccess()
            }
        }, Consumer { throwable: Throwable? ->
            RcLog.info("======SHIBATWO")
            dismissLoading()
            // A mismatch shows why and its dialog resumes recognition; any other error is shown and
            // recognition resumes at once.
            if (!pretreatmentError(throwable!!)) {
                showNetError(throwable)
                faceEngineHelper?.stopPreview(false)
            }
            failCompare.invoke(false)
        })
        addDisposable(disposable)
    }


    private fun dispatchMatchingSuccess() {
        // A type other than the three constants matches no branch, so nothing happens.
        when (mType) {
            TYPE_LOGIN -> {
                requireActivity().run {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            TYPE_PRE_EXAM -> {
                mExamFragmentCallback?.preFaceMatchingSuccess()
            }
            TYPE_END_EXAM -> {
                mExamFragmentCallback?.submitExam(true)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host activity that implements ExamFragmentCallback gets pre-exam and end-exam
        // results; otherwise those branches call nothing.
        if (context is ExamFragmentCallback) {
            mExamFragmentCallback = context
        }
    }

    override fun onDetach() {
        mExamFragmentCallback = null
        super.onDetach()
    }

    override fun onError(errMsg: String, type: FaceEngineHelper.OperType) {

    }

    /**
     * Returns true only when it has shown its own dialog, so the caller skips the generic error
     * and the immediate resume.
     */
    private fun pretreatmentError(throwable: Throwable): Boolean {
        if (throwable is NetException) {
            // Code "600": confirming calls learnLogin again and resumes recognition only after
            // that succeeds; this dialog is cancelable, and dismissing it leaves recognition
            // halted.
            if ("600" == throwable.code) {
                AlertDialog.Builder(requireContext())
                    .setTitle("提示")
                    .setMessage(throwable.message)
                    .setPositiveButton("确定") { di: DialogInterface?, i: Int ->
                        callLearnLoginApi {
                            faceEngineHelper?.stopPreview(false)
                        }
                    }
                    .show()
                return true
            } else if ("500" == throwable.code && throwable.message?.startsWith("人脸对比不符") == true) {
                //人脸对比失败
                AlertDialog.Builder(requireContext())
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage(throwable.message)
                    .setPositiveButton("确定") { di: DialogInterface?, i: Int ->
                        faceEngineHelper?.stopPreview(false)
                    }
                    .show()
                return true
            }
        }
        return false
    }

    /**
     * A non-null "username" argument overrides the stored username; if both are null or empty, the
     * session is cleared, the app restarts, and the callback never runs.
     */
    private fun callLearnLoginApi(realLogin: Boolean = false, callback:() -> Unit) {
        var username = ExamApp.sLearnLoginVo?.username
        requireArguments().getString("username")?.let {
            username = it
        }
        if (username.isNullOrEmpty()) {
            ExamApp.sLearnLoginVo = null
            HttpClient.token = null
            CommonUtils.restartApp(requireActivity())
            return
        }
        showLoading("查询中...")
        val disposable = ApiRepository.learnLogin(
            username!!,
            CommonUtils.getAndroidId(requireContext()),
            realLogin,
            "1"
        ).subscribe(
            { vo: LearnLoginVo? ->
                dismissLoading()
                ExamApp.sLearnLoginVo = vo
                callback.invoke()
            },
            { e: Throwable ->
                dismissLoading()
                e.printStackTrace()
                showNetError(e)
            })
        addDisposable(disposable)
    }

    companion object {
        const val FRAGMENT_TAG = "FaceMatchingFragment"

        const val TYPE_LOGIN = 1
        const val TYPE_PRE_EXAM = 2
        const val TYPE_END_EXAM = 3

        /**
         * For example, newInstance(TYPE_LOGIN) stores a null username, so callLearnLoginApi falls
         * back to the stored login's username.
         */
        fun newInstance(type: Int, username: String? = null): FaceMatchingFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("username", username)
            val fragment = FaceMatchingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
