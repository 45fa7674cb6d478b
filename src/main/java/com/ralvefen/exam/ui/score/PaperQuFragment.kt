/*
 * Shows one already graded exam question read-only: the remaining-time views are hidden, and the
 * question, its options and a right/wrong verdict come from a PaperQuViewModel shared at activity
 * scope, so other code writes the data and this fragment only renders it. The previous and next
 * buttons never change the question themselves; they pass a zero-based index to the host through
 * ITopicChange, and a new question appears only once something sets it in the ViewModel.
 */
package com.ralvefen.exam.ui.score

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvefen.exam.databinding.FragmentExamTopicBinding
import com.rc.core.ui.fragment.RcBaseFragment
import com.rc.httpcore.vo.response.ExamTopic

class PaperQuFragment : RcBaseFragment<FragmentExamTopicBinding>() {

    companion object {
        const val FRAGMENT_TAG = "PaperQuFragment"

        fun newInstance(): PaperQuFragment {
            return PaperQuFragment()
        }
    }

    /**
     * Set only when the host context implements ITopicChange; while it is null, the navigation
     * buttons do nothing after their bound checks.
     */
    private var mITopicChange: ITopicChange? = null
    /**
     * Scoped to the activity rather than this fragment, so it shares one instance with the host;
     * NewInstanceFactory needs the no-argument constructor.
     */
    private val viewModel: PaperQuViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())[PaperQuViewModel::class.java]
    }
    private val mOptionAdapter: TopicOptionAdapter by lazy { TopicOptionAdapter(false) }
    /**
     * One-based number of the shown question, copied from each observed question and turned into
     * zero-based indices by the click handlers.
     */
    private var mCurrentNum = 1//当前第几题
    private var mTopicTotal = 0//题目总数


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

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentExamTopicBinding {
        return FragmentExamTopicBinding.inflate(inflater, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.remainingTimeLabel.visibility = View.GONE
        viewBinding.remainingTime.visibility = View.GONE

        viewModel.getPaperQuData().observe(viewLifecycleOwner) {
            mCurrentNum = it.currentNum
            mTopicTotal = it.topicTotal
            updateViews(it)
        }

        viewModel.getGroupInfoData().observe(viewLifecycleOwner) {
            viewBinding.topicType.text = it.topicType.desc
            viewBinding.topicTypeDesc.text = "（共${it.topicCount}题）"
        }

        viewBinding.topicOptions.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.topicOptions.adapter = mOptionAdapter
        viewBinding.prevTopic.setOnClickListener {
            // Zero-based index of the previous question: on question 3 this gives 1, the second
            // question; on question 1 it gives -1 and stops.
            val index = mCurrentNum - 2
            if (index < 0) {
                showToast("已经是第一题")
                return@setOnClickListener
            }
            mITopicChange?.onTopicChanged(index)
        }
        viewBinding.nextTopic.setOnClickListener {
            // The one-based current number equals the zero-based index of the next question: on
            // question 3 of 3 it is 3, not below the total, so it stops.
            val index = mCurrentNum
            if (index >= mTopicTotal) {
                showToast("已经是最后题")
                return@setOnClickListener
            }
            mITopicChange?.onTopicChanged(index)
        }

    }

    /**
     * Null data shows an empty number, content and score and an empty option list, and because
     * isRight falls back to false it shows the wrong verdict.
     */
    private fun updateViews(data: ExamTopic.ElPaperQu?) {
        viewBinding.topic.text = "${data?.currentNum ?: ""}、${data?.content ?: ""}（${data?.score ?: ""}分）"
        mOptionAdapter.setNewInstance(data?.elPaperQuAnswerList)
        viewBinding.answerInfo.visibility = View.VISIBLE
        viewBinding.answerInfo.gravity = Gravity.CENTER
        val isRight = data?.isRight ?: false
        viewBinding.myAnswer.text = if (isRight) "正确" else "错误"
        viewBinding.myAnswer.setTextColor(Color.parseColor(if (isRight) "#349CFB" else "#FF6060"))
        (viewBinding.myAnswer.layoutParams as LinearLayout.LayoutParams).marginStart = 0
        viewBinding.topicAnswer.visibility = View.GONE
    }

    /**
     * Joins the letter of each correct option in list order, so correct options A and C give "AC";
     * a null or empty list gives an empty string.
     */
    private fun topicAnswer(options: List<ExamTopic.ElPaperQuAnswer>?): String {
        if (options.isNullOrEmpty()) {
            return ""
        }
        val builder = StringBuilder()
        options.forEach {
            if (it.isRight) {
                builder.append(it.abc)
            }
        }
        return builder.toString()
    }
}
