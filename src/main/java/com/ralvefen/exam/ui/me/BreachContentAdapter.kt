/*
 * Binds each violation record to a row showing its one-based position, creation time and remark,
 * plus a nested two-column grid of that record's action items. Every bind builds a fresh
 * BreachHandlingAdapter for the nested grid. That adapter forwards clicks on an item's action view
 * to the single listener stored by setHandListener, passing the item's type string.
 */
package com.ralvefen.exam.ui.me

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.rc.core.ui.widget.decoration.GridSpacingItemDecoration
import com.rc.core.util.DeviceUtils
import com.rc.httpcore.vo.response.ViolationBean

/**
 * Description: 违规处理
 */
internal class BreachContentAdapter
    : BaseQuickAdapter<ViolationBean, BaseViewHolder>(R.layout.item_breach_content), LoadMoreModule {

    // Null until setHandListener is called; action clicks before then are dropped by the safe
    // call.
    private var _handListener: ((String) -> Unit)? = null

    fun setHandListener(listener: (type: String) -> Unit) {
        _handListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: ViolationBean) {
        // adapterPosition is zero-based, so the first row shows "1".
        holder.setText(R.id.position, (holder.adapterPosition + 1).toString())
            .setText(R.id.breachTime, item.createTime)
            .setText(R.id.breachInfo, item.remake)
        val breachHandling = holder.getView<RecyclerView>(R.id.breachHandling)
        holderBreachHandling(breachHandling, item.violationList)
    }

    private fun holderBreachHandling(recyclerView: RecyclerView, data: List<ViolationBean.Item>?) {
        // A null violationList passes null to the nested adapter; otherwise the list is copied
        // into a mutable one.
        val handlingAdapter = BreachHandlingAdapter(data?.toMutableList())
        handlingAdapter.addChildClickViewIds(R.id.action)
        handlingAdapter.setOnItemChildClickListener { _, _, position ->
            _handListener?.invoke(handlingAdapter.getItem(position).type)
        }
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        // Row views are recycled, so the spacing decoration is added only the first time a nested
        // RecyclerView is bound; adding it on every rebind would stack the spacing.
        if (recyclerView.itemDecorationCount == 0) {
            val itemDecoration = GridSpacingItemDecoration(2, DeviceUtils.dip2px(context, 30F),
                DeviceUtils.dip2px(context, 8F), false)
            recyclerView.addItemDecoration(itemDecoration)
        }
        recyclerView.adapter = handlingAdapter
        // The empty layout covers records whose violationList is null or empty.
        handlingAdapter.setEmptyView(R.layout.view_list_empty)
    }
}
