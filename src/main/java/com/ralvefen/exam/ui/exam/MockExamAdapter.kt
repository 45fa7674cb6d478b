/*
 * Binds each mock exam row, numbering it by its position plus pageOffset so that numbers continue
 * across pages.
 */
package com.ralvefen.exam.ui.exam

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.ralvefen.exam.ui.common.PageQuickAdapter
import com.rc.httpcore.vo.response.MockTestVo

internal class MockExamAdapter : PageQuickAdapter<MockTestVo>(R.layout.item_mock_exam) {
    override fun convert(holder: BaseViewHolder, item: MockTestVo) {
        // Numbering continues across pages: with pageOffset 10, the row at position 0 shows 11.
        holder.setText(R.id.number, (pageOffset + holder.adapterPosition + 1).toString())
            .setText(R.id.title, item.title)
            .setText(R.id.classifyNames, item.classifyNames)
            .setText(R.id.totalScore, item.totalScore)
            .setText(R.id.qualifyScore, item.qualifyScore)
    }
}
