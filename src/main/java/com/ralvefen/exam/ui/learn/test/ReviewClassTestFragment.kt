/*
 * Shows one already-answered question for review, fed by a PaperQuViewModel shared with the host
 * activity. Each posted question updates the cached number and total and redraws the title,
 * options and verdict. The prev/next buttons do not change the question themselves. They hand a
 * 0-based position to the activity through ITopicChange, and the new question comes back through
 * the observer. If the activity does not implement ITopicChange, the buttons only show their
 * boundary toasts.
 */
package com.ralvefen.exam.ui.learn.test

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvefen.exam.databinding.FragmentExamTopicBinding
import com.ralvefen.exam.ui.score.ITopicChange
import com.ralvefen.exam.ui.score.PaperQuViewModel
import com.rc.core.ui.fragment.RcBaseFragment
import com.rc.httpcore.vo.response.ExamTopic

class ReviewClassTestFragment : RcBaseFragment<FragmentExamTopicBinding>() {
    private var mITopicChange: ITopicChange? = null
    /**
     * Scoped to the activity, so this fragment shares one view model instance with the host
     * activity and its other fragments.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        ).get(PaperQuViewModel::class.java)
    }

    // 题目总数
    private var mTopicTotal = 0

    // 当前试题号
    private var mCurrentNum = 1

    companion object {
        const val FRAGMENT_TAG = "ReviewClassTestFragment"
        fun newInstance(): ReviewClassTestFragment {
            return ReviewClassTestFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ITopicChange) {
            mITopicChange = context
        }
    }

    override fun onDetach() {
        mITopicChange = null
        super.onDetach()
    }

    private val mOptionAdapter: ReviewTopicOptionAdapter by lazy { ReviewTopicOptionAdapter() }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentExamTopicBinding {
        return FragmentExamTopicBinding.inflate(inflater, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.remainingTimeLabel.visibility = View.GONE
        viewBinding.remainingTime.visibility = View.GONE
        viewBinding.topicTypeDesc.visibility = View.GONE

        viewModel.getPaperQuData().observe(viewLifecycleOwner, Observer { paperQu ->
            mCurrentNum = paperQu.currentNum
            mTopicTotal = paperQu.topicTotal
            updateViews(paperQu)
        })

        viewModel.getGroupInfoData().observe(viewLifecycleOwner, Observer { group ->
            viewBinding.topicType.text = group.topicType.desc
        })

        viewBinding.topicOptions.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.topicOptions.adapter = mOptionAdapter

        viewBinding.prevTopic.setOnClickListener {
            // mCurrentNum is 1-based and positions are 0-based, so the previous question is at
            // mCurrentNum - 2: on question 3 this sends 1, and on question 1 it gives -1 and
            // stops.
            val topicNum = mCurrentNum - 2 // position从0开始
            if (topicNum < 0) {
                showToast("已经是第一题")
                return@setOnClickListener
            }
            mITopicChange?.onTopicChanged(topicNum)
        }

        viewBinding.nextTopic.setOnClickListener {
            // The 1-based mCurrentNum is already the 0-based position of the next question: with 5
            // questions, question 4 sends 4 and question 5 stops here; before any data arrives the
            // total is 0, so this also blocks.
            if (mCurrentNum >= mTopicTotal) {
                showToast("已经是最后题")
                return@setOnClickListener
            }
            mITopicChange?.onTopicChanged(mCurrentNum)
        }
    }

    /**
     * A null question still renders: the title is just the separator, the options get null, and
     * the verdict reads 错误 in red because isRight is not true.
     */
    private fun updateViews(data: ExamTopic.ElPaperQu?) {
        viewBinding.topic.text = buildString {
            append(data?.currentNum ?: "")
            append('、')
            append(data?.content ?: "")
        }
        mOptionAdapter.setNewInstance(data?.elPaperQuAnswerList)
        val isRight = data?.isRight == true
        viewBinding.answerInfo.visibility = View.VISIBLE
        viewBinding.myAnswer.text = if (isRight) "正确" else "错误"
        viewBinding.myAnswer.setTextColor(if (isRight) Color.parseColor("#349CFB") else Color.parseColor(
            "#FF6060"
        )
        )
    }

    /**
     * Joins the letters of correct options in list order, so correct A, B and D give "ABD"; null
     * or empty input gives "".
     */
    private fun topicAnswer(options: List<ExamTopic.ElPaperQuAnswer>?): String {
        if (options.isNullOrEmpty()) {
            return ""
        }
        val answer = StringBuilder()
        for (option in options) {
            if (option.isRight) {
                answer.append(option.abc)
            }
        }
        return answer.toString()
    }
}
