/*
 * Runs the exam screen: a child ExamTopicFragment shows the current question, three numbered grids
 * (radio, multi, judge) act as the answer sheet, and a one-second countdown submits the exam when
 * it reaches zero. The activity-scoped PaperQuViewModel carries data both ways. The paper arrives
 * through getExamTopicData, which fills the grids, starts the timer and loads question 1. Answer
 * events arrive through getExamAnswerData, which marks the sheet and moves on. Grid clicks load
 * the chosen question. All indexes are global across the groups, in the order radio, then multi,
 * then judge. Before leaving a multi-choice question, the child fragment's onMultiSheetClick runs
 * first.
 */
package com.ralvefen.exam.ui.exam

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvefen.exam.R
import com.ralvefen.exam.common.CommonUtils
import com.ralvefen.exam.common.ExamType
import com.ralvefen.exam.common.TopicType
import com.ralvefen.exam.databinding.FragmentExamBinding
import com.ralvefen.exam.ui.score.PaperQuViewModel
import com.ralvefen.exam.ui.score.TopicGroupInfo
import com.rc.core.ui.fragment.RcBaseFragment
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.PaperQuReq
import com.rc.httpcore.vo.response.ExamTopic

/**
 * @Description: 考试
 */
class ExamFragment : RcBaseFragment<FragmentExamBinding>() {

    /**
     * Set only when the host activity implements ExamFragmentCallback, and cleared in onDetach, so
     * submitting while detached does nothing.
     */
    private var mExamFragmentCallback: ExamFragmentCallback? = null

    companion object {

        const val FRAGMENT_TAG = "ExamFragment"
        /**
         * initViews reads "examType" back with !!, so creating the fragment without these
         * arguments throws there.
         */
        fun newInstance(examType: String): ExamFragment {
            val bundle = Bundle()
            bundle.putString("examType", examType)
            val fragment = ExamFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Obtained from the activity's ViewModelProvider, so the same instance is shared with any
     * other fragment of that activity that asks for PaperQuViewModel the same way.
     */
    private val viewModel: PaperQuViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(
            PaperQuViewModel::class.java
        )
    }

    /**
     * Each adapter holds one group of questions. indexOffset (set in updateViews) converts a grid
     * position into the global question index.
     */
    private val mRadioTopicAdapter: TopicNumberAdapter by lazy { TopicNumberAdapter() }
    private val mMultiTopicAdapter: TopicNumberAdapter by lazy { TopicNumberAdapter() }
    private val mJudgeTopicAdapter: TopicNumberAdapter by lazy { TopicNumberAdapter() }
    private lateinit var mExamType: String


    /**
     * 剩余的时间，单位为秒
     */
    private var mRemainingTimeSecond = 0

    /**
     * Decrements before checking, so the last tick that reaches zero shows "0分0秒" and submits. No
     * further message is posted after that, which stops the countdown; leaving the fragment
     * (onDestroy) stops it too.
     */
    private val mExamCountDownHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            mRemainingTimeSecond--
            if (mRemainingTimeSecond > 0) {
                viewModel.setRemainingTime(CommonUtils.formatExamTime(mRemainingTimeSecond))
                // Message code 1 is the only one used. The observer below relies on hasMessages(1)
                // to tell whether a countdown is already running.
                sendEmptyMessageDelayed(1, 1000)
            } else {
                viewModel.setRemainingTime("0分0秒")
                callExamEndApi()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ExamFragmentCallback) {
            this.mExamFragmentCallback = context
        }
    }

    override fun onDetach() {
        this.mExamFragmentCallback = null
        super.onDetach()
    }

