/*
 * Shows one mock-exam question taken from a PaperQuViewModel shared with the host activity, lets
 * the user pick options, and submits the picks through ApiRepository.mockAnswer. The question type
 * set by the group-info observer chooses the flow: a single-choice tap submits at once, while
 * multi-choice picks are only submitted from the previous/next buttons or onMultiSheetClick. After
 * a successful submission the question number is recorded, the result panel is filled and cached,
 * and the host, reached through ITopicChange, is told the result and may be asked to move to
 * another question. When a number is shown again, the cached result is drawn again and the options
 * stay locked.
 */
package com.ralvefen.exam.ui.mock

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvefen.exam.common.TopicType
import com.ralvefen.exam.databinding.FragmentExamTopicBinding
import com.ralvefen.exam.ui.score.ITopicChange
import com.ralvefen.exam.ui.score.PaperQuViewModel
import com.rc.core.ui.fragment.RcBaseFragment
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.MockAnswerReq
import com.rc.httpcore.vo.response.ExamTopic

class MockTestFragment : RcBaseFragment<FragmentExamTopicBinding>() {

    companion object {
        const val FRAGMENT_TAG = "MockTestFragment"
        fun newInstance(): MockTestFragment = MockTestFragment()
    }

    /**
     * Set only when the host activity implements ITopicChange; while it is null, navigation
     * requests and answer reports are dropped.
     */
    private var mITopicChange: ITopicChange? = null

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

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentExamTopicBinding {
        return FragmentExamTopicBinding.inflate(inflater, container, false)
    }

    private var mTopicInfo: ExamTopic.ElPaperQu? = null
    private var mTopicType: String? = null
    private var mTopicTotal: Int = 0

    private val viewModel: PaperQuViewModel by lazy {
        // Scoped to the activity, so this fragment sees the same question and group LiveData that
        // the host publishes.
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(PaperQuViewModel::class.java)
    }

    /**
     * One-based question numbers already submitted in this fragment; a number found here blocks
     * any further option change or submission for that question.
     */
    private val mAnsweredTopic = mutableSetOf<Int>()
    /**
     * Result per one-based question number, so updateViews can show the result panel again when
     * the user returns to an answered question.
     */
    private val mAnsweredInfoMap = mutableMapOf<Int, AnsweredInfo>()
    data class AnsweredInfo(val myAnswer: String, val textColor: String, val rightAnswer: String)

    /**
     * Both observers overwrite this, and all answer bookkeeping is keyed by it.
     */
    private var mCurrentNum = 1 // 当前题目

    private val mOptionAdapter by lazy {
        TopicOptionAdapter()
    }

    override fun initViews(savedInstanceState: Bundle?) {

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

        // Until this emits, mTopicType is null and every check against MULTI fails, so questions
        // are handled as single-choice.
        viewModel.getGroupInfoData().observe(viewLifecycleOwner) {
            mCurrentNum = it.currentNum
            mTopicType = it.topicType.type
            viewBinding.topicType.text = it.topicType.desc
        }

        mOptionAdapter.setOnItemClickListener { adapter, view, position ->

            // 防止重复点击
            if (mAnsweredTopic.contains(mCurrentNum)) {
                return@setOnItemClickListener
            }
            val check = mOptionAdapter.getItem(position)

            // 多选不能立即上传，等待底部点击
            if (mTopicType == TopicType.MULTI.type) {
                // Multi-choice only toggles the tapped row and waits; nothing is sent yet.
                check.checked = !check.checked
                mOptionAdapter.notifyItemChanged(position)
            } else {
                // 单选
                mOptionAdapter.data.forEach {
                    it.checked = false
                }
                check.checked = true
                mOptionAdapter.notifyDataSetChanged()

                // 提交答案
                val chosen = mutableListOf<MockAnswerReq.Answer>()
                chosen.add(MockAnswerReq.Answer().also { it.id = check.id })
                callMockAnswerApi(chosen)
            }
        }

        viewBinding.topicOptions.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.topicOptions.adapter = mOptionAdapter

        viewBinding.prevTopic.setOnClickListener {
            if (mTopicType == TopicType.MULTI.type) { // 选择了多选
                multiSubmit(true)
            } else {
                dispatchPrevTopic()
            }
        }

        viewBinding.nextTopic.setOnClickListener {
            if (mTopicType == TopicType.MULTI.type) {
                multiSubmit(false) // 多选有上传操作
            } else {
                dispatchNextTopic()
            }
        }
    }

    private fun dispatchPrevTopic() {
        val currentNum = mCurrentNum// 题目从1开始
        // Question numbers start at 1 and the host takes a zero-based index: from question 3, 3 -
        // 2 = 1 selects question 2, while from question 1 the result is negative and the user is
        // told this is the first question.
        if (currentNum - 2 < 0) {
            showToast("已经是第一题")
            return
        }
        mITopicChange?.onTopicChanged(currentNum - 2)
    }

    private fun dispatchNextTopic() {
        val currentNum = mCurrentNum// 题目从1开始
        // From question 3 of 5, index 3 selects question 4; on question 5, 5 >= 5 stops with a
        // toast.
        if (currentNum >= mTopicTotal) {
            showToast("已经是最后题")
            return
        }

        mITopicChange?.onTopicChanged(currentNum)
    }

