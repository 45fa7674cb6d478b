/*
 * Shows the result of one finished exam: its title, score and time used, plus up to three
 * collapsible grids of question numbers for the radio, multi and judge groups. initViews wires the
 * grids and adds PaperQuFragment, and initData then loads the paper by the "paperId" extra.
 * updateViews fills the adapters and requests the first question. Each grid click or
 * onTopicChanged call passes a global question number to queryPaperQuDetail, which publishes the
 * fetched question and its numbering through PaperQuViewModel. Group numbering runs radio first,
 * then multi, then judge, and each adapter's indexOffset holds where its group starts.
 */
package com.ralvefen.exam.ui.score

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
import com.ralvefen.exam.databinding.ActivityExamScoreDetailBinding
import com.ralvefen.exam.ui.MainActivity
import com.ralvefen.exam.ui.common.BaseCountDownActivity
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.widget.TitleBar
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.PaperQuReq
import com.rc.httpcore.vo.response.ExamTopic

class ExamScoreDetailActivity : BaseCountDownActivity<ActivityExamScoreDetailBinding>(), ITopicChange, TitleBar.TitleListener {
    /**
     * Scoped to this activity, so every call to setPaperQu and setTopicGroupInfo below goes to the
     * same instance.
     */
    private val viewModel: PaperQuViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[PaperQuViewModel::class.java]
    }
    /**
     * The three adapters are always given the same selectItemId, so one question id is highlighted
     * across all grids at a time.
     */
    private val mRadioTopicAdapter: TopicNumberAdapter by lazy { TopicNumberAdapter() }
    private val mMultiTopicAdapter: TopicNumberAdapter by lazy { TopicNumberAdapter() }
    private val mJudgeTopicAdapter: TopicNumberAdapter by lazy { TopicNumberAdapter() }

    override fun createViewBinding(): ActivityExamScoreDetailBinding {
        return ActivityExamScoreDetailBinding.inflate(LayoutInflater.from(this))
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
    }

    private fun dispatchTopicArrowClicked(target: ImageView, recyclerView: RecyclerView) {
        // The arrow's tag holds whether the list is expanded; no tag means expanded.
        val isOpen = target.tag as? Boolean ?: true
        // With no tag, isOpen is true, so the first click collapses the grid and shows the other
        // icon.
        if (isOpen) {
            recyclerView.visibility = View.GONE
            target.setImageResource(R.mipmap.icon_ksxt_zk)
        } else {
            recyclerView.visibility = View.VISIBLE
            target.setImageResource(R.mipmap.icon_ksxt_sq)
        }
        // The flipped value is stored so the next click takes the other branch.
        target.tag = !isOpen
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)
        viewBinding.modelName.text = intent.getStringExtra("scopeType")
        initRecycleView(mRadioTopicAdapter, viewBinding.radioTopicNumber)
        initRecycleView(mMultiTopicAdapter, viewBinding.multiTopicNumber)
        initRecycleView(mJudgeTopicAdapter, viewBinding.judgeTopicNumber)

        // The fragment goes into topicContainer under FRAGMENT_TAG and is added before initData
        // starts loading.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.topicContainer, PaperQuFragment.newInstance(), PaperQuFragment.FRAGMENT_TAG)
        transaction.commit()
    }

    private fun initRecycleView(numberAdapter: TopicNumberAdapter, recyclerView: RecyclerView) {
        // The same handler is installed on all three adapters, and numberAdapter is the grid that
        // was clicked.
        numberAdapter.setOnItemClickListener { adapter, _, position ->
            val item = numberAdapter.getItem(position)
            // The clicked id is copied into every adapter so the other grids drop their old
            // highlight.
            mRadioTopicAdapter.selectItemId = item.id
            mRadioTopicAdapter.notifyDataSetChanged()
            mMultiTopicAdapter.selectItemId = item.id
            mMultiTopicAdapter.notifyDataSetChanged()
            mJudgeTopicAdapter.selectItemId = item.id
            mJudgeTopicAdapter.notifyDataSetChanged()
            // Turns the position within the group into a 1-based global number. With 10 radio
            // questions, multi's offset is 10, so position 2 in the multi grid gives 10 + 2 + 1 =
            // 13.
            val currentNum = numberAdapter.indexOffset + position + 1
            // The total is recomputed from current adapter data on each click.
            val topicTotal = mRadioTopicAdapter.data.size + mMultiTopicAdapter.data.size + mJudgeTopicAdapter.data.size
            queryPaperQuDetail(currentNum, topicTotal, item.paperId, item.quId)

            // Matches the clicked adapter by equality against the three fields and publishes that
            // group's type with its own size.
            when (adapter) {
                mRadioTopicAdapter -> {
                    viewModel.setTopicGroupInfo(TopicGroupInfo(TopicType.RADIO, adapter.data.size))
                }
                mMultiTopicAdapter -> {
                    viewModel.setTopicGroupInfo(TopicGroupInfo(TopicType.MULTI, adapter.data.size))
                }
                mJudgeTopicAdapter -> {
                    viewModel.setTopicGroupInfo(TopicGroupInfo(TopicType.JUDGE, adapter.data.size))
                }
            }
        }
        // Five question numbers per row.
        recyclerView.layoutManager = GridLayoutManager(this, 5)
        recyclerView.adapter = numberAdapter
    }

    /**
     * index is a zero-based global position and is not tied to any one group; values outside 0
     * until total are ignored. With 10 radio, 5 multi and 5 judge questions, index 12 is multi
     * data[2] and becomes number 13.
     */
    override fun onTopicChanged(index: Int) {
        val radioTotal = mRadioTopicAdapter.data.size
        val multiTotal = mMultiTopicAdapter.data.size
        val judgeTotal = mJudgeTopicAdapter.data.size
        val topicTotal = radioTotal + multiTotal + judgeTotal
        if (index in 0 until topicTotal) {
            when {
                index < radioTotal -> {
                    changeTopic(mRadioTopicAdapter.data[index], index, topicTotal)
                    viewModel.setTopicGroupInfo(TopicGroupInfo(TopicType.RADIO, radioTotal))
                }
                index < radioTotal + multiTotal -> {
                    changeTopic(mMultiTopicAdapter.data[index - radioTotal], index, topicTotal)
                    viewModel.setTopicGroupInfo(TopicGroupInfo(TopicType.MULTI, multiTotal))
                }
                // Once the range check has passed, this branch is reached for every index the
                // earlier branches did not take.
                index < radioTotal + multiTotal + judgeTotal -> {
                    changeTopic(mJudgeTopicAdapter.data[index - radioTotal - multiTotal], index, topicTotal)
                    viewModel.setTopicGroupInfo(TopicGroupInfo(TopicType.JUDGE, judgeTotal))
                }
            }
        }
    }

    /**
     * This screen does nothing with answer events.
     */
    override fun onAnswered(index: Int, right: Boolean) {
        // ignore
    }

    /**
     * index is already global here, so the displayed number is just index + 1, with no
     * indexOffset.
     */
    private fun changeTopic(item: ExamTopic.ElPaperQu, index: Int, topicTotal: Int) {
        mRadioTopicAdapter.selectItemId = item.id
        mRadioTopicAdapter.notifyDataSetChanged()
        mMultiTopicAdapter.selectItemId = item.id
        mMultiTopicAdapter.notifyDataSetChanged()
        mJudgeTopicAdapter.selectItemId = item.id
        mJudgeTopicAdapter.notifyDataSetChanged()
        queryPaperQuDetail(index + 1, topicTotal, item.paperId, item.quId)
    }

    /**
     * Shows a loading dialog until the request succeeds or fails, and stamps the numbering onto
     * whatever it publishes.
     */
    private fun queryPaperQuDetail(currentNum: Int, topicTotal: Int, paperId: String?, quId: String?) {
        showLoading("查询中...")
        val req = PaperQuReq()
        req.paperId = paperId
        req.quId = quId
        val disposable = ApiRepository.paperExamQuDetail(req).subscribe({
            dismissLoading()
            // The response gets the caller's position and total before it is published.
            it.currentNum = currentNum
            it.topicTotal = topicTotal
            viewModel.setPaperQu(it)
        }, {
            dismissLoading()
            // On failure an empty question that carries only currentNum and topicTotal is still
            // published, so the position is not lost.
            viewModel.setPaperQu(ExamTopic.ElPaperQu().apply {
                this@apply.currentNum = currentNum
                this@apply.topicTotal = topicTotal
            })
            it.printStackTrace()
            showNetError(it)
        })
        // The subscription is handed to the base class through addDisposable.
        addDisposable(disposable)
    }

    override fun initData() {
        super.initData()
        queryScoreDetail()
    }

    private fun queryScoreDetail() {
        val paperId = intent.getStringExtra("paperId")
        // With no "paperId" extra nothing is requested and every grid stays empty.
        if (paperId != null) {
            showLoading("加载中")
            val disposable = ApiRepository.paperDetail(paperId).subscribe({
                dismissLoading()
                updateViews(it)
            }, {
                dismissLoading()
                it.printStackTrace()
                showNetError(it)
            })
            addDisposable(disposable)
        }
    }

    /**
     * A null result changes nothing. A null or empty group hides both its header and its grid.
     * firstQu becomes the first question of the first non-empty group, in the order radio, multi,
     * judge.
     */
    private fun updateViews(data: ExamTopic?) {
        data?.let {
            viewBinding.examName.text = data.title
            viewBinding.examScore.text = "考试得分：${data.userScore}分"
            viewBinding.examDuration.text = "考试用时：${data.userTimeStr}"
            var firstQu: ExamTopic.ElPaperQu? = null
            if (data.radioList.isNullOrEmpty()) {
                viewBinding.radioTopicGroup.visibility = View.GONE
                viewBinding.radioTopicNumber.visibility = View.GONE
            } else {
                viewBinding.radioTopicGroup.visibility = View.VISIBLE
                viewBinding.radioTopicNumber.visibility = View.VISIBLE
                viewBinding.radioTopicScore.text = "(分值${data.examConfig.radioSumScore})"
                // radioList is known to be non-empty here, so index 0 exists.
                firstQu = data.radioList[0]
                mRadioTopicAdapter.selectItemId = firstQu.id
                mRadioTopicAdapter.setNewInstance(data.radioList)
                viewModel.setTopicGroupInfo(TopicGroupInfo(TopicType.RADIO, data.radioList.size))
            }
            if (data.multiList.isNullOrEmpty()) {
                viewBinding.multiTopicGroup.visibility = View.GONE
                viewBinding.multiTopicNumber.visibility = View.GONE
            } else {
                viewBinding.multiTopicGroup.visibility = View.VISIBLE
                viewBinding.multiTopicNumber.visibility = View.VISIBLE
                viewBinding.multiTopicScore.text = "(分值${data.examConfig.multiSumScore})"
                // Group info is published only for the group that supplied the first question, not
                // for later groups.
                if (null == firstQu) {
                    firstQu = data.multiList[0]
                    viewModel.setTopicGroupInfo(TopicGroupInfo(TopicType.MULTI, data.multiList.size))
                }
                // firstQu is non-null here, either from the radio group or from the line just
                // above.
                mMultiTopicAdapter.selectItemId = firstQu.id
                // Multi numbering starts after the radio questions.
                mMultiTopicAdapter.indexOffset = data.radioList?.size ?: 0
                mMultiTopicAdapter.setNewInstance(data.multiList)
            }
            if (data.judgeList.isNullOrEmpty()) {
                viewBinding.judgeTopicGroup.visibility = View.GONE
                viewBinding.judgeTopicNumber.visibility = View.GONE
            } else {
                viewBinding.judgeTopicGroup.visibility = View.VISIBLE
                viewBinding.judgeTopicNumber.visibility = View.VISIBLE
                viewBinding.judgeTopicScore.text = "(分值${data.examConfig.judgeSumScore})"
                if (null == firstQu) {
                    firstQu = data.judgeList[0]
                    viewModel.setTopicGroupInfo(TopicGroupInfo(TopicType.JUDGE, data.judgeList.size))
                }
                mJudgeTopicAdapter.selectItemId = firstQu.id
                // Judge numbering starts after both the radio and multi questions. For example, 10
                // radio and 5 multi give an offset of 15.
                mJudgeTopicAdapter.indexOffset = (data.radioList?.size ?: 0) + (data.multiList?.size ?: 0)
                mJudgeTopicAdapter.setNewInstance(data.judgeList)
            }

            // If every list is empty, firstQu stays null and no question detail is requested.
            val topicTotal = (data.radioList?.size ?: 0) + (data.multiList?.size ?: 0) + (data.judgeList?.size ?: 0)
            firstQu?.let {
                queryPaperQuDetail(1, topicTotal, it.paperId, it.quId)
            }
        }
    }

    override fun onHomeViewClicked(view: View) {
        // Opens MainActivity without finishing this screen.
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onLogoutViewClicked(view: View) {
        // The block passed to callLogoutApi clears the stored login and the HTTP token, then opens
        // MainActivity.
        callLogoutApi {
            showToast("已退出登录")
            ExamApp.sLearnLoginVo = null
            HttpClient.token = null
            startActivity(Intent(this@ExamScoreDetailActivity, MainActivity::class.java))
        }
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }

    override fun onUserViewClicked(view: View) {
        startActivity(Intent(this, PersonalCenterActivity::class.java))
    }
}
