/*
 * Renders the classification column as plain TextViews and highlights the row whose id equals
 * selectedItemId, which MockExamActivity sets and then refreshes.
 */
package com.ralvefen.exam.ui.exam

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.rc.httpcore.vo.response.TopicClassifyVo

internal class MockExamTypeAdapter : BaseQuickAdapter<TopicClassifyVo, BaseViewHolder>(R.layout.item_exam_type) {

    /**
     * Starts as null, which matches only items whose id is also null; MockExamActivity replaces it
     * after loading and on each click.
     */
    var selectedItemId:String?=null

    override fun convert(holder: BaseViewHolder, item: TopicClassifyVo) {
        (holder.itemView as TextView).apply {
            text=item.title
            // The background and the text colour both use the same id comparison, so a row is
            // either fully selected or fully normal.
            setBackgroundResource(if (selectedItemId==item.id)R.drawable.bg_item_checked else R.drawable.bg_item_normal)
            setTextColor(Color.parseColor(if (selectedItemId==item.id)"#349CFB" else "#333333"))
        }
    }
}
