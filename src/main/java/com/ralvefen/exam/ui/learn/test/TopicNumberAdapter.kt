/*
 * Renders each exam question as a numbered circle whose background shows its state. The owner sets
 * indexOffset, answeredEnd, selectItemId and answeredTopic, then binds the data. convert turns the
 * row position into a 1-based number and asks itemBgResource for a drawable. That drawable is
 * chosen in a fixed order: the selected item first, then unanswered items, then answered items
 * marked wrong once answering has ended.
 */
package com.ralvefen.exam.ui.learn.test

import android.widget.TextView
import androidx.annotation.DrawableRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.rc.httpcore.vo.response.ExamTopic

internal class TopicNumberAdapter : BaseQuickAdapter<ExamTopic.ElPaperQu, BaseViewHolder>(R.layout.item_topic_number) {
    var indexOffset: Int = 0 // 索引偏移
    var answeredEnd: Boolean = false // 做题是否做完：做完之后就需要判断选择答案了
    var selectItemId: String? = null
    var answeredTopic: MutableMap<Int, Boolean> = mutableMapOf() // 已做题的错题信息：key值为topicNumber，value值为是否正确,true为正确，false为错误

    override fun convert(holder: BaseViewHolder, item: ExamTopic.ElPaperQu) {
        // With indexOffset 20, position 0 shows 21, and that same number is the key looked up in
        // answeredTopic.
        val topicNumber = holder.adapterPosition + indexOffset + 1 // 题号从1开始
        // The item layout's root must be a TextView, or this cast throws.
        val numberTv = holder.itemView as TextView
        numberTv.text = topicNumber.toString()
        numberTv.setBackgroundResource(itemBgResource(item.answered, item.id, topicNumber))
    }

    @DrawableRes
    private fun itemBgResource(answered: Boolean, itemId: String, topicNumber: Int): Int {
        val isItemIdEqual = itemId == selectItemId
        if (isItemIdEqual) {
            return R.drawable.circle_radius_10_blue
        }

        if (answered) {
            // Only an explicit true entry escapes the red background, so a topic number missing
            // from answeredTopic counts as wrong.
            if (answeredEnd && answeredTopic[topicNumber] != true) {
                // 已经做完题，且做错的题需要标记为红色
                return R.drawable.circle_radius_10_ffdada
            }
        } else {
            // 如果未做题
            return R.drawable.circle_radius_10_a2
        }

        // Answered items land here while answering is still open, or when they are marked correct.
        return R.drawable.circle_radius_10_blue_20p
    }
}
