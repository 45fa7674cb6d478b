/*
 * Runs a timed chapter class test: it loads the chapter's paper, fills three number grids
 * (single-choice, multi-choice and judge topics), loads one topic's detail at a time into a shared
 * view model, and submits the paper for grading. A ClassTestFragment in the topic container shows
 * the current topic; answers come back through the view model's exam-answer data, which records
 * the result, updates the grids and moves to the next topic. Topics are addressed by one 0-based
 * index running across the three groups in that fixed order. Submitting swaps in a completed
 * fragment, and a retest signal from the view model swaps the test fragment back and reloads
 * everything.
 */
package com.ralvefen.exam.ui.learn.test

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.R
import com.ralvefen.exam.common.TopicType.JUDGE
import com.ralvefen.exam.common.TopicType.MULTI
import com.ralvefen.exam.common.TopicType.RADIO
import com.ralvefen.exam.databinding.ActivityClassTestBinding
import com.ralvefen.exam.ui.common.BaseCountDownActivity
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.score.PaperQuViewModel
import com.ralvefen.exam.ui.score.TopicGroupInfo
import com.ralvefen.exam.ui.widget.TitleBar
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.PaperQuReq
import com.rc.httpcore.vo.response.ExamTopic
import com.rc.httpcore.vo.response.ExamTopic.ElPaperQu

class ClassTestActivity : BaseCountDownActivity<ActivityClassTestBinding>(), TitleBar.TitleListener {

