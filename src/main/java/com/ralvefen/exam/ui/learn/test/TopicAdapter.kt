/*
 * Renders a flat list of TopicInfo entries that mixes group header rows with question rows. Each
 * entry's own itemType selects its layout through the delegate, and convert dispatches on that
 * view type. Only ITEM_GROUP and ITEM_TOPIC have layouts registered. Question rows hold a nested
 * option list in non-revealing mode and a right/wrong verdict.
 */
package com.ralvefen.exam.ui.learn.test

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.rc.httpcore.vo.response.ExamTopic

/**
 * <p>
 * 适配器：题目
 * </p>
 */
class TopicAdapter : BaseDelegateMultiAdapter<TopicInfo, BaseViewHolder>(null) {
    companion object {
        // 组
        const val ITEM_GROUP = 1

        // 题目
        const val ITEM_TOPIC = 2
    }

    /**
     * The delegate must be set before getMultiTypeDelegate()!! below, or that call would throw.
     */
    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<TopicInfo>() {
            override fun getItemType(data: List<TopicInfo>, position: Int): Int {
                return data[position].itemType
            }
        })
        getMultiTypeDelegate()!!
            .addItemType(ITEM_GROUP, R.layout.item_topic_group)
            .addItemType(ITEM_TOPIC, R.layout.item_topic)
    }

    override fun convert(holder: BaseViewHolder, item: TopicInfo) {
        when (holder.itemViewType) {
            ITEM_GROUP -> convertTopicGroup(holder, item.data)
            ITEM_TOPIC -> convertTopic(holder, item.pIndex, item.data.topicData)
        }
    }

    private fun convertTopicGroup(holder: BaseViewHolder, item: ItemData) {
        holder.setText(R.id.groupName, item.groupName)
            .setText(R.id.topicCount, "（共${item.topicCount}题）")
    }

    private fun convertTopic(holder: BaseViewHolder, pIndex: Int, item: ExamTopic.ElPaperQu?) {
        // pIndex is shown as given, with no offset added here.
        holder.setText(R.id.topic, "$pIndex、${item?.content ?: ""}")

        val options = holder.getView<RecyclerView>(R.id.topicOptions)
        // A fresh option adapter and layout manager are made on every bind, so a recycled row
        // never keeps the previous question's options. Passing false hides right/wrong on checked
        // options.
        val adapter = ReviewTopicOptionAdapter(item?.elPaperQuAnswerList, false)
        options.layoutManager = LinearLayoutManager(context)
        options.adapter = adapter
        adapter.setEmptyView(R.layout.view_list_empty)

        val isRight = item?.isRight == true
        // The verdict is hidden when the question has no options; otherwise a null isRight shows
        // 错误 in red.
        holder.setGone(R.id.myAnswer, item?.elPaperQuAnswerList.isNullOrEmpty())
            .setText(R.id.myAnswer, if (isRight) "正确" else "错误")
            .setTextColor(
                R.id.myAnswer,
                if (isRight) Color.parseColor("#349CFB") else Color.parseColor(
                    "#FF6060"
                )
            )
    }

    private fun topicAnswer(options: List<ExamTopic.ElPaperQuAnswer>?): String {
        if (options.isNullOrEmpty()) {
            return ""
        }
        val answer = StringBuilder()
        for (option in options) {
            if (option.isRight) {
                answer.append(option.abc)
            }
        }
        return answer.toString()
    }
}
