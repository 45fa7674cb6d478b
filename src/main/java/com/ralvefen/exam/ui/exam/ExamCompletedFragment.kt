/*
 * Shows the result of a handed-in exam and lets the user open a certificate image or go on to the
 * score detail screen. Hand-paper data is observed from a PaperQuViewModel shared with the host
 * activity. Each emitted value is cached in mPaperBean and written into the views. Both click
 * handlers read that cached value, so they do nothing until the first value has arrived.
 */
package com.ralvefen.exam.ui.exam

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.ralvefen.exam.R
import com.ralvefen.exam.common.CommonUtils
import com.ralvefen.exam.databinding.FragmentExamCompletedBinding
import com.ralvefen.exam.ui.certificate.CertificatePhotoDialog
import com.ralvefen.exam.ui.score.ExamScoreDetailActivity
import com.ralvefen.exam.ui.score.PaperQuViewModel
import com.rc.core.ui.fragment.RcBaseFragment
import com.rc.httpcore.vo.response.HandPaperBean

//已完成界面
class ExamCompletedFragment : RcBaseFragment<FragmentExamCompletedBinding>() {

    private var mPaperBean: HandPaperBean? = null
    /**
     * Scoped to requireActivity(), so this fragment sees the same instance and hand-paper data as
     * the activity; being lazy, it must first be touched only after the fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(
            PaperQuViewModel::class.java
        )
    }

    override fun createViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentExamCompletedBinding {
        return FragmentExamCompletedBinding.inflate(inflater, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner so updates stop once the view is destroyed and updateViews
        // never touches a released binding.
        viewModel.getExamHandPaperData().observe(
            viewLifecycleOwner
        ) { paper ->
            mPaperBean = paper
            updateViews(paper)
        }
        viewBinding.certificate.setOnClickListener {
            mPaperBean?.let { bean ->
                if (bean.userCertUrl.isNullOrEmpty()) return@setOnClickListener
                CertificatePhotoDialog(requireContext(), bean.userCertUrl).show()
            }
        }
        viewBinding.reviewExam.setOnClickListener {
            mPaperBean?.let { bean ->
                val intent = Intent(requireContext(), ExamScoreDetailActivity::class.java)
                intent.putExtra("paperId", bean.paperId)
                // The exam type is sent under the key "scopeType", not "examType".
                intent.putExtra("scopeType", bean.examType)
                startActivity(intent)
                // Finishing the host activity means going back from the detail screen does not
                // return here.
                requireActivity().finish()
            }
        }
    }

    private fun updateViews(data: HandPaperBean) {
        viewBinding.topicType.text = data.examType + "成绩"
        viewBinding.examTime.text = "用时：${data.userTime}"
        // The pass flag picks a matching background and label together.
        if (data.passed) {
            viewBinding.examResultLayout.setBackgroundResource(R.mipmap.img_bg_hgl)
            viewBinding.examResult.text = "合格"
        } else {
            viewBinding.examResultLayout.setBackgroundResource(R.mipmap.img_bg_bhg)
            viewBinding.examResult.text = "不合格"
        }
        viewBinding.examScore.text = data.userScore
        viewBinding.unAnswered.text = "未答题数：" + CommonUtils.formatEmpty(data.unAnswered)
        viewBinding.answered.text = "已答题数：" + CommonUtils.formatEmpty(data.answered)
        viewBinding.errors.text = "错题数：" + CommonUtils.formatEmpty(data.errors)
        // The certificate button is shown only when a certificate URL exists.
        viewBinding.certificate.visibility =
            if (data.userCertUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        const val FRAGMENT_TAG = "ExamCompletedFragment"

        fun newInstance(): ExamCompletedFragment {
            return ExamCompletedFragment()
        }
    }

}
