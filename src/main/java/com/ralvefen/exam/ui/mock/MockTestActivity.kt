/*
 * Runs a mock exam screen. At startup it sends the "ids" extra to start a practice session. It
 * then splits the returned questions into single-choice, multiple-choice and true/false grids of
 * numbered buttons, and loads the first question's detail into the PaperQuViewModel. The question
 * fragment in topicContainer reports navigation and answers back through ITopicChange, using one
 * zero-based index that runs through the three groups in that order. Grid taps produce the same
 * position and group updates. Submitting sends the practice id and sets isAnsweredEnd, which
 * blocks further navigation, then replaces the question fragment with the completion fragment.
 */
package com.ralvefen.exam.ui.mock

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.R
import com.ralvefen.exam.common.TopicType
import com.ralvefen.exam.databinding.ActivityMockTestBinding
import com.ralvefen.exam.ui.common.BaseCountDownActivity
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.score.ITopicChange
import com.ralvefen.exam.ui.score.PaperQuViewModel
import com.ralvefen.exam.ui.score.TopicGroupInfo
import com.ralvefen.exam.ui.widget.TitleBar
import com.rc.core.log.RcLog
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.HandPractiseReq
import com.rc.httpcore.vo.request.PaperQuReq
import com.rc.httpcore.vo.response.ExamTopic

/**
 *  模拟考试
 */
class MockTestActivity : BaseCountDownActivity<ActivityMockTestBinding>(), ITopicChange, TitleBar.TitleListener {

