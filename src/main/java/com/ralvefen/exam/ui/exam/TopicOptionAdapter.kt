/*
 * Draws each answer option of a question as "label: content". Its text color and radio icon both
 * follow the item's checked flag.
 */
package com.ralvefen.exam.ui.exam

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.rc.httpcore.vo.response.ExamTopic

internal class TopicOptionAdapter :
    BaseQuickAdapter<ExamTopic.ElPaperQuAnswer, BaseViewHolder>(R.layout.item_topic_option) {

    /**
     * Color and icon come from the same checked flag, so they always agree. Toggling an option
     * requires updating checked and notifying the adapter.
     */
    override fun convert(holder: BaseViewHolder, item: ExamTopic.ElPaperQuAnswer) {
        holder.setText(R.id.optionText, "${item.abc}: ${item.content}")
            .setTextColor(R.id.optionText, optionTextColor(item.checked))
            .setImageResource(R.id.optionRadio, radioImageResource(item.checked))
    }

    private fun optionTextColor(checked: Boolean) = when {
        // A checked option is drawn blue, and an unchecked one dark grey.
        checked -> Color.parseColor("#349CFB")
        else -> Color.parseColor("#333333")
    }

    private fun radioImageResource(checked: Boolean) = when {
        checked -> R.drawable.ic_radio_on_right
        else -> R.drawable.ic_radio_off
    }

}