    override fun onDestroy() {
        mExamCountDownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentExamBinding.inflate(inflater, container, false)


    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        // The question area is added under FRAGMENT_TAG so the submit button and grid clicks can
        // look it up later and flush a pending multi-choice answer.
        childFragmentManager.beginTransaction()
            .add(
                R.id.topicContainer,
                ExamTopicFragment.newInstance(),
                ExamTopicFragment.FRAGMENT_TAG
            ).commit()

        initRecycleView(mRadioTopicAdapter, viewBinding.radioTopicNumber)
        initRecycleView(mMultiTopicAdapter, viewBinding.multiTopicNumber)
        initRecycleView(mJudgeTopicAdapter, viewBinding.judgeTopicNumber)


        // Read after the adapters are wired but before the click listeners and observers below,
        // which are the only code that depends on it.
        mExamType = requireArguments().getString("examType")!!
        viewBinding.modelName.text = ExamType.decodeDescByType(mExamType)

        // Each arrow toggles its own grid. Its collapsed state is kept in the arrow's tag, see
        // dispatchTopicArrowClicked.
        viewBinding.radioTopicArrow.setOnClickListener {
            dispatchTopicArrowClicked(it as ImageView, viewBinding.radioTopicNumber)
        }
        viewBinding.multiTopicArrow.setOnClickListener {
            dispatchTopicArrowClicked(it as ImageView, viewBinding.multiTopicNumber)
        }

        viewBinding.judgeTopicArrow.setOnClickListener {
            dispatchTopicArrowClicked(it as ImageView, viewBinding.judgeTopicNumber)
        }

        // When the current group is MULTI, the child fragment reports the question it saved (inx,
        // or -1 if none changed) and the answered count. The sheet is updated from these before
        // submitting. Other groups submit at once.
        viewBinding.submitPaper.setOnClickListener {
            if (viewModel.getGroupInfoData().value?.topicType?.type == TopicType.MULTI.type) {
                (childFragmentManager.findFragmentByTag(ExamTopicFragment.FRAGMENT_TAG) as? ExamTopicFragment)
                    ?.onMultiSheetClick { inx, size ->
                        // 切换了题目
                        if (-1 != inx) {
                            // 更新答题卡
                            updateAnswerSheet(inx, size)
                        }
                        callExamEndApi()
                    }
            } else {
                callExamEndApi()
            }
        }

        viewModel.getExamTopicData().observe(viewLifecycleOwner) {
            // totalTime is in minutes. For example, 90 gives 5400 seconds, and the first tick
            // follows one second later. The paper delivered again to a new view keeps the running
            // countdown.
            if (!mExamCountDownHandler.hasMessages(1)) {
                mRemainingTimeSecond = it.totalTime * 60
                mExamCountDownHandler.sendEmptyMessageDelayed(1, 1000)
                viewModel.setRemainingTime(it.totalTime.toString() + "分")
            }
            updateViews(it)
        }

        // An answer event marks the sheet only when something was answered, but it always tries to
        // advance. dispatchNextTopic ignores a nextIdx past the last question, so the final answer
        // does not navigate.
        viewModel.getExamAnswerData().observe(viewLifecycleOwner) {
            if (it.answered) {
                updateAnswerSheet(it.sheetInx, it.answeredCnt)
            }
            dispatchNextTopic(it.nextIdx)
        }
    }


    /**
     * Submission is delegated to the host activity with false. When no callback is attached, the
     * call is a no-op.
     */
    internal fun callExamEndApi() {
        mExamFragmentCallback?.submitExam(false)
    }


