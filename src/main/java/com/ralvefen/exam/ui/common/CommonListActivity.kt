/*
 * Base for paged list screens that ties a SwipeRefreshLayout, a ListPageView pager and a
 * RecyclerView to the PageQuickAdapter passed to the constructor. Both pull-to-refresh and page
 * selection go through loadData. loadData records whether the call is a refresh and keeps the
 * Disposable returned by the subclass's queryData. The dispatch methods turn a result into list
 * and pager state: success replaces the adapter contents and updates the pager, and failure
 * empties the list and shows the error. mCurrentPage is the shared state that queryData reads to
 * know which page to fetch.
 */
package com.ralvefen.exam.ui.common

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralvefen.exam.R
import com.ralvefen.exam.ui.widget.ListPageView
import io.reactivex.disposables.Disposable

/**
 * 分页加载列表
 */
abstract class CommonListActivity<T : Any, VB : ViewBinding>(val mAdapter: PageQuickAdapter<T>) :
    BaseCountDownActivity<VB>(), OnItemClickListener, OnItemChildClickListener {

    /**
     * Set on every loadData call; only a swipe refresh sets it to true, so only those calls stop
     * the refresh spinner when results arrive.
     */
    protected var mRefresh = false
    protected var mCurrentPage = ListPageView.FIRST_PAGE
    override fun initListener() {
        // A refresh reloads the current page; it does not return to the first page.
        mSrlRefresh.setOnRefreshListener { loadData(true) }
        mListPageView.setPageListener { pageIndex: Int ->
            mCurrentPage = pageIndex
            loadData()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    /**
     * 查询数据
     */
    abstract fun queryData(): Disposable?

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnItemChildClickListener(this)
        mRvContent.layoutManager = createLayoutManager()
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom)
        val itemDecoration = createItemDecoration()
        if (itemDecoration != null) {
            mRvContent.addItemDecoration(itemDecoration)
        }
        mRvContent.adapter = mAdapter
    }

    /**
     * @return 添加的分割线
     */
    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be loaded.
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_item_divider)!!)
        return decoration
    }

    /**
     * @return 创建 LayoutManager
     */
    protected open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {}
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {}

    /**
     * @return 获取SwipeRefreshLayout
     */
    protected abstract val mSrlRefresh: SwipeRefreshLayout

    /**
     * @return 添加列表分页控件
     */
    protected abstract val mListPageView: ListPageView

    /**
     * @return 添加显示列表的 RecyclerView
     */
    protected abstract val mRvContent: RecyclerView

    override fun initData() {
        super.initData()
        if (autoLoadData()) {
            loadData()
        }
    }

    protected open fun autoLoadData(): Boolean {
        return true
    }

    /**
     * 加载数据成功
     */
    protected open fun dispatchLoadDataSuccess(data: List<T>?, totalCnt: Int = 0) {
        // Results that arrive after the activity is destroyed are dropped, so no views are
        // touched.
        if (isDestroyed) return
        if (mRefresh) {
            mSrlRefresh.isRefreshing = false
        }
        if (data == null || data.isEmpty()) {
            mAdapter.setEmptyView(R.layout.view_list_empty)
        }
        // Offset of this page's first row in the whole list, e.g. if PAGE_SIZE were 10, page 3
        // gives (3 - 1) * 10 = 20.
        mAdapter.pageOffset = (mCurrentPage - 1) * ListPageView.PAGE_SIZE
        mAdapter.setNewInstance(data?.toMutableList())
        // totalCnt defaults to 0 when a caller omits it, and that value is what the pager
        // receives.
        mListPageView.setPageInfo(totalCnt, mCurrentPage)
    }

    /**
     * 加载数据失败
     */
    protected open fun dispatchLoadDataFailure(throwable: Throwable) {
        if (isDestroyed) return
        if (mRefresh) {
            mSrlRefresh.isRefreshing = false
        }
        mAdapter.setNewInstance(null)
        mAdapter.setEmptyView(R.layout.view_list_empty)
        throwable.printStackTrace()
        showNetError(throwable)
        // Only a failed first page resets the pager to zero items; a failed later page keeps the
        // pager from the last success.
        if (mCurrentPage == ListPageView.FIRST_PAGE) {
            mListPageView.setPageInfo(0, mCurrentPage)
        }
    }

    /**
     * 加载数据
     * @param refresh 是否是刷新调用
     */
    protected fun loadData(refresh: Boolean = false) {
        mRefresh = refresh
        // queryData may return null, in which case there is nothing to track for disposal.
        val disposable = queryData()
        if (disposable != null) {
            addDisposable(disposable)
        }
    }
}