    /**
     * Runs the callback right away when nothing needs sending, or only after a successful
     * submission; on a network error the callback is not run.
     */
    fun onMultiSheetClick(callback: () -> Unit) {
        if (mAnsweredTopic.contains(mCurrentNum)) {
            callback.invoke()
            return
        }

        // 获取选择的答案
        val checkedList = mOptionAdapter.data.filter { it.checked }
        if (checkedList.isEmpty()) { // 没有选择答案
            callback.invoke()
            return
        }
        // 提交答案
        val chosen = checkedList.map { MockAnswerReq.Answer().also { a -> a.id = it.id } }
        callMockAnswerApi(chosen, callback = callback)
    }

    /**
     * An answered question or an empty selection skips the upload and moves straight to the
     * requested neighbour.
     */
    private fun multiSubmit(prev: Boolean) {
        if (mAnsweredTopic.contains(mCurrentNum)) {
            dispatchChangeTopic(prev)
            return
        }

        // 获取选择的答案
        val checkedList = mOptionAdapter.data.filter { it.checked }
        if (checkedList.isEmpty()) { // 没有选择答案
            dispatchChangeTopic(prev)
            return
        }
        // 提交答案
        val chosen = checkedList.map { MockAnswerReq.Answer().also { a -> a.id = it.id } }
        callMockAnswerApi(chosen, prev)
    }

    private fun dispatchChangeTopic(isPrev: Boolean) {
        if (isPrev) {
            dispatchPrevTopic()
        } else {
            dispatchNextTopic()
        }
    }

    /**
     * isPrev is only read in the multi-choice path when no callback is given; a callback takes
     * precedence over navigation.
     */
    private fun callMockAnswerApi(
        answerList: List<MockAnswerReq.Answer>,
        isPrev: Boolean? = null,
        callback: (() -> Unit)? = null,
    ) {
        showLoading("保存中...")
        val req = MockAnswerReq()
        // Both ids come from the latest question data and are null if none has arrived yet.
        req.practiseId = mTopicInfo?.practiseId
        req.quId = mTopicInfo?.quId
        req.answerList = answerList

        val disposable = ApiRepository.mockAnswer(req).subscribe({
            dismissLoading()
            // Uses mCurrentNum as it is when the response arrives, not as it was when the request
            // was sent.
            mAnsweredTopic.add(mCurrentNum)
            mOptionAdapter.answered = true
            mOptionAdapter.notifyDataSetChanged()

            // 是否回答正确
            val right = isAnswerRight(answerList)
            val info = AnsweredInfo(
                myAnswer = if (right) "正确" else "错误",
                textColor = if (right) "#349CFB" else "#FF6060",
                rightAnswer = topicAnswer()
            )

            viewBinding.myAnswer.text = info.myAnswer
            viewBinding.myAnswer.setTextColor(Color.parseColor(info.textColor))
            viewBinding.topicAnswer.text = "正确答案：" + info.rightAnswer
            mAnsweredInfoMap[mCurrentNum] = info
            viewBinding.answerInfo.visibility = View.VISIBLE

            // The host receives a zero-based index, so question 4 is reported as 3.
            mITopicChange?.onAnswered(mCurrentNum - 1, right)
            // With a callback, the callback handles what comes next and no navigation happens
            // here.
            callback?.let {
                it.invoke()
                return@subscribe
            }
            if (mTopicType == TopicType.MULTI.type) { // 多选提交后切换题目
                // Reached in multi-choice mode only from multiSubmit, which always passes isPrev;
                // the onMultiSheetClick path has already returned above.
                dispatchChangeTopic(isPrev!!)
            }

        }, {
            // The number is not recorded, so the options stay open and the user can submit again.
            dismissLoading()
            it.printStackTrace()
            showNetError(it)
        })
        addDisposable(disposable)
    }

    /**
     * Joins the labels of the correct options in list order, for example "AC" when the first and
     * third options are right.
     */
    private fun topicAnswer(): String {
        val sb = StringBuilder()
        mTopicInfo?.answerList?.forEach {
            if (it.isRight) {
                sb.append(it.abc)
            }
        }
        return sb.toString()
    }

    // 我的答案是否包含了所有的正确答案
    private fun isAnswerRight(mine: List<MockAnswerReq.Answer>): Boolean {
        // Needs an exact match: the counts must be equal and every correct id must be in the
        // user's picks. Correct {2,5} with picks {5,2} gives true; picks {2} fail on count. With
        // no question data the answer is false.
        val right = mTopicInfo?.answerList?.filter { it.isRight } ?: return false
        if (right.size != mine.size) {
            return false
        }
        val rightIds = right.map { it.id }
        val myIds = mine.map { it.id }
        return rightIds.firstOrNull { !myIds.contains(it) } == null
    }

    private fun updateViews(data: ExamTopic.ElPaperQu?) {
        // Produces text such as "3、" followed by the question content, with empty parts when the
        // data is null.
        viewBinding.topic.text = StringBuilder().append(data?.currentNum ?: "").append("、").append(data?.content ?: "").toString()

        // 更新答案
        mOptionAdapter.answered = mAnsweredTopic.contains(mCurrentNum)
        mOptionAdapter.setNewInstance(data?.answerList)

        // 更新答案
        if (mOptionAdapter.answered) {
            viewBinding.answerInfo.visibility = View.VISIBLE
            mAnsweredInfoMap[mCurrentNum]?.let {
                viewBinding.myAnswer.text = it.myAnswer
                viewBinding.myAnswer.setTextColor(Color.parseColor(it.textColor))
                viewBinding.topicAnswer.text = "正确答案：" + it.rightAnswer
            }
        } else {
            viewBinding.answerInfo.visibility = View.GONE
        }
    }
}
