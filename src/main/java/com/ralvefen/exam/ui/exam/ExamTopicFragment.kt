/*
 * Shows one exam question at a time, with its options and a countdown, inside a host activity
 * whose PaperQuViewModel feeds it question, group and remaining-time data. In a single-choice
 * group, tapping an option saves that answer at once and then asks the view model to move on. In a
 * multi-choice group, options only toggle, and the checked ones are saved when the previous or
 * next button is pressed. Moves are reported by posting an ExamAnswer to the view model rather
 * than by loading a question here. mCurrentNum is 1-based, and mAnsweredTopic collects the numbers
 * of questions saved successfully, so its size is the answered count sent along.
 */
package com.ralvefen.exam.ui.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvefen.exam.common.TopicType
import com.ralvefen.exam.databinding.FragmentExamTopicBinding
import com.ralvefen.exam.ui.score.ExamAnswer
import com.ralvefen.exam.ui.score.PaperQuViewModel
import com.rc.core.ui.fragment.RcBaseFragment
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.ExamAnswerReq
import com.rc.httpcore.vo.response.ExamTopic

class ExamTopicFragment : RcBaseFragment<FragmentExamTopicBinding>() {

    /**
     * Scoped to the activity, so this fragment shares one PaperQuViewModel instance with anything
     * else using that activity's provider.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        ).get(PaperQuViewModel::class.java)
    }

    private var mTopicInfo: ExamTopic.ElPaperQu? = null
    private var mTopicTotal: Int = 0
    private var mCurrentNum = 1

    private var mTopicType: String? = null

    /**
     * Holds 1-based question numbers; being a set, saving the same question twice counts it only
     * once.
     */
    private val mAnsweredTopic = mutableSetOf<Int>()

