/*
 * Shows the result of a finished class test from the HandPractiseBean held by the activity-scoped
 * PaperQuViewModel, and makes one button either open a review or ask for a retest. The observer
 * saves the latest bean in mPaperBean and fills the views. The click handler reads that saved
 * bean, so clicks before the first emission do nothing.
 */
package com.ralvefen.exam.ui.learn.test

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ralvefen.exam.R
import com.ralvefen.exam.common.CommonUtils
import com.ralvefen.exam.databinding.FragmentClassTestCompletedBinding
import com.ralvefen.exam.ui.score.PaperQuViewModel
import com.rc.core.ui.fragment.RcBaseFragment
import com.rc.httpcore.vo.response.HandPractiseBean

class ClassTestCompletedFragment : RcBaseFragment<FragmentClassTestCompletedBinding>() {

    /**
     * Holds the last bean the observer delivered, and stays null until then.
     */
    private var mPaperBean: HandPractiseBean? = null

    /**
     * Scoping to requireActivity() makes the host and sibling fragments share this instance and
     * its data. It is created lazily, so first access needs the fragment attached.
     */
    private val viewModel: PaperQuViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(PaperQuViewModel::class.java)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentClassTestCompletedBinding {
        return FragmentClassTestCompletedBinding.inflate(inflater, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.getHandPractiseData().observe(viewLifecycleOwner) { bean ->
            mPaperBean = bean
            // Pass and fail use different backgrounds and info panels, and only a pass shows
            // points.
            if (bean.passed) {
                viewBinding.examResultLayout.setBackgroundResource(R.mipmap.img_bg_hgl)
                viewBinding.rightInfo.visibility = View.VISIBLE
                viewBinding.errorInfo.visibility = View.GONE
                viewBinding.points.text = CommonUtils.formatEmpty(bean.points)
                viewBinding.reMockTest.text = "回顾考核"
            } else {
                viewBinding.examResultLayout.setBackgroundResource(R.mipmap.img_bg_bhg)
                viewBinding.rightInfo.visibility = View.GONE
                viewBinding.errorInfo.visibility = View.VISIBLE
                viewBinding.reMockTest.text = "重新考核"
            }
            viewBinding.accuracy.text = bean.accuracy
            viewBinding.unAnswered.text = "未答题数：${CommonUtils.formatEmpty(bean.unAnswered)}"
            viewBinding.answered.text = "已答题数：${CommonUtils.formatEmpty(bean.answered)}"
            viewBinding.errors.text = "错题数：${CommonUtils.formatEmpty(bean.errors)}"
        }
        viewBinding.reMockTest.setOnClickListener {
            mPaperBean?.let {
                if (it.passed) {
                    val intent = Intent(requireContext(), ReviewClassTestActivity::class.java)
                    // Counts arrive as strings and are parsed to ints before any arithmetic.
                    val errors = CommonUtils.stringParseInt(it.errors)
                    val finished = CommonUtils.stringParseInt(it.answered)
                    val unAnswered = CommonUtils.stringParseInt(it.unAnswered)
                    intent.putExtra("errors", errors)
                    // With answered 8, errors 3 and unAnswered 2, this sends rights 5 and progress
                    // "8/10".
                    intent.putExtra("rights", finished - errors)
                    intent.putExtra("progress", "${finished}/${finished + unAnswered}")
                    intent.putExtra("paperId", it.paperId)
                    startActivity(intent)
                    // The result is set before finish() so the caller gets RESULT_OK.
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                } else {
                    // A failed test does not navigate here. It only raises the retest flag on the
                    // shared view model.
                    viewModel.setRetest(true)
                }
            }
        }
    }

    companion object {
        const val FRAGMENT_TAG = "ClassTestCompletedFragment"
        fun newInstance(): ClassTestCompletedFragment {
            return ClassTestCompletedFragment()
        }
    }
}
