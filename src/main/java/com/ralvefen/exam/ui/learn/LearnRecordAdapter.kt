/*
 * Binds one learning-record row, using the record's own decode methods for scope and status text.
 */
package com.ralvefen.exam.ui.learn

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.ralvefen.exam.ui.common.PageQuickAdapter
import com.rc.httpcore.vo.response.LearnRecordVo

class LearnRecordAdapter : PageQuickAdapter<LearnRecordVo>(R.layout.item_learn_record){
    override fun convert(holder: BaseViewHolder, item: LearnRecordVo) {
        // Row numbers run on across pages: with pageOffset 20, the third row (adapterPosition 2)
        // shows 23.
        holder.setText(R.id.number, (pageOffset + holder.adapterPosition + 1).toString())
            .setText(R.id.courseTitle, item.title)
            .setText(R.id.cateTitle, item.cateTitle)
            .setText(R.id.scopeType, item.decodeScopeType())
            .setText(R.id.learnTime, item.learnTime)
            .setText(R.id.learnDuration, item.learnDurationStr)
            .setText(R.id.bonusPoints, item.bonusPoints)
            .setText(R.id.learnStatus, item.decodeLearnStatus())
    }
}
