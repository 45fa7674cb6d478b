/*
 * Binds each answer option as "abc: content" and picks its text colour and radio icon from the
 * option's checked state and the shared answered flag. An unchecked option always shows dark grey
 * text and the off icon. While answered is false, a checked option looks correct whatever its real
 * result. Once answered is true, a checked wrong option turns red and gets the error icon.
 */
package com.ralvefen.exam.ui.mock

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.rc.httpcore.vo.response.ExamTopic.ElPaperQuAnswer

internal class TopicOptionAdapter :
    BaseQuickAdapter<ElPaperQuAnswer, BaseViewHolder>(
        R.layout.item_topic_option
    ) {
    /**显示答案对错等标记**/
    var answered: Boolean = false

    override fun convert(holder: BaseViewHolder, item: ElPaperQuAnswer) {
        holder.setText(R.id.optionText, "${item.abc}: ${item.content}")
            .setTextColor(R.id.optionText, optionTextColor(item.isRight, item.checked))
            .setImageResource(R.id.optionRadio, radioImageResource(item.isRight, item.checked))
    }

    /**
     * Same decision order as radioImageResource, so text colour and icon always agree.
     */
    private fun optionTextColor(isRight: Boolean, selected: Boolean): Int {
        return if (selected) {
            if (answered) {
                if (isRight) Color.parseColor("#349CFB") else Color.parseColor("#FF6060")
            } else {
                Color.parseColor("#349CFB")
            }
        } else
            Color.parseColor("#333333")
    }

    private fun radioImageResource(isRight: Boolean, selected: Boolean): Int {
        return if (selected) {
            if (answered) {
                if (isRight) R.drawable.ic_radio_on_right else R.drawable.ic_radio_on_error
            } else {
                R.drawable.ic_radio_on_right
            }
        } else {
            R.drawable.ic_radio_off
        }
    }
}