    /**
     * 派发下一题
     */
    private fun dispatchNextTopic(nextIdx: Int) {
        // Maps a global index to its group. Example: with 10 radio, 5 multi and 5 judge questions,
        // nextIdx 12 is multi item 2. It is shown as question 13 with group info (MULTI, 5, 13).
        val radioTopicCnt = mRadioTopicAdapter.data.size
        val multiTopicCnt = mMultiTopicAdapter.data.size
        val judgeTopicCnt = mJudgeTopicAdapter.data.size
        val totalTopicCnt = radioTopicCnt + multiTopicCnt + judgeTopicCnt
        if (nextIdx >= 0 && nextIdx < totalTopicCnt) {
            if (nextIdx < radioTopicCnt) {
                changeTopic(mRadioTopicAdapter.data[nextIdx], nextIdx, totalTopicCnt)
                // The third TopicGroupInfo argument is the 1-based global number, not the position
                // within the group.
                viewModel.setTopicGroupInfo(TopicGroupInfo(TopicType.RADIO, radioTopicCnt, nextIdx + 1))
                return
            }
            if (nextIdx < radioTopicCnt + multiTopicCnt) {
                changeTopic(
                    mMultiTopicAdapter.data[nextIdx - radioTopicCnt],
                    nextIdx, totalTopicCnt
                )
                viewModel.setTopicGroupInfo(
                    TopicGroupInfo(
                        TopicType.MULTI,
                        multiTopicCnt,
                        nextIdx + 1
                    )
                )
                return
            }
            if (nextIdx < totalTopicCnt) {
                changeTopic(
                    mJudgeTopicAdapter.data[nextIdx - radioTopicCnt - multiTopicCnt],
                    nextIdx,
                    totalTopicCnt
                )
                viewModel.setTopicGroupInfo(
                    TopicGroupInfo(
                        TopicType.JUDGE,
                        judgeTopicCnt,
                        nextIdx + 1
                    )
                )
            }
        }
    }

    /**
     * 更新答题卡
     */
    @SuppressLint("NotifyDataSetChanged")
    internal fun updateAnswerSheet(index: Int, answeredCnt: Int) {
        // The progress text is refreshed even when index is out of range. Only the sheet marking
        // depends on index, which is global and split across groups the same way as in
        // dispatchNextTopic.
        val radioTopicCnt = mRadioTopicAdapter.data.size
        val multiTopicCnt = mMultiTopicAdapter.data.size
        val judgeTopicCnt = mJudgeTopicAdapter.data.size
        val totalTopicCnt = radioTopicCnt + multiTopicCnt + judgeTopicCnt

        updateAnsweredProgress(answeredCnt, totalTopicCnt)

        if (index >= 0 && index < totalTopicCnt) {
            if (index < radioTopicCnt) {
                mRadioTopicAdapter.data[index].answered = true
                mRadioTopicAdapter.notifyDataSetChanged()
            } else if (index < radioTopicCnt + multiTopicCnt) {
                mMultiTopicAdapter.data[index - radioTopicCnt].answered = true
                mMultiTopicAdapter.notifyDataSetChanged()
            } else if (index < totalTopicCnt) {
                mJudgeTopicAdapter.data[index - radioTopicCnt - multiTopicCnt].answered = true
                mJudgeTopicAdapter.notifyDataSetChanged()
            }
        }
    }


    private fun changeTopic(
        item: ExamTopic.ElPaperQu,
        index: Int,
        topicTotal: Int
    ) {
        // The same id goes to all three adapters so that only the adapter holding that question
        // highlights it. This relies on ids being distinct across the groups.
        mRadioTopicAdapter.selectItemId = item.id
        mRadioTopicAdapter.notifyDataSetChanged()
        mMultiTopicAdapter.selectItemId = item.id
        mMultiTopicAdapter.notifyDataSetChanged()
        mJudgeTopicAdapter.selectItemId = item.id
        mJudgeTopicAdapter.notifyDataSetChanged()
        // index is 0-based, while the detail request and its displayed number are 1-based.
        queryPaperQuDetail(index + 1, topicTotal, item.paperId, item.quId)
    }