    companion object {
        fun newInstance(): ExamTopicFragment {
            return ExamTopicFragment()
        }

        const val FRAGMENT_TAG = "ExamTopicFragment"
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentExamTopicBinding {
        return FragmentExamTopicBinding.inflate(inflater, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.answerInfo.visibility = View.GONE
        viewModel.getRemainingTimeData().observe(viewLifecycleOwner) {
            viewBinding.remainingTime.text = it
        }
        viewModel.getPaperQuData().observe(viewLifecycleOwner) {
            mTopicInfo = it
            mCurrentNum = it.currentNum
            mTopicTotal = it.topicTotal
            updateViews(it)
        }
        // Group info also resets mCurrentNum, and mTopicType decides whether option taps and the
        // navigation buttons use single or multi-choice behaviour.
        viewModel.getGroupInfoData().observe(viewLifecycleOwner) {
            mCurrentNum = it.currentNum
            mTopicType = it.topicType.type
            viewBinding.topicType.text = it.topicType.desc
            viewBinding.topicTypeDesc.text = "（共${it.topicCount}题）"
        }

        mOptionAdapter.setOnItemClickListener { _, _, position ->
            val optionData = mOptionAdapter.getItem(position)
            // Multi-choice only toggles the tapped option; nothing is saved until a navigation
            // button or onMultiSheetClick submits the checked set.
            val isMulti = mTopicType == TopicType.MULTI.type
            if (isMulti) {
                optionData.checked = !optionData.checked
                mOptionAdapter.notifyItemChanged(position)
            } else {
                // Single-choice clears every option first so exactly one stays checked, then saves
                // it immediately.
                mOptionAdapter.data.forEach {
                    it.checked = false
                }
                optionData.checked = true
                mOptionAdapter.notifyDataSetChanged()
                val list = mutableListOf<ExamAnswerReq.Answer>()
                list.add(ExamAnswerReq.Answer().apply {
                    id = optionData.id
                })
                callExamAnswerApi(list)
            }
        }
        viewBinding.topicOptions.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.topicOptions.adapter = mOptionAdapter

        viewBinding.prevTopic.setOnClickListener {
            if (mTopicType == TopicType.MULTI.type) {
                multiSubmit(true)
            } else {
                dispatchPrevTopic()
            }
        }
        viewBinding.nextTopic.setOnClickListener {
            if (mTopicType == TopicType.MULTI.type) {
                multiSubmit(false)
            } else {
                dispatchNextTopic()
            }
        }
    }

    /**
     * With a 1-based mCurrentNum, the previous question's zero-based index is mCurrentNum - 2. On
     * question 3 this posts from index 2 to index 1; on question 1 prevNum is -1, so only the
     * toast shows.
     */
    private fun dispatchPrevTopic(answered: Boolean = false) {
        val prevNum = mCurrentNum - 2
        if (prevNum < 0) {
            // A saved multi-choice answer still reaches the sheet; -1 moves nowhere.
            if (answered) viewModel.setExamAnswer(ExamAnswer(mCurrentNum - 1, -1, mAnsweredTopic.size))
            showToast("已经是第一题")
            return
        }
        val examAnswer = ExamAnswer(
            mCurrentNum - 1, prevNum,
            answeredCnt = mAnsweredTopic.size, answered = answered
        )
        viewModel.setExamAnswer(examAnswer)
    }

    private fun dispatchNextTopic(answered: Boolean = false) {
        // On the last question, when mCurrentNum reaches mTopicTotal, nothing moves. Otherwise the
        // next zero-based index equals mCurrentNum itself, so question 3 of 5 posts from 2 to 3.
        if (mCurrentNum >= mTopicTotal) {
            if (answered) viewModel.setExamAnswer(ExamAnswer(mCurrentNum - 1, -1, mAnsweredTopic.size))
            showToast("已经是最后题")
            return
        }
        val examAnswer =
            ExamAnswer(
                mCurrentNum - 1,
                mCurrentNum,
                answeredCnt = mAnsweredTopic.size,
                answered = answered
            )
        viewModel.setExamAnswer(examAnswer)
    }

    /**
     * Saves the checked multi-choice options, then reports the current zero-based index with the
     * answered count. When nothing is checked, nothing is saved and -1 is reported as the index.
     */
    fun onMultiSheetClick(callback: (fromNum: Int, answerCount: Int) -> Unit) {
        val checkedOptions = mOptionAdapter.data.filter { it.checked }
        if (checkedOptions.isEmpty()) {
            callback.invoke(-1, mAnsweredTopic.size)
            return
        }
        val list = checkedOptions.map {
            ExamAnswerReq.Answer().apply {
                id = it.id
            }
        }
        callExamAnswerApi(list, callback = callback)
    }

    /**
     * With no option checked, the move happens without a save and answered stays false.
     */
    private fun multiSubmit(isPrev: Boolean) {
        val checkedOptions = mOptionAdapter.data.filter { it.checked }
        if (checkedOptions.isEmpty()) {
            dispatchChangeTopic(isPrev)
            return
        }
        val list = checkedOptions.map {
            ExamAnswerReq.Answer().apply {
                id = it.id
            }
        }
        callExamAnswerApi(list, isPrev)
    }

    private fun dispatchChangeTopic(isPrev: Boolean, answered: Boolean = false) {
        if (isPrev) dispatchPrevTopic(answered)
        else dispatchNextTopic(answered)
    }

    /**
     * isPrev is read only for multi-choice saves made without a callback; the single-choice path
     * always moves forward after saving.
     */
    private fun callExamAnswerApi(
        elPaperQuAnswerList: List<ExamAnswerReq.Answer>,
        isPrev: Boolean? = null,
        callback: ((fromNum: Int, answerCount: Int) -> Unit)? = null
    ) {
        showLoading("保存中...")
        val req = ExamAnswerReq()
        req.paperId = mTopicInfo?.paperId
        req.quId = mTopicInfo?.quId
        req.elPaperQuAnswerList = elPaperQuAnswerList
        // Success marks the current question answered before reporting, so the count passed on
        // already includes it. On failure nothing is marked and no move happens.
        addDisposable(ApiRepository.examFillAnswer(req).subscribe({
            dismissLoading()
            mAnsweredTopic.add(mCurrentNum)
            if (callback != null) {
                callback.invoke(mCurrentNum - 1, mAnsweredTopic.size)
            } else {
                if (mTopicType == TopicType.MULTI.type) {
                    dispatchChangeTopic(isPrev!!, true)
                } else
                    viewModel.setExamAnswer(
                        ExamAnswer(mCurrentNum - 1, mCurrentNum, mAnsweredTopic.size)
                    )
            }
        }, {
            dismissLoading()
            it.printStackTrace()
            showNetError(it)
        }))
    }

    /**
     * Created on first access, which happens in initViews.
     */
    private val mOptionAdapter by lazy {
        TopicOptionAdapter()
    }

    /**
     * Missing fields show as empty text in the heading rather than the word null.
     */
    private fun updateViews(data: ExamTopic.ElPaperQu?) {
        viewBinding.topic.text = "${data?.currentNum ?: ""}、${data?.content ?: ""}（${data?.score ?: ""}分）"
        mOptionAdapter.setNewInstance(data?.elPaperQuAnswerList)
    }
}
