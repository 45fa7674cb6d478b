/*
 * Shows a paged list of mock exams that can be filtered by a classification column. The
 * classification list loads first; its success callback adds a leading entry, selects it and
 * starts the first exam query. Choosing another classification updates
 * mMockExamTypeAdapter.selectedItemId, resets mCurrentPage to the first page and reloads.
 * queryData reads that shared selection and page to build each request. Tapping a row's detail
 * view opens ExamActivity for that exam, and the title bar handles home, back, user and logout.
 */
package com.ralvefen.exam.ui.exam

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.R
import com.ralvefen.exam.common.ExamType
import com.ralvefen.exam.databinding.ActivityMockExamBinding
import com.ralvefen.exam.ui.MainActivity
import com.ralvefen.exam.ui.common.CommonListActivity
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.widget.ListPageView
import com.ralvefen.exam.ui.widget.TitleBar
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.MockTestReq
import com.rc.httpcore.vo.response.MockTestVo
import com.rc.httpcore.vo.response.TopicClassifyVo

import io.reactivex.disposables.Disposable

class MockExamActivity : CommonListActivity<MockTestVo, ActivityMockExamBinding>(
    MockExamAdapter()
), TitleBar.TitleListener {

    /**
     * Holds the classification column; its selectedItemId is the filter queryData sends as
     * classifyIds.
     */
    private val mMockExamTypeAdapter by lazy { MockExamTypeAdapter() }

    init {
        // Registers the detail view so that taps on it reach onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.detail)
    }

    override val mSrlRefresh: SwipeRefreshLayout by lazy { viewBinding.swipeRefreshLayout }

    override val mRvContent: RecyclerView by lazy { viewBinding.content }

    override val mListPageView: ListPageView by lazy { viewBinding.pageInfo }

    /**
     * Returns false because the first exam query must wait until queryMockExamType has set a
     * classification.
     */
    override fun autoLoadData(): Boolean = false

    override fun createViewBinding(): ActivityMockExamBinding =
        ActivityMockExamBinding.inflate(LayoutInflater.from(this))

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)
        mMockExamTypeAdapter.setOnItemClickListener { _, _, position ->
            val item = mMockExamTypeAdapter.getItem(position)
            // notifyDataSetChanged redraws every row, so the previously selected row loses its
            // highlight and the new one gains it.
            mMockExamTypeAdapter.selectedItemId = item.id
            mMockExamTypeAdapter.notifyDataSetChanged()
            // Filtered results start on page one; without this reset the query would ask for the
            // old page number under the new filter.
            mCurrentPage = ListPageView.FIRST_PAGE
            loadData()
        }
        viewBinding.mockExamType.layoutManager = LinearLayoutManager(this)
        viewBinding.mockExamType.adapter = mMockExamTypeAdapter
    }

    override fun initData() {
        super.initData()
        queryMockExamType()
    }

    private fun queryMockExamType() {
        showLoading("加载中...")
        val disposable = ApiRepository.classifyQueryOption().subscribe({
            dismissLoading()
            val list = arrayListOf<TopicClassifyVo>()
            // A null response leaves only the added leading entry in the list.
            it?.let { list.addAll(it) }
            // Leading "all" entry with an empty id
            val emptyVo = TopicClassifyVo().apply {
                id = ""
                title = "全部"
            }
            list.add(0, emptyVo)
            mMockExamTypeAdapter.setNewInstance(list)
            // Selecting list[0] keeps the highlight and the first query's classifyIds consistent
            // with that leading entry.
            mMockExamTypeAdapter.selectedItemId = list[0].id
            mCurrentPage = ListPageView.FIRST_PAGE
            // On failure this load never runs, so no exam list is requested.
            loadData(true)
        }, {
            dismissLoading()
            showNetError(it)
            it.printStackTrace()
            mMockExamTypeAdapter.setEmptyView(R.layout.view_list_empty)
        })
        addDisposable(disposable)
    }

    /**
     * Each call builds a request from the current selection and mCurrentPage, then forwards rows
     * and total or the error to the base class dispatch methods.
     */
    override fun queryData(): Disposable {
        showLoading("查询中...")
        val req = MockTestReq().apply {
            classifyIds = mMockExamTypeAdapter.selectedItemId
            pageNum = mCurrentPage
            pageSize = ListPageView.PAGE_SIZE
        }
        return ApiRepository.onlineList(req).subscribe({
            dismissLoading()
            dispatchLoadDataSuccess(it.rows, it.total)
        }, {
            dismissLoading()
            dispatchLoadDataFailure(it)
        })
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = mAdapter.getItem(position)
        val intent = Intent(this, ExamActivity::class.java)
        // ExamActivity receives the exam type under "exam_type" and the row's id under "examId".
        intent.putExtra("exam_type", ExamType.MOCK_TEST.type)
        intent.putExtra("examId", item.id)
        startActivity(intent)
    }

    override fun onHomeViewClicked(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onLogoutViewClicked(view: View) {
        // The callback clears the cached login and HttpClient.token before returning to
        // MainActivity.
        callLogoutApi {
            showToast("已退出登录")
            ExamApp.sLearnLoginVo = null
            HttpClient.token = null
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }

    override fun onUserViewClicked(view: View) {
        startActivity(Intent(this, PersonalCenterActivity::class.java))
    }
}
