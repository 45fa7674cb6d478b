/*
 * Shows each question of a paper as a numbered circle. The circle's background marks the selected
 * question, or otherwise whether the question was answered right or wrong.
 */
package com.ralvefen.exam.ui.score

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.rc.httpcore.vo.response.ExamTopic

internal class TopicNumberAdapter : BaseQuickAdapter<ExamTopic.ElPaperQu, BaseViewHolder>(R.layout.item_topic_number) {

    /**
     * 已选中的题目ID
     */
    var selectItemId: String? = null
    /**
     * 位置偏移量
     */
    var indexOffset = 0


    override fun convert(holder: BaseViewHolder, item: ExamTopic.ElPaperQu) {
        (holder.itemView as TextView).apply {
            // Numbering is shifted by indexOffset. For example, offset 20 at position 4 shows 25.
            text = (indexOffset + holder.adapterPosition + 1).toString()
            // The background is chosen at bind time from selectItemId, so a change to that field
            // shows only after the rows are rebound.
            setBackgroundResource(itemBgResource(item.isRight, item.id))
        }
    }

    private fun itemBgResource(isRight: Boolean, id: String): Int {
        // Selection outranks correctness: the selected question gets the selected style even if it
        // was answered wrong.
        return if(id == selectItemId) {
            R.drawable.circle_radius_10_blue
        } else if (isRight) {
            R.drawable.circle_radius_10_blue_20p
        } else {
            R.drawable.circle_radius_10_ffdada
        }
    }
}
