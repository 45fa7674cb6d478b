/*
 * Renders one numbered bubble per question in a review answer sheet, coloured by whether it is
 * selected or was answered right. Callers set indexOffset and selectItemId, and bound rows pick up
 * changes only when rebound.
 */
package com.ralvefen.exam.ui.learn.test

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.rc.httpcore.vo.response.ExamTopic

internal class ReviewTopicNumberAdapter :
    BaseQuickAdapter<ExamTopic.ElPaperQu, BaseViewHolder>(R.layout.item_topic_number) {

    /** 考试题：需要此参数，计算题号是从哪个位置开始的 */
    var indexOffset = 0

    // 选择状态
    var selectItemId:String?=null

    override fun convert(holder: BaseViewHolder, item: ExamTopic.ElPaperQu) {
        val itemView = holder.itemView as TextView
        // The label is 1-based and shifted by indexOffset. For example, offset 10 at position 0
        // shows "11".
        itemView.text = (indexOffset + holder.adapterPosition + 1).toString()
        itemView.setBackgroundResource(itemBgResource(item.isRight,item.id))
    }

    /**
     * Selection wins over correctness, so the selected bubble is solid blue even for a wrongly
     * answered question.
     */
    private fun itemBgResource(isRight: Boolean,id:String): Int {
        return if (id == selectItemId) {
            // 答题选中
            R.drawable.circle_radius_10_blue
        }else if(isRight){
            R.drawable.circle_radius_10_blue_20p
        } else {
            // 答错
            R.drawable.circle_radius_10_ffdada
        }
    }
}
