/*
 * A dialog shown when a chapter's learning ends. It reports the learned duration and bonus points,
 * with "0" shown for missing values. endChapter picks the title, and assessStatus decides what the
 * action button offers. With an assessment, the button offers the after-class test and is always
 * shown. Otherwise it offers the next chapter and is hidden after the last chapter.
 */
package com.ralvefen.exam.ui.learn

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ralvefen.exam.R
import com.ralvefen.exam.databinding.DialogLearnCompletedBinding
import com.rc.httpcore.vo.response.LearnBonusBean

class LearnCompletedDialog(context: Context,
                           private val data: LearnBonusBean,
                           private val endChapter: Boolean,
                           private val assessStatus: Boolean,
                           val listener: (() -> Unit)) : Dialog(context, R.style.AlertDialogStyle) {

    private val viewBinding: DialogLearnCompletedBinding by lazy {
        DialogLearnCompletedBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        // Closing dismisses without invoking listener, so only the action button runs the
        // follow-up step.
        viewBinding.close.setOnClickListener { dismiss() }
        viewBinding.learnBonusScore.text = "已学习时长${data.durationStr ?: "0"}，共获得${data.points ?: "0"}奖励分"
        if (endChapter) {
            viewBinding.title.text = "您已学习完最后一章节"
        } else {
            viewBinding.title.text = "您已学习完该章节"
        }
        if (assessStatus) {
            viewBinding.nextChapter.text = "课后考核"
            viewBinding.nextChapter.visibility = View.VISIBLE
        } else {
            viewBinding.nextChapter.text = "学习下一章节"
            viewBinding.nextChapter.visibility = if (endChapter) View.GONE else View.VISIBLE
        }
        viewBinding.nextChapter.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the callback may open a new
            // screen or dialog without this one still showing.
            dismiss()
            listener()
        }
    }

}
