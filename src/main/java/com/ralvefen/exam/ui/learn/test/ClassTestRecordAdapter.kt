package com.ralvefen.exam.ui.learn.test

import android.graphics.Color
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.ralvefen.exam.ui.common.PageQuickAdapter
import com.rc.httpcore.vo.response.AccessRecordBean

class ClassTestRecordAdapter : PageQuickAdapter<AccessRecordBean>(R.layout.item_class_test_record) {

    override fun convert(holder: BaseViewHolder, item: AccessRecordBean) {
        // The row number is pageOffset plus the 1-based position, e.g. pageOffset 10 makes the
        // first row 11. Only an accuracy of exactly "100" shows green "通过".
        holder.setText(R.id.number, (pageOffset + holder.adapterPosition + 1).toString())
            .setText(R.id.assessName, item.assessName)
            .setText(R.id.assessTime, item.assessTime)
            .setText(R.id.topicCount, item.allQu)
            .setText(R.id.errorCount, item.errors)
            .setTextColor(R.id.testResult, if ("100" == item.accuracy) Color.parseColor("#2EAC2B") else Color.parseColor("#FB3434"))
            .setText(R.id.testResult, if ("100" == item.accuracy) "通过" else "未通过")
            .setText(R.id.bonusPoints, item.points)
    }

}