    /**
     * Scoped to this activity through ViewModelProvider(this), so every observer here reads and
     * writes the same instance.
     */
    val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(PaperQuViewModel::class.java)
    }

    /** 保存已作答的题目 */
    private val mAnsweredTopic = mutableMapOf<Int, Boolean>()

    /**
     * Set from the paper returned by classTestStart and cleared to null when that call fails;
     * submission sends an empty id in that case.
     */
    private var mPaperId: String? = null

    /**
     * True only after a successful submission; while set, taps on the answer grids are ignored.
     */
    var isAnsweredEnd = false

    /**
     * Each group has its own adapter, but all three share one selected topic id so that only one
     * topic is marked as current at a time.
     */
    private val mRadioTopicAdapter by lazy { TopicNumberAdapter() }
    private val mMultiTopicAdapter by lazy { TopicNumberAdapter() }
    private val mJudgeTopicAdapter by lazy { TopicNumberAdapter() }

    override fun createViewBinding(): ActivityClassTestBinding {
        return ActivityClassTestBinding.inflate(LayoutInflater.from(this))
    }

    override fun initListener() {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.radioTopicArrow.setOnClickListener {
            dispatchTopicArrowClicked(it as ImageView, viewBinding.radioTopicNumber)
        }
        viewBinding.multiTopicArrow.setOnClickListener {
            dispatchTopicArrowClicked(it as ImageView, viewBinding.multiTopicNumber)
        }
        viewBinding.judgeTopicArrow.setOnClickListener {
            dispatchTopicArrowClicked(it as ImageView, viewBinding.judgeTopicNumber)
        }

        // On a multi-choice topic the fragment is first asked to hand over its pending answer,
        // since multi answers may not have been confirmed yet; the paper is submitted only after
        // that callback runs.
        viewBinding.submitPaper.setOnClickListener {
            val groupInfo = viewModel.getGroupInfoData().value
            if (groupInfo?.topicType?.type == MULTI.type) {
                val fragment = supportFragmentManager.findFragmentByTag(ClassTestFragment.FRAGMENT_TAG) as? ClassTestFragment
                fragment?.run {
                    onMultiSheetClick { position, answeredTopic, isRight ->
                        if (-1 != position) {
                            mAnsweredTopic[position + 1] = isRight
                            updateAnswerSheet(position, answeredTopic)
                        }
                        callClassTestEndApi()
                    }
                }
            } else {
                callClassTestEndApi()
            }
        }
    }

    /**
     * 提交课堂测试保存结果
     */
    fun callClassTestEndApi() {
        // Grades the paper on the server; on success it shows right and wrong counts, freezes the
        // grids in result mode and replaces the topic view with the completed fragment.
        showLoading("保存中..")
        val disposable =
            ApiRepository.handAssess(mPaperId ?: "").subscribe({

                dismissLoading()
                isAnsweredEnd = true
                // Only an accuracy string exactly equal to "100" counts as passed; for example
                // "100" passes while "95" fails, and onBackPressed then reports RESULT_OK only on
                // a pass.
                mTestPassed = "100" == it.accuracy
                it.passed = mTestPassed
                it.paperId = mPaperId
                viewModel.setHandPractise(it)
                viewBinding.submitPaper.visibility = GONE
                val rightCount = rightCount()
                viewBinding.rightCount.run {
                    visibility = VISIBLE
                    text = "$rightCount"
                }
                viewBinding.errorCount.run {
                    visibility = VISIBLE
                    // Wrong count is answered minus right: with 8 entries of which 6 are true this
                    // shows 6 and 2; unanswered topics count as neither.
                    text = "${mAnsweredTopic.size - rightCount}"
                }
                viewBinding.error.visibility = VISIBLE
                viewBinding.current.visibility = GONE
                // Each grid drops its current selection and gets the answer map so it can show
                // right and wrong per topic.
                mRadioTopicAdapter.let { adapter ->
                    adapter.answeredEnd = true
                    adapter.selectItemId = null
                    adapter.answeredTopic = mAnsweredTopic
                    adapter.notifyDataSetChanged()
                }
                mMultiTopicAdapter.let { adapter ->
                    adapter.answeredEnd = true
                    adapter.selectItemId = null
                    adapter.answeredTopic = mAnsweredTopic
                    adapter.notifyDataSetChanged()
                }
                mJudgeTopicAdapter.let { adapter ->
                    adapter.answeredEnd = true
                    adapter.selectItemId = null
                    adapter.answeredTopic = mAnsweredTopic
                    adapter.notifyDataSetChanged()
                }
                // Reuses an existing completed fragment found by tag before creating a new one.
                val fragment = supportFragmentManager
                        .findFragmentByTag(ClassTestCompletedFragment.FRAGMENT_TAG)
                        ?: ClassTestCompletedFragment.newInstance()
                supportFragmentManager.beginTransaction().run {
                    replace(R.id.topicContainer, fragment, ClassTestCompletedFragment.FRAGMENT_TAG)
                    commit()
                }
            }, {
                dismissLoading()
                // A failed submission leaves the test open so the user can submit again.
                isAnsweredEnd = false
                it.printStackTrace()
                showNetError(it)
            })
        addDisposable(disposable)
    }

    /**
     * 获取答对的题的数量
     */
    private fun rightCount() = mAnsweredTopic.values.filter {
        // Counts only entries whose value is true.
        it
    }.size

    private fun dispatchTopicArrowClicked(target: ImageView, recyclerView: RecyclerView) {
        // A missing tag counts as expanded, so the first tap hides the grid; the tag then flips on
        // each tap to alternate hide and show.
        var isCollapse = target.tag as? Boolean ?: true
        if (isCollapse) {
            recyclerView.visibility = GONE
            target.setImageResource(R.mipmap.icon_ksxt_zk)
        } else {
            recyclerView.visibility = VISIBLE
            target.setImageResource(R.mipmap.icon_ksxt_sq)
        }
        target.tag = !isCollapse
    }

    override fun initViews(savedInstanceState: Bundle?) {

        viewBinding.titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)
        initRecycleView(mRadioTopicAdapter, viewBinding.radioTopicNumber)
        initRecycleView(mMultiTopicAdapter, viewBinding.multiTopicNumber)
        initRecycleView(mJudgeTopicAdapter, viewBinding.judgeTopicNumber)

        // Added once here; later swaps use replace with the same tag so the instance can be found
        // again.
        val fragment = ClassTestFragment.newInstance()
        supportFragmentManager.beginTransaction().let {
            it.add(R.id.topicContainer, fragment, ClassTestFragment.FRAGMENT_TAG)
            it.commit()
        }

        // Each answer event records the result under its 1-based number, marks the cell and
        // advances to nextIdx; events with answered false only move on.
        viewModel.getExamAnswerData().observe(this, Observer { answer ->
            if (answer.answered) {
                mAnsweredTopic[answer.sheetInx + 1] = answer.right
                updateAnswerSheet(answer.sheetInx, answer.answeredCnt)
            }
            dispatchNextTopic(answer.nextIdx)
        })

        // Retest puts the test fragment back, wipes all answer state and fetches a fresh paper for
        // the same chapter.
        viewModel.getRetestData().observe(this, Observer { result ->
            val answerFragment = supportFragmentManager
                    .findFragmentByTag(ClassTestFragment.FRAGMENT_TAG)
                    ?: ClassTestFragment.newInstance()
            supportFragmentManager.beginTransaction().run {
                replace(R.id.topicContainer, answerFragment, ClassTestFragment.FRAGMENT_TAG)
                commit()
            }
            resetAnswerSheet()
            queryClassTestTopic() // 重新加载题目
        })
    }

    /**
     * Returns the screen to its pre-submission state: answer map cleared, result counts hidden,
     * progress text emptied and all three grids emptied until new topics arrive.
     */
    private fun resetAnswerSheet() {
        isAnsweredEnd = false

        mAnsweredTopic.clear()
        viewBinding.submitPaper.visibility = VISIBLE
        viewBinding.rightCount.visibility = GONE
        viewBinding.errorCount.visibility = GONE
        viewBinding.error.visibility = GONE
        viewBinding.current.visibility = VISIBLE
        viewBinding.currentTopic.text = null
        mRadioTopicAdapter.let { adapter ->
            adapter.selectItemId = null
            adapter.answeredEnd = false
            adapter.answeredTopic.clear()
            adapter.setNewInstance(null)
        }
        mMultiTopicAdapter.let { adapter ->
            adapter.selectItemId = null
            adapter.answeredEnd = false
            adapter.answeredTopic.clear()
            adapter.setNewInstance(null)
        }
        mJudgeTopicAdapter.let { adapter ->
            adapter.selectItemId = null
            adapter.answeredEnd = false
            adapter.answeredTopic.clear()
            adapter.setNewInstance(null)
        }
    }

    /**
     * 初始化答题卡列表
     */
    private fun initRecycleView(numberAdapter: TopicNumberAdapter, recyclerView: RecyclerView) {
        // Taps are ignored after submission; otherwise the tapped topic becomes current, with a
        // pending multi-choice answer flushed through the fragment first as on submit.
        numberAdapter.setOnItemClickListener { adapter, _, position ->
            if (isAnsweredEnd) {
                return@setOnItemClickListener
            }
            val groupInfo = viewModel.getGroupInfoData().value
            if (groupInfo?.topicType?.type == MULTI.type) {
                val fragment = supportFragmentManager.findFragmentByTag(ClassTestFragment.FRAGMENT_TAG) as? ClassTestFragment
                fragment?.run {
                    onMultiSheetClick { clickIdx, answeredTotal, isRight ->
                        if (-1 != clickIdx) {
                            mAnsweredTopic[clickIdx + 1] = isRight
                            updateAnswerSheet(clickIdx, answeredTotal)
                        }
                        dispatchSheetClicked(position, adapter as TopicNumberAdapter)
                    }
                }
            } else {
                dispatchSheetClicked(position, adapter as TopicNumberAdapter)
            }
        }
        // Five numbers per row.
        recyclerView.layoutManager = GridLayoutManager(this, 5)
        recyclerView.adapter = numberAdapter
    }

    private fun dispatchSheetClicked(position: Int, adapter: TopicNumberAdapter) {
        // Highlights the tapped topic in all three grids, loads its detail and tells the view
        // model which group is now current.
        val topic = adapter.getItem(position)
        mRadioTopicAdapter.run {
            selectItemId = topic.id
            notifyDataSetChanged()
        }
        mMultiTopicAdapter.run {
            selectItemId = topic.id
            notifyDataSetChanged()
        }
        mJudgeTopicAdapter.run {
            selectItemId = topic.id
            notifyDataSetChanged()
        }
        // Numbers run on across the groups because indexOffset holds the count of the groups
        // before this one. With 10 single-choice and 5 multi-choice topics, tapping the third
        // judge cell (position 2) gives 10 + 5 + 2 + 1 = 18.
        val currentNum = adapter.indexOffset + position + 1
        // Total across all groups, shown as the denominator of "n/total" for the topic detail.
        val topicTotal = (mRadioTopicAdapter.data.size + mMultiTopicAdapter.data.size
                + mJudgeTopicAdapter.data.size)
        queryPaperQuDetail(currentNum, topicTotal, topic.paperId, topic.quId)
        // Adapter identity decides the group, so a tap in the multi grid reports MULTI with its
        // overall number.
        when (adapter) {
            mRadioTopicAdapter -> {
                viewModel.setTopicGroupInfo(TopicGroupInfo(RADIO, currentNum = currentNum))
            }
            mMultiTopicAdapter -> {
                viewModel.setTopicGroupInfo(TopicGroupInfo(MULTI, currentNum = currentNum))
            }
            mJudgeTopicAdapter -> {
                viewModel.setTopicGroupInfo(TopicGroupInfo(JUDGE, currentNum = currentNum))
            }
            else -> { }
        }
    }


    /**
     * Maps a 0-based overall index to its group and position. With 10 single, 5 multi and 5 judge
     * topics, nextIdx 12 falls in the multi range (10..14), picks multi item 2 and reports number
     * 13.
     */
    private fun dispatchNextTopic(nextIdx: Int) {
        val radioSize = mRadioTopicAdapter.data.size
        val multiSize = mMultiTopicAdapter.data.size
        val judgeSize = mJudgeTopicAdapter.data.size
        val multiEnd = radioSize + multiSize
        val topicTotal = multiEnd + judgeSize // 题目总数
        // An index past the last topic (for example 20 in the example above) or a negative one
        // does nothing, so the current topic stays as it is.
        if (nextIdx < 0 || nextIdx >= topicTotal) return
        when {
            nextIdx < radioSize -> {
                val topic = mRadioTopicAdapter.data[nextIdx]
                changeTopic(topic, nextIdx, topicTotal)
                viewModel.setTopicGroupInfo(TopicGroupInfo(RADIO, currentNum = nextIdx + 1))
            }
            nextIdx < multiEnd -> {
                val topic = mMultiTopicAdapter.data[nextIdx - radioSize]
                changeTopic(topic, nextIdx, topicTotal)
                viewModel.setTopicGroupInfo(TopicGroupInfo(MULTI, currentNum = nextIdx + 1))
            }
            nextIdx < topicTotal -> {
                val topic = mJudgeTopicAdapter.data[nextIdx - radioSize - multiSize]
                changeTopic(topic, nextIdx, topicTotal)
                viewModel.setTopicGroupInfo(TopicGroupInfo(JUDGE, currentNum = nextIdx + 1))
            }
            else -> { }
        }
    }

    /**
     * 更新已作答题目的进度并
     * 将刚刚作答的题目在答题卡上标为已作答
     */
    fun updateAnswerSheet(index: Int, answeredTotal: Int) {
        // Same overall-index mapping as dispatchNextTopic, used here to mark a cell as answered.
        val radioSize = mRadioTopicAdapter.data.size
        val multiSize = mMultiTopicAdapter.data.size
        val judgeSize = mJudgeTopicAdapter.data.size
        val multiEnd = radioSize + multiSize
        val topicTotal = multiEnd + judgeSize // 题目总数
        // Progress text is updated before the range check, so it changes even when the index falls
        // outside every group.
        updateAnsweredProgress(answeredTotal, topicTotal)
        if (index < 0 || index >= topicTotal) return
        when {
            index < radioSize -> {
                val topic = mRadioTopicAdapter.data[index]
                topic.answered = true
                mRadioTopicAdapter.notifyDataSetChanged()
            }
            index < multiEnd -> {
                val topic = mMultiTopicAdapter.data[index - radioSize]
                topic.answered = true
                mMultiTopicAdapter.notifyDataSetChanged()
            }
            index < topicTotal -> {
                val topic = mJudgeTopicAdapter.data[index - radioSize - multiSize]
                topic.answered = true
                mJudgeTopicAdapter.notifyDataSetChanged()
            }
            else -> { }
        }
    }

    /**
     * 切换题目
     */
    private fun changeTopic(topic: ElPaperQu, currentIdx: Int, topicTotal: Int) {
        // Moves the shared selection to this topic in every grid, then loads its detail as overall
        // number currentIdx + 1.
        mRadioTopicAdapter.run {
            selectItemId = topic.id
            notifyDataSetChanged()
        }
        mMultiTopicAdapter.run {
            selectItemId = topic.id
            notifyDataSetChanged()
        }
        mJudgeTopicAdapter.run {
            selectItemId = topic.id
            notifyDataSetChanged()
        }
        queryPaperQuDetail(currentIdx + 1, topicTotal, topic.paperId, topic.quId)
    }

    /**
     * 获取题目详情
     */
    private fun queryPaperQuDetail(currentNum: Int, topicTotal: Int, paperId: String?, quId: String?) {
        // Posts the topic detail to the view model, stamped with its 1-based number and the total.
        showLoading("查询中...")
        val req = PaperQuReq()
        req.paperId = paperId
        req.quId = quId
        val disposable = ApiRepository.paperExamQuDetail(req).subscribe({
            dismissLoading()
            it.currentNum = currentNum
            it.topicTotal = topicTotal
            viewModel.setPaperQu(it)
        }, {
            dismissLoading()
            // On failure an empty topic carrying only the number and total is still posted, so
            // observers get a value for this position.
            val res = ElPaperQu().apply {
                this.currentNum = currentNum
                this.topicTotal = topicTotal
            }
            viewModel.setPaperQu(res)
            it.printStackTrace()
            showNetError(it)
        })
        addDisposable(disposable)
    }

    /**
     * Starts the first paper load once the base class has run its own setup.
     */
    override fun initData() {
        super.initData()
        queryClassTestTopic()
    }

    private fun queryClassTestTopic() {
        // Without a chapter id there is nothing to test, so the screen closes.
        val chapterId = intent.getStringExtra("chapterId")
        if (chapterId.isNullOrEmpty()) {
            finish()
            return
        }
        showLoading("加载中...")
        val disposable = ApiRepository.classTestStart(chapterId).subscribe({
            // The paper id is stored before the views update because submission needs it later.
            mPaperId = it.id
            dismissLoading()
            updateViews(it)
        }, {
            mPaperId = null
            dismissLoading()
            it.printStackTrace()
            showNetError(it)
        })
        addDisposable(disposable)
    }

    /**
     * Shows only the groups that have topics and picks the first topic of the first non-empty
     * group (single, then multi, then judge) as the current one.
     */
    private fun updateViews(data: ExamTopic?) {
        data?.run {
            val topicTotal = (radioList?.size ?: 0) + (multiList?.size ?: 0) + (judgeList?.size ?: 0)// 题目总数
            // Progress starts at 0 of the total, for example "0/20".
            updateAnsweredProgress(0, topicTotal)
            var defaultTopic: ElPaperQu? = null
            if (radioList.isNullOrEmpty()) {
                viewBinding.radioTopicGroup.visibility = GONE
                viewBinding.radioTopicNumber.visibility = GONE
            } else {
                viewBinding.radioTopicGroup.visibility = VISIBLE
                viewBinding.radioTopicNumber.visibility = VISIBLE
                // Single-choice topics come first, so when there are any they always provide the
                // first topic.
                defaultTopic = radioList[0]
                mRadioTopicAdapter.run {
                    selectItemId = defaultTopic.id
                    setNewInstance(radioList)
                }
                viewModel.setTopicGroupInfo(TopicGroupInfo(RADIO))
            }
            if (multiList.isNullOrEmpty()) {
                viewBinding.multiTopicGroup.visibility = GONE
                viewBinding.multiTopicNumber.visibility = GONE
            } else {
                viewBinding.multiTopicGroup.visibility = VISIBLE
                viewBinding.multiTopicNumber.visibility = VISIBLE
                // Multi provides the first topic, and its group is reported, only when there are
                // no single-choice topics.
                if (null == defaultTopic) {
                    defaultTopic = multiList[0]
                    viewModel.setTopicGroupInfo(TopicGroupInfo(MULTI))
                }
                mMultiTopicAdapter.run {
                    // defaultTopic is non-null here because multiList is non-empty and was used
                    // just above if nothing came before it.
                    selectItemId = defaultTopic!!.id
                    // Multi numbering continues after the single-choice topics.
                    indexOffset = radioList?.size ?: 0
                    setNewInstance(multiList)
                }
            }
            if (judgeList.isNullOrEmpty()) {
                viewBinding.judgeTopicGroup.visibility = GONE
                viewBinding.judgeTopicNumber.visibility = GONE
            } else {
                viewBinding.judgeTopicGroup.visibility = VISIBLE
                viewBinding.judgeTopicNumber.visibility = VISIBLE
                if (null == defaultTopic) {
                    defaultTopic = judgeList[0]
                    viewModel.setTopicGroupInfo(TopicGroupInfo(JUDGE))
                }
                mJudgeTopicAdapter.run {
                    selectItemId = defaultTopic!!.id
                    // Judge numbering continues after both earlier groups, for example 10 + 5
                    // gives an offset of 15.
                    indexOffset = (radioList?.size ?: 0) + (multiList?.size ?: 0)
                    setNewInstance(judgeList)
                }
            }
            // When all three lists are empty no detail is requested and the screen shows only
            // "0/0".
            defaultTopic?.run {
                // The first topic is always shown as number 1.
                queryPaperQuDetail(1, topicTotal, paperId, quId)
            }
        }
    }

    /**
     * 更新已答题数量
     */
    private fun updateAnsweredProgress(answered: Int, topicTotal: Int) {
        // Formatted as answered/total, for example "3/20".
        viewBinding.currentTopic.text = "$answered/$topicTotal"
    }

    override fun onHomeViewClicked(view: View) {
        finish()
    }

    /**
     * Set on every successful submission and read by onBackPressed to decide the activity result.
     */
    private var mTestPassed = false

    override fun onLogoutViewClicked(view: View) {
        // Once the server confirms logout, the stored login and the HTTP token are cleared before
        // the screen closes.
        callLogoutApi { _ ->
            showToast("已退出登录")
            ExamApp.sLearnLoginVo = null
            HttpClient.token = null
            finish()
        }
    }

    override fun onBackViewClicked(view: View) {
        // Goes through onBackPressed so that a passed test still sets RESULT_OK before closing.
        onBackPressed()
        finish()
    }

    override fun onUserViewClicked(view: View) {
        // Opens the personal center on top of this screen, leaving the test in progress.
        startActivity(Intent(this, PersonalCenterActivity::class.java))
    }

    override fun onBackPressed() {
        // A caller started for a result sees RESULT_OK only after a passed submission; otherwise
        // no result is set here.
        if (mTestPassed) {
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
    }
}
