/*
 * Shows one exam question at a time from an activity-scoped PaperQuViewModel, lets the user pick
 * options, saves the picks through ApiRepository.examFillAnswer and asks for navigation by posting
 * an ExamAnswer back to the same view model. Three observers supply the state: question data sets
 * the topic and the total, group data sets the question type, and retest data clears everything.
 * Single-choice and true/false picks are saved on tap and then move forward. Multi-choice picks
 * are only toggled, and are saved when prev, next or onMultiSheetClick is used. Saving reads
 * paperId and quId from mTopicInfo, so question data has to arrive before any pick is submitted.
 */
package com.ralvefen.exam.ui.learn.test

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

class ClassTestFragment : RcBaseFragment<FragmentExamTopicBinding>() {
    private var mTopicInfo: ExamTopic.ElPaperQu? = null
    private var mTopicTotal = 0
    private var mTopicType: String? = null
    /**
     * Scoped to the activity, so this fragment shares question, group and retest data with other
     * users of that activity's PaperQuViewModel.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        ).get(PaperQuViewModel::class.java)
    }
    /**
     * Holds the one-based numbers of saved questions. Because it is a set, saving the same
     * question twice leaves its size unchanged, and that size is sent as the answered count.
     */
    private val mAnsweredTopic = linkedSetOf<Int>()
    /**
     * One-based; subtracting one gives the index sent in ExamAnswer.
     */
    private var mCurrentNum = 1
    private val mOptionAdapter by lazy { TopicOptionAdapter() }
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentExamTopicBinding {
        return FragmentExamTopicBinding.inflate(inflater, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The timer, type description and answer info views are hidden in this class test layout.
        viewBinding.remainingTimeLabel.visibility = View.GONE
        viewBinding.remainingTime.visibility = View.GONE
        viewBinding.topicTypeDesc.visibility = View.GONE
        viewBinding.answerInfo.visibility = View.GONE
        viewModel.getPaperQuData().observe(viewLifecycleOwner) {
            mTopicInfo = it
            mCurrentNum = it.currentNum
            mTopicTotal = it.topicTotal
            updateViews(it)
        }
        viewModel.getGroupInfoData().observe(viewLifecycleOwner) {
            mCurrentNum = it.currentNum
            mTopicType = it.topicType.type
            viewBinding.topicType.text = it.topicType.desc
        }
        // Retest goes back to question one with no answers, no type and an empty option list.
        viewModel.getRetestData().observe(viewLifecycleOwner) {
            mAnsweredTopic.clear()
            mCurrentNum = 1
            mTopicTotal = 0
            mTopicType = null
            viewBinding.topic.text = null
            mOptionAdapter.setNewInstance(null)
        }
        mOptionAdapter.setOnItemClickListener { _, _, position ->
            val item = mOptionAdapter.getItem(position)
            // Multi-choice only flips the tapped option and redraws that row; nothing is sent
            // until navigation.
            if (mTopicType == TopicType.MULTI.type) {
                item.checked = !item.checked
                mOptionAdapter.notifyItemChanged(position)
            } else {
                //单选和判断
                mOptionAdapter.data.forEach {
                    it.checked = false
                }
                item.checked = true
                mOptionAdapter.notifyDataSetChanged()
                val userAnswer = mutableListOf<ExamAnswerReq.Answer>().apply {
                    add(ExamAnswerReq.Answer().apply {
                        this.id = item.id
                    })
                }
                callExamAnswerApi(userAnswer)
            }
        }
        viewBinding.topicOptions.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.topicOptions.adapter = mOptionAdapter
        // For multi-choice, leaving a question first saves any checked options, and the move
        // happens only after the save succeeds.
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
     * Example: on question 3 the target index is 1 and ExamAnswer(2, 1, ...) is posted; on
     * question 1 the target is -1, so a toast is shown and nothing is posted.
     */
    private fun dispatchPrevTopic(answered:Boolean = false,isRight: Boolean = false) {
        val targetIndex = mCurrentNum - 2
        if (targetIndex < 0) {
            showToast("已经是第一题")
            return
        }
        val examAnswer = ExamAnswer(mCurrentNum - 1, targetIndex, mAnsweredTopic.size,answered,isRight)
        viewModel.setExamAnswer(examAnswer)
    }

    private fun dispatchNextTopic(answered:Boolean = false,isRight: Boolean = false) {
        // Example: with 5 questions, question 5 shows a toast, while question 4 posts
        // ExamAnswer(3, 4, ...).
        if (mCurrentNum >= mTopicTotal) {
            showToast("已经是最后题")
            return
        }
        val examAnswer = ExamAnswer(mCurrentNum - 1, mCurrentNum, mAnsweredTopic.size,answered,isRight)
        viewModel.setExamAnswer(examAnswer)
    }

    /**
     * With no option checked, the callback gets -1 and the current answered count, and no request
     * is made. Otherwise, after a successful save, it gets the zero-based index, the updated count
     * and whether the answer is correct.
     */
    fun onMultiSheetClick(callback:(Int,Int,Boolean)->Unit) {
        val checkList = mOptionAdapter.data.filter { it.checked }
        if (checkList.isEmpty()) {
            callback(-1,mAnsweredTopic.size,false)
            return
        }
        val userAnswer = checkList.map {
            ExamAnswerReq.Answer().apply {
                this.id = it.id
            }
        }
        callExamAnswerApi(userAnswer,callback = callback)
    }

    private fun multiSubmit(isPrev: Boolean) {
        val checkList = mOptionAdapter.data.filter { it.checked }
        // With nothing checked there is nothing to save, so the move happens right away with
        // answered and isRight both false.
        if (checkList.isEmpty()) {
            dispatchChangeTopic(isPrev)
            return
        }
        val userAnswer = checkList.map {
            ExamAnswerReq.Answer().apply {
                this.id = it.id
            }
        }
        callExamAnswerApi(userAnswer,isPrev)
    }

    private fun dispatchChangeTopic(isPrev: Boolean,answered:Boolean = false,isRight: Boolean = false){
        if(isPrev){
            dispatchPrevTopic(answered,isRight)
        }else{
            dispatchNextTopic(answered,isRight)
        }
    }
    private fun callExamAnswerApi(
        elPaperQuAnswerList: List<ExamAnswerReq.Answer>,
        isPrev: Boolean? = null,
        callback:((currentNum:Int,answerCount:Int,isRight:Boolean)->Unit)? = null) {
        showLoading("保存中...")
        val req = ExamAnswerReq().apply {
            this.paperId = mTopicInfo?.paperId
            this.quId = mTopicInfo?.quId
            this.elPaperQuAnswerList = elPaperQuAnswerList
        }
        val disposable = ApiRepository.examFillAnswer(req)
            .subscribe({
                dismissLoading()
                // This runs only on success, so a failed save leaves the question out of the
                // answered set.
                mAnsweredTopic.add(mCurrentNum)
                val isRight = isAnswerRight(elPaperQuAnswerList)
                // A callback takes priority over navigation. Without one, multi-choice moves in
                // the requested direction, and single choice always posts a move to the next
                // index.
                if (callback != null) {
                    callback(mCurrentNum - 1,mAnsweredTopic.size,isRight)
                }else{
                    if (mTopicType == TopicType.MULTI.type) {
                        dispatchChangeTopic(isPrev!!,true,isRight)
                    }else{
                        val examAnswer =
                            ExamAnswer(mCurrentNum - 1, mCurrentNum, mAnsweredTopic.size,true,isRight)
                        viewModel.setExamAnswer(examAnswer)
                    }
                }
            }, {
                dismissLoading()
                it.printStackTrace()
                showNetError(it)
            })
        addDisposable(disposable)
    }

    private fun isAnswerRight(userAnswer: List<ExamAnswerReq.Answer>): Boolean {
        val rightAnswer = mTopicInfo?.elPaperQuAnswerList?.filter { it.isRight }
        // A null answer list, or a number of picks different from the number of correct options,
        // counts as wrong.
        if (rightAnswer == null || userAnswer.size != rightAnswer.size) {
            return false
        }
        val rightAnswerId = rightAnswer.map { it.id }
        val userAnswerId = userAnswer.map { it.id }
        // Example: correct ids {a, c} and picks {c, a} match in size and every correct id is
        // picked, so the result is true; picks {a} fail the size check.
        return rightAnswerId.firstOrNull { !userAnswerId.contains(it) } == null
    }

    private fun updateViews(data: ExamTopic.ElPaperQu?) {
        // With null data the text is only the separator, since both sides fall back to empty
        // strings.
        viewBinding.topic.text = "${data?.currentNum ?: ""}、${data?.content ?: ""}"
        mOptionAdapter.setNewInstance(data?.elPaperQuAnswerList)
    }


    companion object {
        const val FRAGMENT_TAG = "ClassTestFragment"
        fun newInstance(): ClassTestFragment {
            return ClassTestFragment()
        }
    }
}
