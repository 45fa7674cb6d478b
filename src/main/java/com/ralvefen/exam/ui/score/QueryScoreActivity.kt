/*
 * Lists the user's exam results page by page, filtered by the exam type chosen from four buttons.
 * Each button press resets paging to the first page and reloads. queryData then reads the checked
 * button, requests that page of papers and hands the rows and total to the base list class. Row
 * buttons open a certificate dialog or the answer detail screen, and the title bar handles
 * navigation and logout.
 */
package com.ralvefen.exam.ui.score

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.R
import com.ralvefen.exam.common.ExamType
import com.ralvefen.exam.databinding.ActivityQueryScoreBinding
import com.ralvefen.exam.ui.certificate.CertificatePhotoDialog
import com.ralvefen.exam.ui.common.CommonListActivity
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.widget.ListPageView
import com.ralvefen.exam.ui.widget.TitleBar
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.ExamScoreReq
import com.rc.httpcore.vo.response.ExamTopic
import io.reactivex.disposables.Disposable

class QueryScoreActivity : CommonListActivity<ExamTopic, ActivityQueryScoreBinding>(QueryScoreAdapter()), TitleBar.TitleListener {
    override val mSrlRefresh: SwipeRefreshLayout by lazy { viewBinding.swipeRefreshLayout }
    override val mRvContent: RecyclerView by lazy { viewBinding.content }
    override val mListPageView: ListPageView by lazy { viewBinding.pageInfo }

    init {
        // Registers the row's certificate and detail views so that taps on them reach
        // onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.certificate, R.id.detail)
    }

    override fun createViewBinding(): ActivityQueryScoreBinding {
        return ActivityQueryScoreBinding.inflate(LayoutInflater.from(this))
    }

    override fun initListener() {
        super.initListener()

        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)

        viewBinding.mockTest.setOnClickListener {
            // Resets to the first page so the new exam type is not queried at the page number left
            // over from the previous type.
            mCurrentPage = ListPageView.FIRST_PAGE
            loadData()
        }

        viewBinding.safetyExam.setOnClickListener {
            mCurrentPage = ListPageView.FIRST_PAGE
            loadData()
        }

        viewBinding.negativeExam.setOnClickListener {
            mCurrentPage = ListPageView.FIRST_PAGE
            loadData()
        }

        viewBinding.blackListExam.setOnClickListener {
            mCurrentPage = ListPageView.FIRST_PAGE
            loadData()
        }
    }

    /**
     * Both callbacks dismiss the loading indicator before dispatching, so it closes on success and
     * on failure alike. The returned Disposable lets the caller cancel the request.
     */
    override fun queryData(): Disposable {
        showLoading("查询中...")
        val req = ExamScoreReq().apply {
            scopeType = parseScopeTypeParam()
            pageNum = mCurrentPage
            pageSize = ListPageView.PAGE_SIZE
        }
        return ApiRepository.paperMyList(req).subscribe({ response ->
            dismissLoading()
            dispatchLoadDataSuccess(response.rows, response.total)
        }, { e ->
            dismissLoading()
            dispatchLoadDataFailure(e)
        })
    }

    /**
     * Checks the buttons in a fixed order and returns the type of the first checked one. If none
     * is checked, the request goes out with a null scope type.
     */
    private fun parseScopeTypeParam(): String? {
        return when {
            viewBinding.mockTest.isChecked -> ExamType.MOCK_TEST.type
            viewBinding.safetyExam.isChecked -> ExamType.SAFETY.type
            viewBinding.negativeExam.isChecked -> ExamType.NEGATIVE.type
            viewBinding.blackListExam.isChecked -> ExamType.BLACK_LIST.type
            else -> null
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mAdapter.getItem(position)
        when (view.id) {
            R.id.certificate -> {
                // 证书图片
                val photoAddress = "https://t7.baidu.com/it/u=1819248061,230866778&fm=193&f=GIF"
                CertificatePhotoDialog(this, photoAddress).show()
            }
            R.id.detail -> {
                // 答题详情
                startActivity(Intent(this, ExamScoreDetailActivity::class.java).apply {
                    putExtra("paperId", item.id)
                    // A missing scopeType is passed as an empty string, so the detail screen
                    // receives whatever description decodeDescByType returns for it.
                    putExtra("scopeType", ExamType.decodeDescByType(item.scopeType ?: ""))
                })
            }
        }
    }

    /**
     * Both the home and back actions just close this screen.
     */
    override fun onHomeViewClicked(view: View) {
        finish()
    }

    override fun onLogoutViewClicked(view: View) {
        // The login info and the HTTP token are cleared only after callLogoutApi invokes this
        // callback, and the screen closes last.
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
