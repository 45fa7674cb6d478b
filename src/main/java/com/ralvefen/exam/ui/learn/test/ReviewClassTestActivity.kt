/*
 * Review screen for a graded chapter quiz. initViews fills the counts from the intent extras,
 * hides the submit controls and adds ReviewClassTestFragment. initData loads the paper by paperId,
 * and updateViews splits it into three answer-sheet adapters, each told where its questions start
 * in the overall numbering. A click in a sheet, or onTopicChanged itself, turns a 0-based overall
 * index into a group and an item, highlights that item in all three sheets and hands the group
 * info and the question to the activity-scoped PaperQuViewModel.
 */
package com.ralvefen.exam.ui.learn.test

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
import com.ralvefen.exam.databinding.ActivityClassTestBinding
import com.ralvefen.exam.ui.MainActivity
import com.ralvefen.exam.ui.common.BaseCountDownActivity
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.score.ITopicChange
import com.ralvefen.exam.ui.score.PaperQuViewModel
import com.ralvefen.exam.ui.score.TopicGroupInfo
import com.ralvefen.exam.ui.widget.TitleBar
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.response.ExamTopic

/**
 * Review of a handed-in chapter quiz: the answer sheet coloured right/wrong, the counts the result
 * screen passed in (errors, rights, progress) and the graded questions one by one.
 */
class ReviewClassTestActivity : BaseCountDownActivity<ActivityClassTestBinding>(), ITopicChange,
    TitleBar.TitleListener {

    /**
     * Created on first use and scoped to this activity, so the fragment can get the same instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[PaperQuViewModel::class.java]
    }

    // Radio, multi and judge sheets, in the order the questions are numbered.
    private val mTopicAdapters = List(3) { ReviewTopicNumberAdapter() }
    /**
     * Index-aligned with mTopicAdapters and with the group lists built in updateViews.
     */
    private val mTopicTypes = listOf(TopicType.RADIO, TopicType.MULTI, TopicType.JUDGE)

    override fun createViewBinding() = ActivityClassTestBinding.inflate(LayoutInflater.from(this))

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)
        // In review there is nothing to submit and no current pointer, so those are hidden and the
        // right and wrong counts are shown instead.
        viewBinding.submitPaper.visibility = View.GONE
        viewBinding.current.visibility = View.GONE
        viewBinding.error.visibility = View.VISIBLE
        viewBinding.rightCount.visibility = View.VISIBLE
        viewBinding.errorCount.visibility = View.VISIBLE
        viewBinding.rightCount.text = "${intent.getIntExtra("rights", 0)}"
        viewBinding.errorCount.text = "${intent.getIntExtra("errors", 0)}"
        viewBinding.currentTopic.text = intent.getStringExtra("progress")
        val sheets = listOf(viewBinding.radioTopicNumber, viewBinding.multiTopicNumber, viewBinding.judgeTopicNumber)
        mTopicAdapters.forEachIndexed { group, adapter ->
            adapter.setOnItemClickListener { _, _, position -> onTopicChanged(adapter.indexOffset + position) }
            // Five question numbers per row.
            sheets[group].layoutManager = GridLayoutManager(this, 5)
            sheets[group].adapter = adapter
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.topicContainer, ReviewClassTestFragment.newInstance(), ReviewClassTestFragment.FRAGMENT_TAG)
            .commit()
    }

    override fun initListener() {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.radioTopicArrow.setOnClickListener { toggleSheet(it as ImageView, viewBinding.radioTopicNumber) }
        viewBinding.multiTopicArrow.setOnClickListener { toggleSheet(it as ImageView, viewBinding.multiTopicNumber) }
        viewBinding.judgeTopicArrow.setOnClickListener { toggleSheet(it as ImageView, viewBinding.judgeTopicNumber) }
    }

    private fun toggleSheet(arrow: ImageView, sheet: RecyclerView) {
        // No tag means expanded.
        val isOpen = arrow.tag as? Boolean ?: true
        // An open sheet collapses and a closed one expands, and the tag stores the new state for
        // the next click.
        sheet.visibility = if (isOpen) View.GONE else View.VISIBLE
        arrow.setImageResource(if (isOpen) R.mipmap.icon_ksxt_zk else R.mipmap.icon_ksxt_sq)
        arrow.tag = !isOpen
    }

    override fun initData() {
        // Without a paperId nothing is requested, and the sheets stay empty.
        val paperId = intent.getStringExtra("paperId") ?: return
        showLoading("加载中")
        val disposable = ApiRepository.classTestDetail(paperId).subscribe({
            dismissLoading()
            updateViews(it)
        }, {
            dismissLoading()
            showNetError(it)
        })
        addDisposable(disposable)
    }

    private fun updateViews(paper: ExamTopic) {
        val groups = listOf(paper.radioList, paper.multiList, paper.judgeList)
        val headers = listOf(viewBinding.radioTopicGroup, viewBinding.multiTopicGroup, viewBinding.judgeTopicGroup)
        val sheets = listOf(viewBinding.radioTopicNumber, viewBinding.multiTopicNumber, viewBinding.judgeTopicNumber)
        // A running count of the questions before each group. With 10 radio, 5 multi and 5 judge
        // questions, the offsets are 0, 10 and 15.
        var offset = 0
        groups.forEachIndexed { group, list ->
            val visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
            headers[group].visibility = visibility
            sheets[group].visibility = visibility
            mTopicAdapters[group].indexOffset = offset
            mTopicAdapters[group].setNewInstance(list)
            // A null list counts as zero, so the following groups keep correct offsets.
            offset += list?.size ?: 0
        }
        // Opens the first question. For an empty paper the total is 0, and onTopicChanged returns
        // without doing anything.
        onTopicChanged(0)
    }

    /**
     * `index` is 0-based across the groups in radio, multi, judge order; the graded paper already
     * holds each question with its options, so no further request is needed.
     */
    override fun onTopicChanged(index: Int) {
        // Out-of-range indexes, including any index on an empty paper, are ignored.
        val total = mTopicAdapters.sumOf { it.data.size }
        if (index !in 0 until total) {
            return
        }
        // An empty group shares its offset with the next group, so only non-empty groups are
        // considered. With 10 radio, 0 multi and 5 judge questions, the offsets are 0, 10 and 10,
        // and index 12 resolves to the judge group, item 2.
        val group = mTopicAdapters.indexOfLast { it.indexOffset <= index && it.data.isNotEmpty() }
        val item = mTopicAdapters[group].data[index - mTopicAdapters[group].indexOffset]
        // Every sheet gets the same id, so a highlight left in another group's sheet is cleared.
        mTopicAdapters.forEach {
            it.selectItemId = item.id
            it.notifyDataSetChanged()
        }
        viewModel.setTopicGroupInfo(TopicGroupInfo(mTopicTypes[group], mTopicAdapters[group].data.size))
        // The question object itself is given its 1-based number and the overall total before it
        // is published.
        item.currentNum = index + 1
        item.topicTotal = total
        viewModel.setPaperQu(item)
    }

    /**
     * Answers are already graded in review, so nothing is recorded.
     */
    override fun onAnswered(index: Int, right: Boolean) {
    }

    override fun onHomeViewClicked(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onLogoutViewClicked(view: View) {
        callLogoutApi {
            ExamApp.sLearnLoginVo = null
            HttpClient.token = null
            // After logout the user is taken back to home.
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }

    override fun onUserViewClicked(view: View) {
        startActivity(Intent(this, PersonalCenterActivity::class.java))
    }
}
