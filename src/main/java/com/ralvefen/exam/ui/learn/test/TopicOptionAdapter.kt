/*
 * Binds each answer option of a question to a row that shows its label and text. The text colour
 * and the radio icon both follow the option's checked flag. Two small helpers read only that flag,
 * and convert sets all three views on every bind. Toggling checked and redrawing the row is
 * therefore enough to update it.
 */
package com.ralvefen.exam.ui.learn.test

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.rc.httpcore.vo.response.ExamTopic

/**
 * Color.parseColor parses these on every bind and throws IllegalArgumentException for a malformed
 * string.
 */
private const val CHECKED_TEXT_COLOR = "#349CFB"

private const val NORMAL_TEXT_COLOR = "#333333"

internal class TopicOptionAdapter :
    BaseQuickAdapter<ExamTopic.ElPaperQuAnswer, BaseViewHolder>(R.layout.item_topic_option) {
    override fun convert(holder: BaseViewHolder, item: ExamTopic.ElPaperQuAnswer) {
        with(item) {
            // An option with abc "B" and content "Paris" shows "B: Paris".
            holder.setText(
                R.id.optionText,
                "$abc: $content"
            )
                .setTextColor(R.id.optionText, optionTextColor(checked))
                .setImageResource(R.id.optionRadio, radioImageResource(checked))
        }
    }

    @ColorInt
    private fun optionTextColor(checked: Boolean): Int {
        return if (checked) {
            Color.parseColor(CHECKED_TEXT_COLOR)
        } else {
            Color.parseColor(NORMAL_TEXT_COLOR)
        }
    }

    @DrawableRes
    private fun radioImageResource(checked: Boolean): Int {
        return if (checked) {
            R.drawable.ic_radio_on_right
        } else {
            R.drawable.ic_radio_off
        }
    }

}
