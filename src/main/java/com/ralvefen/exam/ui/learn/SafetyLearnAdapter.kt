/*
 * Binds one course to each row of a paged list, showing its fields and its scope and learn status
 * as text from the item's decode methods. Row numbers continue from the page offset.
 */
package com.ralvefen.exam.ui.learn

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.ralvefen.exam.ui.common.PageQuickAdapter
import com.rc.httpcore.vo.response.ExamCourseVo

/**
 * Serves as the list adapter that SafetyLearnActivity hands to its base class.
 */
class SafetyLearnAdapter : PageQuickAdapter<ExamCourseVo>(R.layout.item_safety_learn) {

  override fun convert(holder: BaseViewHolder, item: ExamCourseVo) {
    // Row numbers run on across pages. For example, with pageOffset 10 the first row shows 11.
    holder.setText(R.id.number, "${pageOffset + holder.adapterPosition + 1}")
      .setText(R.id.title, item.title)
      .setText(R.id.cateTitle, item.cateTitle)
      .setText(R.id.chapters, item.chapters)
      .setText(R.id.scopeType, item.decodeScopeType())
      .setText(R.id.duration, item.durationStr)
      .setText(R.id.createTime, item.createTime)
      .setText(R.id.accessNum, item.accessNum)
      .setText(R.id.learnStatus, item.decodeLearnStatus())
  }

}