    /**
     * Each onAnswered call adds one to exactly one of these counters, and their sum is shown as
     * the number answered so far.
     */
    private var mErrorCnt = 0
    private var mRightCnt = 0
    /**
     * Holds the id returned by mockTestStart. It stays null until that call succeeds and is reset
     * to null if it fails. It is the only field sent when the paper is handed in.
     */
    private var mPractiseId: String? = null
    /**
     * Becomes true only after handPractise succeeds. From then on, grid taps and onTopicChanged
     * return at once.
     */
    internal var isAnsweredEnd = false
    /**
     * Created lazily with NewInstanceFactory and scoped to this activity. It carries the current
     * question, the current group info and the hand-in result.
     */
    internal val viewModel: PaperQuViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            PaperQuViewModel::class.java
        )
    }
    /**
     * Each question type has its own adapter. Every navigation path writes the same selectItemId
     * into all three adapters, so the selected question id is the same in all three grids.
     */
    private val mRadioTopicAdapter: TopicNumberAdapter by lazy {
        TopicNumberAdapter()
    }
    private val mMultiTopicAdapter: TopicNumberAdapter by lazy {
        TopicNumberAdapter()
    }
    private val mJudgeTopicAdapter: TopicNumberAdapter by lazy {
        TopicNumberAdapter()
    }

    override fun createViewBinding(): ActivityMockTestBinding {
        return ActivityMockTestBinding.inflate(LayoutInflater.from(this))
    }


    override fun initListener() {
        viewBinding.run {
            titleBar.setTitleListener(this@MockTestActivity)

            radioTopicArrow.setOnClickListener {
                // Each arrow toggles only the grid of numbers that sits under it.
                dispatchTopicArrowClicked(it as ImageView, radioTopicNumber)
            }
            multiTopicArrow.setOnClickListener {
                dispatchTopicArrowClicked(it as ImageView, multiTopicNumber)
            }
            judgeTopicArrow.setOnClickListener {
                dispatchTopicArrowClicked(it as ImageView, judgeTopicNumber)
            }

            // 提交试卷
            submitPaper.setOnClickListener {
                // When the current group is multiple-choice, submission is wrapped in the
                // fragment's onMultiSheetClick callback, so it happens only if that method invokes
                // it. If no fragment carries the tag, the submission is skipped entirely.
                val groupInfo = viewModel.getGroupInfoData().value
                RcLog.info("===多选题${groupInfo?.topicType?.type}       ${TopicType.MULTI.type} ")
                if (groupInfo?.topicType?.type == TopicType.MULTI.type) {
                    val f =
                        supportFragmentManager.findFragmentByTag(MockTestFragment.FRAGMENT_TAG) as? MockTestFragment
                    f?.onMultiSheetClick {
                        // 交卷
                        callMockTestEndApi()
                    }
                } else {
                    callMockTestEndApi()
                }
            }
        }
    }

    // 调用接口：模拟考试结束
    internal fun callMockTestEndApi() {
        showLoading("保存中..")
        // The request carries only mPractiseId, so it depends on queryMockTestTopic having
        // succeeded first.
        val req = HandPractiseReq()
        req.id = mPractiseId
        val disposable = ApiRepository.handPractise(req)
            .subscribe({
                dismissLoading()
                isAnsweredEnd = true
                viewModel.setHandPractise(it)
                viewBinding.submitPaper.visibility = View.GONE
                // After this replace, findFragmentByTag for MockTestFragment returns null, so the
                // multiple-choice branches above do nothing.
                supportFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.topicContainer, MockTestCompletedFragment.newInstance(),
                        MockTestCompletedFragment.FRAGMENT_TAG
                    )
                    commit()
                }
            }, {
                dismissLoading()
                // On failure the submit button stays visible and navigation stays enabled, so the
                // user can hand in again.
                isAnsweredEnd = false
                it.printStackTrace()
                showNetError(it)
            })
        addDisposable(disposable)
    }

    private fun dispatchTopicArrowClicked(target: ImageView, recyclerView: RecyclerView) {
        // The tag stores whether the grid is expanded. With no tag the grid counts as expanded,
        // because grids start visible, so the first tap hides the grid, shows icon_ksxt_zk and
        // stores false.
        val isOpen = target.tag as? Boolean ?: true
        if (isOpen) {
            recyclerView.visibility = View.GONE
            target.setImageResource(R.mipmap.icon_ksxt_zk)
        } else {
            recyclerView.visibility = View.VISIBLE
            target.setImageResource(R.mipmap.icon_ksxt_sq)
        }
        target.setTag(!isOpen)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.run {
            titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)
        }
        initRecycleView(mRadioTopicAdapter, viewBinding.radioTopicNumber)
        initRecycleView(mMultiTopicAdapter, viewBinding.multiTopicNumber)
        initRecycleView(mJudgeTopicAdapter, viewBinding.judgeTopicNumber)
        // The question fragment is added under FRAGMENT_TAG so that the submit and grid handlers
        // can find it later.
        supportFragmentManager.beginTransaction().apply {
            add(R.id.topicContainer, MockTestFragment.newInstance(), MockTestFragment.FRAGMENT_TAG)
            commit()
        }
    }

    // 初始话RecyclerView
    private fun initRecycleView(numberAdapter: TopicNumberAdapter, recycleView: RecyclerView) {
        // Taps after hand-in are ignored. As with submit, a tap while on a multiple-choice
        // question goes through the fragment's onMultiSheetClick first.
        numberAdapter.setOnItemClickListener { adapter, _, i ->
            if (isAnsweredEnd) return@setOnItemClickListener
            val groupInfo = viewModel.getGroupInfoData().value
            if (groupInfo?.topicType?.type == TopicType.MULTI.type) {
                val f =
                    supportFragmentManager.findFragmentByTag(MockTestFragment.FRAGMENT_TAG) as? MockTestFragment
                f?.onMultiSheetClick {
                    dispatchSheetClicked(i, adapter as TopicNumberAdapter)
                }
            } else {
                dispatchSheetClicked(i, adapter as TopicNumberAdapter)
            }
        }
        recycleView.run {
            // Five numbered buttons per row.
            layoutManager = GridLayoutManager(this@MockTestActivity, 5)
            this.adapter = numberAdapter
        }
    }

    /**
     * Turns a position inside one grid into the global one-based question number. The grid's
     * indexOffset is added to position + 1. For example, with 10 single-choice questions, tapping
     * multi position 2 gives 10 + 3 = 13.
     */
    internal fun dispatchSheetClicked(position: Int, adapter: TopicNumberAdapter) {
        val item = adapter.getItem(position)
        mRadioTopicAdapter.selectItemId = item.id
        mRadioTopicAdapter.notifyDataSetChanged()
        mMultiTopicAdapter.selectItemId = item.id
        mMultiTopicAdapter.notifyDataSetChanged()
        mJudgeTopicAdapter.selectItemId = item.id
        mJudgeTopicAdapter.notifyDataSetChanged()
        val numOrder =
            adapter.indexOffset + (position + 1)
        // The total counts the questions in all three adapters, so it matches the topicTotal that
        // updateViews used.
        val total =
            mRadioTopicAdapter.data.size + mMultiTopicAdapter.data.size + mJudgeTopicAdapter.data.size
        queryPaperQuDetail(numOrder, total, item.practiseId, item.quId)
        // Identity comparison picks the question type to publish, along with the same one-based
        // number that was sent with the detail query.
        if (adapter == mRadioTopicAdapter) {
            viewModel.setTopicGroupInfo(
                TopicGroupInfo(
                    TopicType.RADIO,
                    currentNum = numOrder
                )
            )
        } else if (adapter == mMultiTopicAdapter) {
            viewModel.setTopicGroupInfo(
                TopicGroupInfo(
                    TopicType.MULTI,
                    currentNum = numOrder
                )
            )
        } else if (adapter == mJudgeTopicAdapter) {
            viewModel.setTopicGroupInfo(
                TopicGroupInfo(
                    TopicType.JUDGE,
                    currentNum = numOrder
                )
            )
        }
    }

    /**
     * The index is zero-based and runs across the groups. With 10 radio, 5 multi and 5 judge
     * questions, index 12 falls in multi as data[12 − 10] = data[2] and is published as number 13.
     * Indexes outside 0 until 20 are ignored.
     */
    override fun onTopicChanged(index: Int) {
        if (isAnsweredEnd) return
        val radioTotal = mRadioTopicAdapter.data.size
        val multiTotal = mMultiTopicAdapter.data.size
        val judgeTotal = mJudgeTopicAdapter.data.size
        val topicTotal = radioTotal + multiTotal + judgeTotal
        if (index < 0 || index >= topicTotal) return

        when {
            index < radioTotal -> {
                // 单选题
                changeTopic(mRadioTopicAdapter.data[index], index, topicTotal)

                viewModel.setTopicGroupInfo(
                    TopicGroupInfo(
                        TopicType.RADIO,
                        currentNum = index + 1
                    )
                )
            }
            index < (radioTotal + multiTotal) -> {
                // 多选题
                changeTopic(mMultiTopicAdapter.data[index - radioTotal], index, topicTotal)

                viewModel.setTopicGroupInfo(
                    TopicGroupInfo(
                        TopicType.MULTI,
                        currentNum = index + 1
                    )
                )
            }
            index < topicTotal -> {
                // 判断题
                changeTopic(
                    mJudgeTopicAdapter.data[index - radioTotal - multiTotal],
                    index, topicTotal
                )

                viewModel.setTopicGroupInfo(
                    TopicGroupInfo(
                        TopicType.JUDGE,
                        currentNum = index + 1
                    )
                )
            }
        }
    }

    /**
     * Highlights the question in all three grids and loads its detail, converting the zero-based
     * index to the one-based currentNum.
     */
    private fun changeTopic(item: ExamTopic.ElPaperQu, index: Int, topicTotal: Int) {
        mRadioTopicAdapter.selectItemId = item.id
        mRadioTopicAdapter.notifyDataSetChanged()
        mMultiTopicAdapter.selectItemId = item.id
        mMultiTopicAdapter.notifyDataSetChanged()
        mJudgeTopicAdapter.selectItemId = item.id
        mJudgeTopicAdapter.notifyDataSetChanged()
        queryPaperQuDetail(index + 1, topicTotal, item.practiseId, item.quId)
    }

    // 查询试题数据
    private fun queryPaperQuDetail(
        currentNum: Int, topicTotal: Int, practiseId: String?,
        quId: String?
    ) {
        showLoading("查询中...")
        val req = PaperQuReq()
        req.practiseId = practiseId
        req.quId = quId
        // The position and total are written onto the response before it is published, so the view
        // model gets the question together with its place in the paper.
        val disposable = ApiRepository.paperMockQuDetail(req)
            .subscribe({
                dismissLoading()
                it.currentNum = currentNum
                it.topicTotal = topicTotal
                viewModel.setPaperQu(it)
            }, {
                dismissLoading()
                // On failure an empty ElPaperQu carrying only currentNum and topicTotal is still
                // published, so the position updates even without question content.
                val qu = ExamTopic.ElPaperQu()
                qu.currentNum = currentNum
                qu.topicTotal = topicTotal
                viewModel.setPaperQu(qu)
                it.printStackTrace()
                showNetError(it)
            })
        addDisposable(disposable)
    }

    /**
     * The counters and the progress text are updated before the range check, so an out-of-range
     * index is still counted.
     */
    override fun onAnswered(index: Int, right: Boolean) {
        if (right) {
            mRightCnt++
        } else {
            mErrorCnt++
        }
        val radioTotal = mRadioTopicAdapter.data.size
        val multiTotal = mMultiTopicAdapter.data.size
        val judgeTotal = mJudgeTopicAdapter.data.size
        val topicTotal = radioTotal + multiTotal + judgeTotal
        // 更新当前答题进度
        updateAnsweredProgress(topicTotal)

        if (index < 0 || index >= topicTotal) return
        when {
            index < radioTotal -> {
                // The same index split as onTopicChanged finds the item. Setting isRight and
                // answered, then notifying, redraws that grid's button state.
                val qu = mRadioTopicAdapter.data[index]
                qu.isRight = right
                qu.answered = true
                mRadioTopicAdapter.notifyDataSetChanged()
            }
            index < (radioTotal + multiTotal) -> {
                val qu = mMultiTopicAdapter.data[index - radioTotal]
                qu.isRight = right
                qu.answered = true
                mMultiTopicAdapter.notifyDataSetChanged()
            }
            index < topicTotal -> {
                val qu = mJudgeTopicAdapter.data[index - radioTotal - multiTotal]
                qu.isRight = right
                qu.answered = true
                mJudgeTopicAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun updateAnsweredProgress(topicTotal: Int) {
        viewBinding.run {
            rightCount.text = mRightCnt.toString()
            errorCount.text = mErrorCnt.toString()
            // For example, 5 right and 2 wrong out of 20 shows "7/20".
            currentTopic.text = (mRightCnt + mErrorCnt).toString() + "/" + topicTotal
        }
    }


    override fun initData() {
        super.initData()
        // 查询试题
        queryMockTestTopic()
    }

    private fun queryMockTestTopic() {
        val ids = intent.getStringExtra("ids")
        // With a missing or empty "ids" extra, the screen closes without making any request.
        if (ids.isNullOrEmpty()) {
            finish()
            return
        }
        showLoading("加载中...")
        val disposable = ApiRepository.mockTestStart(ids)
            .subscribe({
                // The practice id is stored before the views are built, so it is in place before
                // any hand-in.
                mPractiseId = it.id
                dismissLoading()
                updateViews(it)
            }, {
                mPractiseId = null
                dismissLoading()
                it.printStackTrace()
                showNetError(it)
            })
        addDisposable(disposable)
    }

    /**
     * If data is null, nothing changes. Otherwise the first non-empty group, in radio, multi,
     * judge order, supplies firstItem and the initial group info. Each later grid gets an
     * indexOffset equal to the size of the groups before it. For example, with 10 radio and 5
     * multi questions, the judge offset is 15.
     */
    private fun updateViews(data: ExamTopic?) {
        var firstItem: ExamTopic.ElPaperQu? = null
        data?.run {
            if (radioList.isNullOrEmpty()) {
                viewBinding.radioTopicGroup.visibility = View.GONE
                viewBinding.radioTopicNumber.visibility = View.GONE
            } else {
                viewBinding.radioTopicGroup.visibility = View.VISIBLE
                viewBinding.radioTopicNumber.visibility = View.VISIBLE
                firstItem = radioList[0]
                // The first radio question always exists here, because this branch runs first and
                // only when radioList is non-empty.
                mRadioTopicAdapter.selectItemId = firstItem!!.id
                mRadioTopicAdapter.setNewInstance(data.radioList)
                viewModel.setTopicGroupInfo(
                    TopicGroupInfo(
                        TopicType.RADIO
                    )
                )
            }

            if (multiList.isNullOrEmpty()) {
                viewBinding.multiTopicGroup.visibility = View.GONE
                viewBinding.multiTopicNumber.visibility = View.GONE
            } else {
                viewBinding.multiTopicGroup.visibility = View.VISIBLE
                viewBinding.multiTopicNumber.visibility = View.VISIBLE
                if (firstItem == null) {
                    firstItem = multiList[0]
                    viewModel.setTopicGroupInfo(
                        TopicGroupInfo(
                            TopicType.MULTI
                        )
                    )
                }
                // When radio questions exist, firstItem is still the first radio question, so this
                // grid gets that id rather than one of its own.
                mMultiTopicAdapter.selectItemId = firstItem!!.id
                mMultiTopicAdapter.indexOffset = radioList?.size ?: 0
                mMultiTopicAdapter.setNewInstance(data.multiList)
            }

            if (judgeList.isNullOrEmpty()) {
                viewBinding.judgeTopicGroup.visibility = View.GONE
                viewBinding.judgeTopicNumber.visibility = View.GONE
            } else {
                viewBinding.judgeTopicGroup.visibility = View.VISIBLE
                viewBinding.judgeTopicNumber.visibility = View.VISIBLE
                if (firstItem == null) {
                    firstItem = judgeList[0]
                    viewModel.setTopicGroupInfo(
                        TopicGroupInfo(
                            TopicType.JUDGE
                        )
                    )
                }
                mJudgeTopicAdapter.selectItemId = firstItem!!.id
                // The offset lets dispatchSheetClicked compute the global number. For example,
                // judge position 0 with offset 15 becomes number 16.
                mJudgeTopicAdapter.indexOffset = (radioList?.size ?: 0) + (multiList?.size ?: 0)
                mJudgeTopicAdapter.setNewInstance(data.judgeList)
            }
            // The first question is always queried as number 1. If all three lists are empty, no
            // detail is loaded and the progress shows "0/0".
            val topicTotal = (radioList?.size ?: 0) + (multiList?.size ?: 0) + (judgeList?.size ?: 0)
            firstItem?.run {
                queryPaperQuDetail(1, topicTotal, practiseId, quId)
            }
            updateAnsweredProgress(topicTotal)
        }
    }

    override fun onHomeViewClicked(view: View) {
        // The home button just closes this screen, the same as back.
        finish()
    }

    override fun onLogoutViewClicked(view: View) {
        // The lambda passed to callLogoutApi clears the stored login and the HTTP token before
        // closing the screen.
        callLogoutApi {
            showToast("已退出登录")
            ExamApp.sLearnLoginVo = null
            HttpClient.token = null
            // 关闭页面
            finish()
        }
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }

    override fun onUserViewClicked(view: View) {
        // Opens the personal center on top of this screen and leaves the exam running.
        startActivity(Intent(this, PersonalCenterActivity::class.java))
    }

}
