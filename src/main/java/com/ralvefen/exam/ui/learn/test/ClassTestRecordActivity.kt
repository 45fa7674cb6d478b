/*
 * Shows the details of one class-test paper whose ID arrives as the "paperId" intent extra.
 * initData calls queryClassTestTopic, which fetches the paper through ApiRepository and passes the
 * result to updateViews. updateViews fills the header texts from otherData. It then hands
 * TopicAdapter a flat list from generateTopicInfo, in which group header rows and question rows
 * alternate and questions carry a running number. The title bar callbacks go home, go back, open
 * the personal center, or log out by clearing the stored login and token.
 */
package com.ralvefen.exam.ui.learn.test

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.R
import com.ralvefen.exam.databinding.ActivityClassTestRecordBinding
import com.ralvefen.exam.ui.MainActivity
import com.ralvefen.exam.ui.common.BaseCountDownActivity
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.widget.TitleBar
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.response.ExamTopic

/**
 * 根据试卷ID，查询课堂考核记录详细信息，如考核结果、题目总数及各题目内容
 */
class ClassTestRecordActivity : BaseCountDownActivity<ActivityClassTestRecordBinding>(), TitleBar.TitleListener {

    /**
     * Attached to the list in initViews and given fresh data on each successful load in
     * updateViews.
     */
    private val mTopicAdapter: TopicAdapter by lazy { TopicAdapter() }

    override fun createViewBinding(): ActivityClassTestRecordBinding =
        ActivityClassTestRecordBinding.inflate(LayoutInflater.from(this))

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Registers this activity so that title bar taps reach the onXxxViewClicked methods below;
        // the username is null when no learner login is stored.
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)
        viewBinding.topicInfo.layoutManager = LinearLayoutManager(this)
        viewBinding.topicInfo.adapter = mTopicAdapter
    }

    override fun initData() {
        super.initData()
        queryClassTestTopic()
    }

    private fun queryClassTestTopic() {
        val paperId = intent.getStringExtra("paperId")
        // A missing or empty paper ID closes the screen without sending any request.
        if (paperId.isNullOrEmpty()) {
            finish()
            return
        }

        showLoading("加载中...")
        // Both the success callback and the error callback dismiss the loading dialog shown above
        // before they update the views or report the error.
        addDisposable(ApiRepository.classTestDetail(paperId).subscribe({
            dismissLoading()
            updateViews(it)
        }, {
            dismissLoading()
            it.printStackTrace()
            showNetError(it)
        }))
    }

    private fun updateViews(data: ExamTopic?) {
        // A null response leaves every view unchanged.
        if (data != null) {
            // Without otherData the header texts are skipped, but the question list below is still
            // built.
            if (data.otherData != null) {
                viewBinding.modelName.setText(data.otherData.assessName)
                viewBinding.chapterName.setText(data.otherData.title)

                // Counts come from otherData, but a type's count is appended only when that type's
                // list is non-empty. For example, allQu "10" with single-choice and true/false
                // lists gives "题目总数：10", then "单选题数：…", then "判断题数：…".
                val builder = StringBuilder("题目总数：" + data.otherData.allQu)
                if (!data.radioList.isNullOrEmpty()) {
                    builder.append("          ").append("单选题数：" + data.otherData.radioQu)
                }
                if (!data.multiList.isNullOrEmpty()) {
                    builder.append("          ").append("多选题数：" + data.otherData.multiQu)
                }
                if (!data.judgeList.isNullOrEmpty()) {
                    builder.append("          ").append("判断题数：" + data.otherData.judgeQu)
                }
                viewBinding.answerInfo.setText(builder)

                // Passing needs the accuracy string to be exactly "100", so "100.0" is shown as
                // not passed.
                if ("100" == data.otherData.accuracy) {
                    viewBinding.classTestResult.setText("考核结果：全部正确，考核通过。")
                    viewBinding.completed.visibility = View.VISIBLE
                } else {
                    viewBinding.classTestResult.setText("考核结果：考核未通过。")
                    viewBinding.completed.visibility = View.GONE
                }
            }

            val topicInfo = generateTopicInfo(data.radioList, data.multiList, data.judgeList)
            mTopicAdapter.setNewInstance(topicInfo)
            // The empty list is still set first, so earlier rows are cleared before the empty view
            // appears.
            if (topicInfo.isEmpty()) {
                mTopicAdapter.setEmptyView(R.layout.view_list_empty)
            }
        }
    }

    /**
     * Groups are always ordered single-choice, multiple-choice, then true/false, and question
     * numbers continue across groups.
     */
    private fun generateTopicInfo(
        radioList: MutableList<ExamTopic.ElPaperQu>?,
        multiList: MutableList<ExamTopic.ElPaperQu>?,
        judgeList: MutableList<ExamTopic.ElPaperQu>?
    ): MutableList<TopicInfo> {
        val info = mutableListOf<TopicInfo>()
        // Holds the number of the first question in the current group. With 3 single-choice and 2
        // multiple-choice questions, pIndex runs 1–3 and then 4–5.
        var index = 1

        // 1: 题型标题项，2: 题目内容项
        if (!radioList.isNullOrEmpty()) {
            info.add(TopicInfo(TopicAdapter.ITEM_GROUP, ItemData("一、单选题", radioList.size)))
            radioList.forEachIndexed { i, qu ->
                info.add(TopicInfo(TopicAdapter.ITEM_TOPIC, ItemData(topicData = qu), pIndex = i + index))
            }
            index += radioList.size
        }

        if (!multiList.isNullOrEmpty()) {
            // The group's Chinese ordinal depends on how many groups come before it, so a skipped
            // type leaves no gap in the numbering.
            val topicName = if (info.isEmpty()) "一、多选题" else "二、多选题"
            info.add(TopicInfo(TopicAdapter.ITEM_GROUP, ItemData(topicName, multiList.size)))
            multiList.forEachIndexed { i, qu ->
                info.add(TopicInfo(TopicAdapter.ITEM_TOPIC, ItemData(topicData = qu), pIndex = i + index))
            }
            index += multiList.size
        }

        if (!judgeList.isNullOrEmpty()) {
            // The label is "一" when no group came before, "二" when exactly one of the other two
            // lists is present, and "三" when both are present.
            val topicName = if (info.isEmpty()) "一、判断题" else if (radioList.isNullOrEmpty() || multiList.isNullOrEmpty()) "二、判断题" else "三、判断题"
            info.add(TopicInfo(TopicAdapter.ITEM_GROUP, ItemData(topicName, judgeList.size)))
            judgeList.forEachIndexed { i, qu ->
                info.add(TopicInfo(TopicAdapter.ITEM_TOPIC, ItemData(topicData = qu), pIndex = i + index))
            }
        }

        return info

    }

    /**
     * Opens MainActivity without finishing this screen.
     */
    override fun onHomeViewClicked(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onLogoutViewClicked(view: View) {
        // The body runs only as callLogoutApi's callback. It clears the stored login and the HTTP
        // token, then opens MainActivity.
        callLogoutApi {
            showToast("已退出登录")
            ExamApp.sLearnLoginVo = null
            HttpClient.token = null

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
