/*
 * Renders one action item of a violation as an icon, its content text, a completed marker and an
 * action button. Item type strings are matched against ViolationType constants to choose the icon
 * and the button label. The status string decides visibility: "0" hides the completed marker, and
 * "1" hides the action button for the actionable types.
 */
package com.ralvefen.exam.ui.me

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.ralvefen.exam.common.ViolationType
import com.rc.httpcore.vo.response.ViolationBean

/**
 * Description: 违规处理
 */
internal class BreachHandlingAdapter(data: MutableList<ViolationBean.Item>?)
    : BaseQuickAdapter<ViolationBean.Item, BaseViewHolder>(R.layout.item_breach_handling, data) {

    override fun convert(holder: BaseViewHolder, item: ViolationBean.Item) {
        // The action label is set even when the button is hidden; types with no label get an empty
        // string.
        holder.setImageResource(R.id.icon, formatIconRes(item.type))
            .setText(R.id.info, item.content)
            .setGone(R.id.completed, "0" == item.status)
            .setGone(R.id.action, goneAction(item.type, item.status))
            .setText(R.id.action, formatActionText(item.type))
    }

    /**
     * Only LEARN, TEST and EXAM have a label, and these are the only types for which goneAction
     * can leave the button shown.
     */
    private fun formatActionText(type: String?): String {
        return when (type) {
            ViolationType.LEARN.type -> "去学习"
            ViolationType.TEST.type -> "去做题"
            ViolationType.EXAM.type -> "去考试"
            else -> ""
        }
    }

    /**
     * Returns true to hide the button for any other type, including null. For the three actionable
     * types it hides only when status is "1", so TEST with status "0" or null keeps the button
     * visible.
     */
    private fun goneAction(type: String?, status: String?): Boolean {
        if (ViolationType.LEARN.type != type && ViolationType.TEST.type != type
            && ViolationType.EXAM.type != type
        ) {
            return true
        }
        return "1" == status
    }

    private fun formatIconRes(type: String?): Int {
        return when (type) {
            ViolationType.WARNING.type -> R.mipmap.icon_wgcl_wg
            ViolationType.INTERVIEW.type -> R.mipmap.icon_wgcl_yt
            ViolationType.LEARN.type -> R.mipmap.icon_wgcl_xxzx
            ViolationType.TEST.type -> R.mipmap.icon_wgcl_mnlx
            ViolationType.EXAM.type -> R.mipmap.icon_wgcl_fmqd
            else -> R.mipmap.icon_wgcl_wg
        }
    }
}
