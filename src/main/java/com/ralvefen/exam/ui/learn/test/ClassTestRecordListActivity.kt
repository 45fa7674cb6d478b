/*
 * Shows one page at a time of class-test records for the chapter passed as the "chapterId" intent
 * extra. The CommonListActivity base supplies the adapter and the paging state. This class gives
 * it the refresh layout, the list and the page view. queryData requests page mCurrentPage of
 * PAGE_SIZE rows and hands the rows and total, or the error, back to the base. Tapping a row's
 * detail view opens ClassTestRecordActivity with that record's paperId.
 */
package com.ralvefen.exam.ui.learn.test

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.R
import com.ralvefen.exam.databinding.ActivityClassTestRecordListBinding
import com.ralvefen.exam.ui.common.CommonListActivity
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.widget.ListPageView
import com.ralvefen.exam.ui.widget.TitleBar
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.AssessRecordReq
import com.rc.httpcore.vo.response.AccessRecordBean
import io.reactivex.disposables.Disposable

/**
 * 记录查询 - 课堂考核
 */
class ClassTestRecordListActivity :
    CommonListActivity<AccessRecordBean, ActivityClassTestRecordListBinding>(ClassTestRecordAdapter()),
    TitleBar.TitleListener {

    /**
     * Registering the detail view's ID is what lets taps on it reach onItemChildClick.
     */
    init {
        mAdapter.addChildClickViewIds(R.id.detail)
    }

    /**
     * These getters read viewBinding on every access instead of caching the views.
     */
    override val mSrlRefresh: SwipeRefreshLayout
        get() = viewBinding.swipeRefreshLayout

    override val mRvContent: RecyclerView
        get() = viewBinding.content

    override val mListPageView: ListPageView
        get() = viewBinding.pageInfo

    override fun createViewBinding(): ActivityClassTestRecordListBinding =
        ActivityClassTestRecordListBinding.inflate(LayoutInflater.from(this))

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)
    }

    /**
     * The subscription is returned to the caller as a Disposable. The loading dialog is dismissed
     * on both the success path and the error path.
     */
    override fun queryData(): Disposable {
        showLoading("查询中...")
        val req = AssessRecordReq()
        req.pageNum = mCurrentPage
        req.pageSize = ListPageView.PAGE_SIZE
        // A missing extra leaves chapterId null in the request.
        req.chapterId = intent.getStringExtra("chapterId")
        return ApiRepository.classTestRecord(req).subscribe({
            dismissLoading()
            dispatchLoadDataSuccess(it.rows, it.total)
        }, {
            dismissLoading()
            dispatchLoadDataFailure(it)
        })
    }

    /**
     * Opens the detail screen for the record at the tapped adapter position.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = mAdapter.getItem(position)
        val intent = Intent(this, ClassTestRecordActivity::class.java)
        intent.putExtra("paperId", data.paperId)
        startActivity(intent)
    }

    /**
     * Home only closes this screen, whereas the detail screen starts MainActivity.
     */
    override fun onHomeViewClicked(view: View) {
        finish()
    }

    /**
     * After logout succeeds, the stored login and token are cleared and this screen closes.
     */
    override fun onLogoutViewClicked(view: View) {
        callLogoutApi {
            showToast("已退出登录")
            ExamApp.sLearnLoginVo = null
            HttpClient.token = null
            finish()
        }
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }

    override fun onUserViewClicked(view: View) {
        startActivity(Intent(this, PersonalCenterActivity::class.java))
    }

}
