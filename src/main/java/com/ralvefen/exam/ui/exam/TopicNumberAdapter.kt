/*
 * Draws one numbered circle per question in the question navigator. The background shows whether
 * the question is the selected one, already answered, or neither. Numbering starts at indexOffset
 * plus one.
 */
package com.ralvefen.exam.ui.exam

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.rc.httpcore.vo.response.ExamTopic

internal class TopicNumberAdapter :
    BaseQuickAdapter<ExamTopic.ElPaperQu, BaseViewHolder>(R.layout.item_topic_number) {

    /**
     * convert reads these two fields only while binding, so changing them redraws nothing until
     * the caller notifies the adapter. A null selectItemId selects no item.
     */
    var selectItemId: String? = null
    var indexOffset = 0

    override fun convert(holder: BaseViewHolder, item: ExamTopic.ElPaperQu) {
        val textView = holder.itemView as TextView
        with(textView) {
            // Numbering continues across pages. With indexOffset 20, the first row shows "21".
            text = (indexOffset + holder.adapterPosition + 1).toString()
            setBackgroundResource(itemBgResource(item.answered, item.id))
        }
    }

    /**
     * Selection is checked first, so a question that is both selected and answered shows solid
     * blue.
     */
    private fun itemBgResource(answered: Boolean, itemId: String) = when {
        itemId == selectItemId -> R.drawable.circle_radius_10_blue
        answered -> R.drawable.circle_radius_10_blue_20p
        else -> R.drawable.circle_radius_10_a2
    }

}
