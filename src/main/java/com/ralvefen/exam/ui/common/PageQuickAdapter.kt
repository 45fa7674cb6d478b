/*
 * Adds a mutable current page number to a BaseQuickAdapter, starting at zero, for subclasses to
 * track paging.
 */
package com.ralvefen.exam.ui.common

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class PageQuickAdapter<T : Any>(private val layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {

    /**
     * 当前的页码
     */
    var pageOffset: Int = 0
}
