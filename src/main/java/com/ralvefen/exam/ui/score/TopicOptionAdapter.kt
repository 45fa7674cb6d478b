/*
 * Renders each answer option with its letter and text. The text color and the radio icon depend on
 * whether the option was checked and whether it is right.
 */
package com.ralvefen.exam.ui.score

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.rc.httpcore.vo.response.ExamTopic

/**
 * With showAnswer false, wrong choices are not revealed, and every checked option gets the same
 * style as a right one.
 */
internal class TopicOptionAdapter(private val showAnswer: Boolean = true) :
    BaseQuickAdapter<ExamTopic.ElPaperQuAnswer, BaseViewHolder>(R.layout.item_topic_option) {

    override fun convert(holder: BaseViewHolder, item: ExamTopic.ElPaperQuAnswer) {
        holder.setText(R.id.optionText, item.abc + ": " + item.content)
            .setTextColor(R.id.optionText, optionTextColor(item.isRight, item.checked))
            .setImageResource(R.id.optionRadio, radioImageResource(item.isRight, item.checked))
    }

    @ColorInt
    private fun optionTextColor(isRight: Boolean, checked: Boolean): Int {
        return if (checked) {
            if (!isRight && showAnswer) {
                Color.parseColor("#FF6060")
            } else {
                Color.parseColor("#349CFB")
            }
        } else {
            Color.parseColor("#333333")
        }
    }

    /**
     * Mirrors the branches of optionTextColor. A change to one should be matched in the other to
     * keep the icon and the text consistent.
     */
    @DrawableRes
    private fun radioImageResource(isRight: Boolean, checked: Boolean): Int {
        return if (checked) {
            if (!isRight && showAnswer) {
                R.drawable.ic_radio_on_error
            } else {
                R.drawable.ic_radio_on_right
            }
        } else {
            R.drawable.ic_radio_off
        }
    }
}