    private fun initRecycleView(numberAdapter: TopicNumberAdapter, recyclerView: RecyclerView) {
        // Click handling mirrors the submit button. On a multi-choice question, the pending answer
        // is flushed and the sheet updated before the clicked question opens.
        numberAdapter.setOnItemClickListener { adapter, view, position ->
            if (viewModel.getGroupInfoData().value?.topicType?.type == TopicType.MULTI.type) {
                (childFragmentManager.findFragmentByTag(ExamTopicFragment.FRAGMENT_TAG) as? ExamTopicFragment)
                    ?.onMultiSheetClick { inx, size ->
                        // 切换了题目
                        if (-1 != inx) {
                            // 更新答题卡
                            updateAnswerSheet(inx, size)
                        }
                        dispatchSheetClicked(position, adapter as TopicNumberAdapter)
                    }
            } else {
                dispatchSheetClicked(position, adapter as TopicNumberAdapter)
            }
        }
        // Five question numbers per row.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 5)
        recyclerView.adapter = numberAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun dispatchSheetClicked(position: Int, adapter: TopicNumberAdapter) {
        // position is local to the clicked adapter. The selection is set in every adapter for the
        // same reason as in changeTopic.
        val item = adapter.getItem(position)
        mRadioTopicAdapter.selectItemId = item.id
        mRadioTopicAdapter.notifyDataSetChanged()
        mMultiTopicAdapter.selectItemId = item.id
        mMultiTopicAdapter.notifyDataSetChanged()
        mJudgeTopicAdapter.selectItemId = item.id
        mJudgeTopicAdapter.notifyDataSetChanged()
        // Converts to the 1-based global number. Example: the multi adapter has offset 10 when
        // there are 10 radio questions, so position 2 gives question 13.
        val index = adapter.indexOffset + position + 1
        val radioTopicCnt = mRadioTopicAdapter.data.size
        val multiTopicCnt = mMultiTopicAdapter.data.size
        val judgeTopicCnt = mJudgeTopicAdapter.data.size
        queryPaperQuDetail(index, radioTopicCnt + multiTopicCnt + judgeTopicCnt, item.paperId,
            item.quId)

        // Group info uses the clicked adapter's own count as the group size, with the global
        // number as the current one.
        if (adapter == mRadioTopicAdapter) {
            viewModel.setTopicGroupInfo(TopicGroupInfo(TopicType.RADIO, radioTopicCnt, index))
        } else if (adapter == mMultiTopicAdapter) {
            viewModel.setTopicGroupInfo(TopicGroupInfo(TopicType.MULTI, multiTopicCnt, index))
        } else if (adapter == mJudgeTopicAdapter) {
            viewModel.setTopicGroupInfo(TopicGroupInfo(TopicType.JUDGE, judgeTopicCnt, index))
        }
    }


    /**
     * 考试题目详情
     */
    private fun queryPaperQuDetail(currentNum: Int, topicTotal: Int, paperId: String,
        quId: String) {
        // A loading indicator covers the request and is dismissed on both outcomes.
        showLoading("查询中...")
        val paperQuReq = PaperQuReq()
        paperQuReq.paperId = paperId
        paperQuReq.quId = quId
        val disposable = ApiRepository.paperExamQuDetail(paperQuReq).subscribe({
            dismissLoading()
            // The response does not carry its position, so the caller's number and total are
            // stamped onto it before it reaches the view model.
            it.currentNum = currentNum
            it.topicTotal = topicTotal
            viewModel.setPaperQu(it)
        }, {
            dismissLoading()
            // 这里加载失败的情况下，设置一个空的题目，及处理后续的
            val fakeQu = ExamTopic.ElPaperQu()
            fakeQu.currentNum = currentNum
            fakeQu.topicTotal = topicTotal
            viewModel.setPaperQu(fakeQu)
            it.printStackTrace()
            showNetError(it)
        })
        // The subscription is handed to the base fragment's addDisposable.
        addDisposable(disposable)
    }

    /**
     * 处理题目批阅区域展开点击事件
     */
    private fun dispatchTopicArrowClicked(targetView: ImageView, expandRecycleView: RecyclerView) {
        // A missing tag counts as expanded, which matches the grids' initial visible state. The
        // first click therefore collapses the grid and shows the expand icon.
        var isVisible: Boolean = targetView.tag as? Boolean ?: true
        if (isVisible) {
            expandRecycleView.visibility = View.GONE
            targetView.setImageResource(R.mipmap.icon_ksxt_zk)
        } else {
            expandRecycleView.visibility = View.VISIBLE
            targetView.setImageResource(R.mipmap.icon_ksxt_sq)
        }
        isVisible = !isVisible
        targetView.tag = isVisible
    }

    private fun updateViews(data: ExamTopic) {
        viewBinding.examName.text = data.title
        // Null lists count as zero. The progress display resets to 0/total each time a paper
        // arrives.
        val totalTopicCnt = (data.radioList?.size ?: 0) + (data.multiList?.size ?: 0) + (data.judgeList?.size ?: 0)
        updateAnsweredProgress(0, totalTopicCnt)
        // The first question is the first item of the first non-empty group, in the order radio,
        // multi, judge. Group info is set once, for that group only.
        var firstQu: ExamTopic.ElPaperQu? = null
        if (data.radioList.isNullOrEmpty()) {
            viewBinding.radioTopicGroup.visibility = View.GONE
            viewBinding.radioTopicNumber.visibility = View.GONE
        } else {
            viewBinding.radioTopicGroup.visibility = View.VISIBLE
            viewBinding.radioTopicNumber.visibility = View.VISIBLE
            viewBinding.radioTopicScore.text = "(" + "分值" + data.examConfig.radioSumScore + ")"
            firstQu = data.radioList[0]
            mRadioTopicAdapter.selectItemId = firstQu.id
            mRadioTopicAdapter.setNewInstance(data.radioList)
            this.viewModel.setTopicGroupInfo(TopicGroupInfo(TopicType.RADIO, data.radioList.size))
        }


        if (data.multiList.isNullOrEmpty()) {
            viewBinding.multiTopicGroup.visibility = View.GONE
            viewBinding.multiTopicNumber.visibility = View.GONE
        } else {
            viewBinding.multiTopicGroup.visibility = View.VISIBLE
            viewBinding.multiTopicNumber.visibility = View.VISIBLE
            viewBinding.multiTopicScore.text = "(" + "分值" + data.examConfig.multiSumScore + ")"
            if (firstQu == null) {
                firstQu = data.multiList[0]
                this.viewModel.setTopicGroupInfo(TopicGroupInfo(TopicType.MULTI, data.multiList.size))
            }
            // Every non-empty adapter gets the first question's id, so only the adapter that owns
            // it shows a selection.
            mMultiTopicAdapter.selectItemId = firstQu.id
            // Multi questions follow all radio questions in the global numbering. Example: 10
            // radio questions give an offset of 10.
            mMultiTopicAdapter.indexOffset = data.radioList?.size ?: 0
            mMultiTopicAdapter.setNewInstance(data.multiList)
        }


        if (data.judgeList.isNullOrEmpty()) {
            viewBinding.judgeTopicGroup.visibility = View.GONE
            viewBinding.judgeTopicNumber.visibility = View.GONE
        } else {
            viewBinding.judgeTopicGroup.visibility = View.VISIBLE
            viewBinding.judgeTopicNumber.visibility = View.VISIBLE
            viewBinding.judgeTopicScore.text = "(" + "分值" + data.examConfig.judgeSumScore + ")"
            if (firstQu == null) {
                firstQu = data.judgeList[0]
                this.viewModel.setTopicGroupInfo(TopicGroupInfo(TopicType.JUDGE, data.judgeList.size))
            }
            mJudgeTopicAdapter.selectItemId = firstQu.id
            // Judge questions come after radio and multi. Example: 10 radio and 5 multi give an
            // offset of 15.
            mJudgeTopicAdapter.indexOffset = (data.radioList?.size ?: 0) + (data.multiList?.size ?: 0)
            mJudgeTopicAdapter.setNewInstance(data.judgeList)
        }


        // 默认选中第一题
        firstQu?.let {
            // The first question always loads as number 1. When every list is empty, firstQu stays
            // null and nothing is requested.
            queryPaperQuDetail(1, totalTopicCnt, it.paperId, it.quId)
        }
    }


    /**
     * 设置答题进度
     */
    private fun updateAnsweredProgress(answered: Int, topicTotal: Int) {
        // Shown as answered over total, for example "3/20".
        viewBinding.currentTopic.text = answered.toString() + "/" + topicTotal
    }

}
