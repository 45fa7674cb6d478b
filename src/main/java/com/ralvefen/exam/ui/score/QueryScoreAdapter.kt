/*
 * Binds one exam result per row: a running number across pages, the paper's fields, and a pass or
 * fail label. The label's text and color come from comparing the user's score with the qualifying
 * score.
 */
package com.ralvefen.exam.ui.score

import android.graphics.Color
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.ralvefen.exam.common.CommonUtils
import com.ralvefen.exam.common.ExamType
import com.ralvefen.exam.ui.common.PageQuickAdapter
import com.rc.httpcore.vo.response.ExamTopic

internal class QueryScoreAdapter : PageQuickAdapter<ExamTopic>(R.layout.item_query_score) {

    override fun convert(holder: BaseViewHolder, item: ExamTopic) {
        // The row number continues across pages. For example, pageOffset 10 at position 0 shows
        // 11.
        holder.setText(R.id.number, (pageOffset + holder.adapterPosition + 1).toString())
            .setText(R.id.title, item.title)
            .setText(R.id.scopeType, ExamType.decodeDescByType(item.scopeType ?: ""))
            .setText(R.id.classifyNames, item.classifyNames)
            .setText(R.id.createTime, item.createTime)
            .setText(R.id.userScore, item.userScore)

        val isPass = isPass(item.userScore, item.qualifyScore)

        holder.setText(R.id.isPass, if (isPass) "合格" else "不合格")
            .setTextColor(R.id.isPass, Color.parseColor(if (isPass) "#2EAC2B" else "#FB3434"))
            .setGone(R.id.certificate, true)
    }

    /**
     * Both values are parsed with CommonUtils.stringParseInt and then compared. A score equal to
     * the qualifying score passes, so 60 against 60 gives true.
     */
    private fun isPass(userScore: String, qualifyScore: String): Boolean {
        return CommonUtils.stringParseInt(userScore) >= CommonUtils.stringParseInt(qualifyScore)
    }
}
