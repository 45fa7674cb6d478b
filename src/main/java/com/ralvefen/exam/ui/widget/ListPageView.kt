/*
 * Pager bar that shows the current page, the page count and the record count, with previous and
 * next buttons. setPageInfo derives the page count at 10 records per page and sets the page. Each
 * button click changes mCurrentPage, refreshes the buttons through setCurrentPage, then passes the
 * new page to the listener. Both buttons start disabled until setPageInfo runs.
 */
package com.ralvefen.exam.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ralvefen.exam.databinding.WidgetListPageViewBinding

class ListPageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val PAGE_SIZE = 10

        const val FIRST_PAGE = 1
    }

    private val viewBinding: WidgetListPageViewBinding =
        WidgetListPageViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var mCurrentPage: Int = 0
    private var mPageCount: Int = 0

    private var mPageListener: ((Int) -> Unit)? = null

    init {
        viewBinding.prevPage.apply {
            isEnabled = false
            setOnClickListener {
                // Going back is clamped at page 1.
                mCurrentPage--
                if (mCurrentPage <= FIRST_PAGE) {
                    mCurrentPage = FIRST_PAGE
                }
                setCurrentPage(mCurrentPage)

                mPageListener?.invoke(mCurrentPage)
            }
        }

        viewBinding.nextPage.apply {
            isEnabled = false
            setOnClickListener {
                // There is no upper clamp here; setCurrentPage disables this button on the last
                // page.
                mCurrentPage++
                setCurrentPage(mCurrentPage)

                mPageListener?.invoke(mCurrentPage)
            }
        }

        mCurrentPage = FIRST_PAGE
    }

    fun setPageInfo(totalCount: Int, page: Int) {
        // This rounds up: 25 records give 3 pages, 20 give 2 and 0 give 0.
        mPageCount = if (totalCount % PAGE_SIZE == 0) totalCount / PAGE_SIZE else totalCount / PAGE_SIZE + 1
        viewBinding.totalPage.text = "/$mPageCount" + "页"
        viewBinding.totalCount.text = "共" + totalCount + "条数据记录"

        setCurrentPage(page)
    }

    private fun setCurrentPage(page: Int) {
        mCurrentPage = page
        viewBinding.currentPage.text = "$page"
        viewBinding.prevPage.isEnabled = mCurrentPage != FIRST_PAGE
        // With 0 pages the next button stays disabled.
        viewBinding.nextPage.isEnabled = !(mCurrentPage == mPageCount || mPageCount == 0)
    }

    fun setPageListener(pageListener: (Int) -> Unit) {
        mPageListener = pageListener
    }
}
