/*
 * Lists a question's answer options as "letter: content", with a text colour and radio icon chosen
 * from whether the option was checked and whether it is correct. showAnswer decides whether
 * checked options reveal right or wrong (the default, true) or show only a neutral selected state
 * (false). Unchecked options look the same in both modes.
 */
package com.ralvefen.exam.ui.learn.test

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.rc.httpcore.vo.response.ExamTopic

class ReviewTopicOptionAdapter(
    data: MutableList<ExamTopic.ElPaperQuAnswer>? = null,
    private val showAnswer: Boolean = true,
) : BaseQuickAdapter<ExamTopic.ElPaperQuAnswer, BaseViewHolder>(
    R.layout.item_topic_option, data
) {

    override fun convert(holder: BaseViewHolder, item: ExamTopic.ElPaperQuAnswer) {
        holder.setText(R.id.optionText, "${item.abc}: ${item.content}")
            .setTextColor(R.id.optionText, optionTextColor(item.isRight, item.checked))
            .setImageResource(R.id.optionRadio, radioImageResource(item.isRight, item.checked))
    }

    /**
     * 答题正确：[Color.parseColor("#349CFB")]=>正确
     * 答题选中：[Color.parseColor("#0183FA")]=>已选
     * 答题错误：[Color.parseColor("#FF6060")]=>错误
     */
    private fun optionTextColor(isRight: Boolean, checked: Boolean): Int = if (checked) {
        // With showAnswer false, a checked option never reveals correctness. An unchecked correct
        // option stays #333333 in both modes, so a missed right answer is not highlighted.
        if (showAnswer) {
            if (isRight) Color.parseColor("#349CFB") else Color.parseColor("#FF6060")
        } else {
            Color.parseColor("#0183FA")
        }
    } else {
        Color.parseColor("#333333")
    }

    /**
     * 答题正确：[R.drawable.ic_radio_on_right]=>圆圈勾勾
     * 答题选中：[R.drawable.ic_radio_on_normal]=>选中
     * 答题未选中：[R.drawable.ic_radio_off]=>默认
     * 答题错误：[R.drawable.ic_radio_on_error]=>圆圈叉叉
     */
    private fun radioImageResource(isRight: Boolean, checked: Boolean): Int = if (checked) {
        // Mirrors optionTextColor branch for branch, so the icon and the text colour always agree
        // for a given option.
        if (showAnswer) {
            if (isRight) {
                R.drawable.ic_radio_on_right
            } else {
                R.drawable.ic_radio_on_error
            }
        } else {
            R.drawable.ic_radio_on_normal
        }
    } else {
        R.drawable.ic_radio_off
    }
}
