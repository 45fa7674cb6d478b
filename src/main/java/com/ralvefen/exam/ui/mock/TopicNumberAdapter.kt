/*
 * Renders one numbered circle per question. The label is indexOffset plus the adapter position
 * plus one, so indexOffset 10 at position 0 shows "11". The background depends on whether the item
 * is the current question, then on whether it was answered and whether that answer was right.
 */
package com.ralvefen.exam.ui.mock

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.rc.core.log.RcLog
import com.rc.httpcore.vo.response.ExamTopic.ElPaperQu

/**
 * 题目数字的Adapter,如题1，题2，题3等
 */
internal class TopicNumberAdapter : BaseQuickAdapter<ElPaperQu, BaseViewHolder>(
    R.layout.item_topic_number
) {
    /**
     * Matched against each item's id, and a match is highlighted whatever its answered state.
     */
    var selectItemId: String? = null
    var indexOffset: Int = 0

    override fun convert(holder: BaseViewHolder, item: ElPaperQu) {
        (holder.itemView as TextView).apply {
            text = "${(indexOffset + holder.adapterPosition + 1)}"
            setBackgroundResource(itemBgResource(item.answered, item.isRight, item.id))
        }
    }

    private fun itemBgResource(answered: Boolean, isRight: Boolean, itemId: String): Int {
        RcLog.info("=======selectItemId ${selectItemId}  id=$itemId  answered=$answered  isRight=${isRight}")
        // Selection is checked first, then answered right or wrong; anything else gets the
        // unanswered background.
        return if (itemId == selectItemId) {
            R.drawable.circle_radius_10_blue
        } else if (answered) {
            if (isRight) {
                R.drawable.circle_radius_10_blue_20p
            } else {
                R.drawable.circle_radius_10_ffdada
            }
        } else {
            R.drawable.circle_radius_10_a2
        }
    }
}
