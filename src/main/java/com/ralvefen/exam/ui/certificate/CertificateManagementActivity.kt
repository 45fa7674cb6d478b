/*
 * Shows the signed-in user's certificates as a paged, pull-to-refresh list and opens a photo
 * dialog when a row's detail button is tapped. CommonListActivity receives the views through the
 * three lazy overrides, and queryData is the override that fetches page mCurrentPage from
 * ApiRepository, handing rows and total to dispatchLoadDataSuccess or the error to
 * dispatchLoadDataFailure. The title bar reports its clicks to this activity, whose handlers close
 * the screen, log out, or open the personal center.
 */
package com.ralvefen.exam.ui.certificate

import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.R
import com.ralvefen.exam.databinding.ActivityCertificateManagementBinding
import com.ralvefen.exam.ui.common.CommonListActivity
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.widget.ListPageView
import com.ralvefen.exam.ui.widget.TitleBar
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.response.CertVo

import io.reactivex.disposables.Disposable

class CertificateManagementActivity :
    CommonListActivity<CertVo, ActivityCertificateManagementBinding>(CertificateManagementAdapter()),
    TitleBar.TitleListener {

    override fun createViewBinding(): ActivityCertificateManagementBinding {
        return ActivityCertificateManagementBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Registers the row's detail view as a child-click view on the adapter; this happens in init
     * because the adapter is created in the superclass constructor call.
     */
    init {
        mAdapter.addChildClickViewIds(R.id.detail)
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)
    }

    /**
     * Both outcomes dismiss the loading dialog before dispatching, so it closes on success and on
     * failure alike; the returned Disposable lets the caller cancel the request.
     */
    override fun queryData(): Disposable? {
        showLoading("查询中...")
        return ApiRepository.queryMyCert(mCurrentPage, ListPageView.PAGE_SIZE)
            .subscribe({
                dismissLoading()
                dispatchLoadDataSuccess(it.rows, it.total)
            }, { throwable ->
                dismissLoading()
                dispatchLoadDataFailure(throwable)
            })
    }

    override val mListPageView: ListPageView by lazy { viewBinding.pageInfo }

    override val mRvContent: RecyclerView by lazy { viewBinding.content }

    override val mSrlRefresh: SwipeRefreshLayout by lazy { viewBinding.swipeRefreshLayout }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mAdapter.getItem(position)
        // certUrl may be absolute or relative; the dialog resolves which.
        CertificatePhotoDialog(this, item.certUrl).show()
    }

    override fun onHomeViewClicked(view: View) {
        // 首页
        finish()
    }

    override fun onLogoutViewClicked(view: View) {
        // 退出
        callLogoutApi {
            showToast("已退出登录")
            // Clears the cached login and the HTTP token inside the logout callback, before
            // closing the screen.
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
