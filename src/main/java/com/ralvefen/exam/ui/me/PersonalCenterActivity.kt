/*
 * Shows the signed-in user's profile and a paged list of their violation records, filtered by a
 * handling status and a date range. initData loads the user info once, which fills the header
 * views and sets mUserStatus. onResume and the query and reset buttons reload page 1 of the list,
 * and scrolling to the end loads the next page. The filter views' text is the shared state:
 * callQueryApi reads the status label and the "start 至 end" range back from those views for each
 * request. Tapping a record's action opens a learning, mock-test or exam screen, and mUserStatus
 * picks which exam type is passed along.
 */
package com.ralvefen.exam.ui.me

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.R
import com.ralvefen.exam.common.CommonUtils
import com.ralvefen.exam.common.ExamType
import com.ralvefen.exam.common.ViolationType
import com.ralvefen.exam.databinding.ActivityPersonalCenterBinding
import com.ralvefen.exam.ui.MainActivity
import com.ralvefen.exam.ui.common.BaseCountDownActivity
import com.ralvefen.exam.ui.common.DateChooseDialog
import com.ralvefen.exam.ui.exam.ExamActivity
import com.ralvefen.exam.ui.exam.SafetyExamHomeActivity
import com.ralvefen.exam.ui.learn.SafetyLearnActivity
import com.ralvefen.exam.ui.mock.SelectedMockTypeActivity
import com.ralvefen.exam.ui.widget.TitleBar
import com.rc.httpcore.HttpClient
import com.rc.httpcore.HttpConfig
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.ViolationReq
import com.rc.httpcore.vo.response.UserInfo
import com.rc.httpcore.vo.response.ViolationBean

/**
 * 个人中心
 */
class PersonalCenterActivity : BaseCountDownActivity<ActivityPersonalCenterBinding>(), TitleBar.TitleListener {

    override fun createViewBinding() = ActivityPersonalCenterBinding.inflate(LayoutInflater.from(this))

    /**
     * One adapter instance, shared by the list setup, the load-more callback and both result
     * dispatchers.
     */
    private val mBreachContentAdapter: BreachContentAdapter by lazy { BreachContentAdapter() }

    /**
     * One-based page number sent as pageNum. It is set to 1 by query, reset and onResume, raised
     * only by load-more, and lowered again when a later page fails to load.
     */
    private var mCurrentPage: Int = 1
    private var mUserStatus = ""

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)

        viewBinding.breachContent.layoutManager = LinearLayoutManager(this)

        // Each row's action hands its violation type string to dispatchViolationHand.
        mBreachContentAdapter.setHandListener { type ->
            dispatchViolationHand(type)
        }

        // Whether a next page exists is judged from the row count already shown. Fewer than 10
        // rows, or a count that is not a multiple of 10, means the last page came back short, so
        // loading ends. For example, 20 rows requests page 3, but 25 rows stops.
        mBreachContentAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                val total = mBreachContentAdapter.data.size
                if (total < 10) {
                    mBreachContentAdapter.loadMoreModule.loadMoreEnd(false)
                } else if (total % 10 != 0) {
                    mBreachContentAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    // The page is raised before the request so that dispatchLoadDataFailure can
                    // step it back if the request fails.
                    ++mCurrentPage
                    callQueryApi()
                }
            }
        })
        // Load-more fires by itself near the end of the list, even when the first page does not
        // fill the screen.
        mBreachContentAdapter.loadMoreModule.isAutoLoadMore = true
        mBreachContentAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        mBreachContentAdapter.animationEnable = true
        mBreachContentAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom)
        viewBinding.breachContent.adapter = mBreachContentAdapter
    }

    /**
     * Type strings that match none of the three ViolationType values do nothing. Learning passes
     * exam_type only when the status maps to one, and an exam with no known type opens the exam
     * home screen.
     */
    private fun dispatchViolationHand(type: String) {
        if (type == ViolationType.LEARN.type) {
            val intent = Intent(this, SafetyLearnActivity::class.java)
            decodeExamType()?.let {
                intent.putExtra("exam_type", it)
            }
            startActivity(intent)
        } else if (type == ViolationType.TEST.type) {
            startActivity(Intent(this, SelectedMockTypeActivity::class.java))
        } else if (type == ViolationType.EXAM.type) {
            val examType = decodeExamType()
            if (examType == null) {
                startActivity(Intent(this, SafetyExamHomeActivity::class.java))
            } else {
                val intent = Intent(this, ExamActivity::class.java)
                intent.putExtra("exam_type", examType)
                startActivity(intent)
            }
        }
    }

    /**
     * Reads mUserStatus, which is assigned when the user-info request returns ("" until then).
     * Status "3" maps to the black-list exam type and "2" to the negative-list type. Any other
     * status gives null, which routes to the exam home screen instead of a specific exam.
     */
    private fun decodeExamType(): String? {
        return when (mUserStatus) {
            "3" -> ExamType.BLACK_LIST.type
            "2" -> ExamType.NEGATIVE.type
            else -> null
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.status.setOnClickListener {
            // Picking an item only changes the label. The list is not reloaded until query is
            // pressed, and encodeStatus then reads the label back.
            val items = arrayOf("全部状态", "已处理", "未处理")
            AlertDialog.Builder(this).setItems(items, DialogInterface.OnClickListener { dialog, which ->
                viewBinding.status.text = items[which]
            }).show()
        }
        viewBinding.timeSlot.setOnClickListener {
            var startDate = ""
            var endDate = ""
            // The dialog is pre-filled only when the current text splits into exactly two parts,
            // as written by the callback below. Otherwise it starts with empty strings.
            val times = viewBinding.timeSlot.text.split(" 至 ")
            if (times.size == 2) {
                startDate = times[0]
                endDate = times[1]
            }
            DateChooseDialog(this, startDate, endDate) { start, end ->
                viewBinding.timeSlot.text = "$start 至 $end"
                return@DateChooseDialog true
            }.show()
        }
        // A new query always restarts from page 1 and shows the loading dialog.
        viewBinding.query.setOnClickListener {
            mCurrentPage = 1
            callQueryApi(true)
        }
        viewBinding.reset.setOnClickListener {
            // Clearing both views makes the next request use status "-1" and empty start and end
            // times.
            viewBinding.status.text = null
            viewBinding.timeSlot.text = null
            mCurrentPage = 1
            callQueryApi(true)
        }
    }

    /**
     * Only user-triggered queries pass loading = true. Load-more calls show no dialog, but both
     * result paths still call dismissLoading.
     */
    private fun callQueryApi(loading: Boolean = false) {
        if (loading) {
            showLoading("查询中...")
        }
        var startDate = ""
        var endDate = ""
        // Text "A 至 B" gives start A and end B. Empty text splits into one part, so both dates
        // stay empty.
        val times = viewBinding.timeSlot.text.split(" 至 ")
        if (times.size == 2) {
            startDate = times[0]
            endDate = times[1]
        }

        val req = ViolationReq()
        req.pageNum = mCurrentPage
        // The size 10 must match the 10 used by the load-more check and by
        // dispatchLoadDataSuccess. If they differ, paging would stop early or request pages that
        // do not exist.
        req.pageSize = 10
        req.statTime = startDate
        req.endTime = endDate
        req.overStatus = encodeStatus()
        val disposable = ApiRepository
                .queryViolationList(req)
                .subscribe({ list ->
                    dismissLoading()
                    dispatchLoadDataSuccess(list?.toMutableList())
                }, { throwable ->
                    dismissLoading()
                    dispatchLoadDataFailure(throwable)
                })
        addDisposable(disposable)
    }

    /**
     * Both "全部状态" and an empty label fall through to "-1".
     */
    private fun encodeStatus(): String {
        val content = viewBinding.status.text.toString()
        return when (content) {
            "已处理" -> "1"
            "未处理" -> "0"
            else -> "-1"
        }
    }

    private fun dispatchLoadDataSuccess(data: MutableList<ViolationBean>?) {
        // A response can arrive after the activity is gone, so it is dropped then.
        if (isDestroyed) return
        // Page 1 replaces the whole list, and an empty or null result shows the empty view. A
        // short first page ends load-more at once.
        if (1 == mCurrentPage) {
            if (data.isNullOrEmpty()) {
                mBreachContentAdapter.setEmptyView(R.layout.view_list_empty)
            }
            mBreachContentAdapter.setNewInstance(data)
            mBreachContentAdapter.loadMoreModule.loadMoreComplete()
            if (data == null || data.size < 10) {
                mBreachContentAdapter.loadMoreModule.loadMoreEnd(false)
            }
        } else {
            // A later page with fewer than 10 rows is appended and ends loading. For example, 4
            // rows on page 2 are added and no page 3 is requested. A full page completes, so the
            // next scroll can load again.
            if (data == null || data.size < 10) {
                data?.let { mBreachContentAdapter.addData(it) }
                mBreachContentAdapter.loadMoreModule.loadMoreEnd(false)
            } else {
                mBreachContentAdapter.addData(data)
                mBreachContentAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    private fun dispatchLoadDataFailure(throwable: Throwable) {
        if (isDestroyed) return
        // A first-page failure shows the empty view. A later-page failure undoes the increment
        // from onLoadMore, so a retry asks for the same page, and the page is kept at least 1.
        if (1 == mCurrentPage) {
            mBreachContentAdapter.setEmptyView(R.layout.view_list_empty)
        } else {
            --mCurrentPage
            if (mCurrentPage < 1) {
                mCurrentPage = 1
            }
            mBreachContentAdapter.loadMoreModule.loadMoreFail()
        }
        throwable.printStackTrace()
        showNetError(throwable)
    }

    override fun initData() {
        callQueryUserInfoApi()
    }

    private fun callQueryUserInfoApi() {
        // Runs once per activity creation. On failure, mUserStatus is cleared, so exam routing
        // falls back to the home screen.
        showLoading("加载中...")
        val disposable = ApiRepository
                .queryUserInfo()
                .subscribe({ data ->
                    dismissLoading()
                    mUserStatus = data?.status ?: ""
                    updateUserInfoViews(data)
                }, { throwable ->
                    dismissLoading()
                    mUserStatus = ""
                    throwable.printStackTrace()
                    showNetError(throwable)
                })
        addDisposable(disposable)
    }

    private fun updateUserInfoViews(data: UserInfo?) {
        if (data == null) return

        // An avatar starting with "http" is used as it is, and any other path is appended to
        // API_BASE_URL. A null avatar becomes "", so Glide shows the error image.
        val userIcon = data.avatar?.let {
            if (it.startsWith("http")) {
                return@let it
            } else {
                return@let "${HttpConfig.API_BASE_URL}$it"
            }
        } ?: ""

        Glide.with(this)
                .load(userIcon)
                .placeholder(R.mipmap.img_bg_jzz)
                .error(R.mipmap.img_def_person)
                .into(viewBinding.pPhoto)
        viewBinding.pName.text = data.joinUserName
        val status = data.status
        // Uses the same status codes as decodeExamType: "1" normal, "2" negative list, "3" black
        // list. Any other value hides the tag.
        when (status) {
            "1" -> {
                viewBinding.pTag.visibility = View.VISIBLE
                viewBinding.pTag.text = "正常"
                viewBinding.pTag.setBackgroundResource(R.drawable.shape_rect_round_3_solid_blue)
                viewBinding.pTag.setTextColor(Color.WHITE)
            }
            "2" -> {
                viewBinding.pTag.visibility = View.VISIBLE
                viewBinding.pTag.text = "负面清单"
                viewBinding.pTag.setBackgroundResource(R.drawable.shape_rect_round_3_solid_ffae01)
                viewBinding.pTag.setTextColor(Color.WHITE)
            }
            "3" -> {
                viewBinding.pTag.visibility = View.VISIBLE
                viewBinding.pTag.text = "黑名单"
                viewBinding.pTag.setBackgroundResource(R.drawable.shape_rect_round_3_solid_a2)
                viewBinding.pTag.setTextColor(Color.parseColor("#333333"))
            }
            else -> {
                viewBinding.pTag.visibility = View.GONE
            }
        }
        viewBinding.collegeName.text = data.deptName
        // Missing counts show "0". The study length comes in milliseconds and shows as hh:mm:ss; a
        // missing one shows nothing after the label.
        viewBinding.violationCount.text = "违规次数：${data.violatioNum ?: "0"}"
        viewBinding.negativeCount.text = "进入负面清单次数：${data.negativeListNum ?: "0"}"
        viewBinding.blackListCount.text = "进入黑名单次数：${data.blackListNum ?: "0"}"
        viewBinding.learnDuration.text =
            "已学习时长：${data.studyLen?.toLongOrNull()?.let { CommonUtils.formatLearnTime(it / 1000) } ?: ""}"
        viewBinding.bonusScore.text = data.bonusPoints
        viewBinding.creditScore.text = data.creditScore
    }

    override fun onResume() {
        super.onResume()
        // The list reloads from page 1 each time the activity returns to the foreground, for
        // example after coming back from a learning or exam screen. On first launch this runs next
        // to initData's user-info request.
        mCurrentPage = 1
        callQueryApi(true)
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }

    override fun onHomeViewClicked(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onUserViewClicked(view: View) {
        // ignore
    }

    override fun onLogoutViewClicked(view: View) {
        // callLogoutApi comes from the base activity. Its callback clears the stored login object
        // and the HTTP token before opening MainActivity. This activity is not finished here.
        callLogoutApi {
            showToast("已退出登录")
            ExamApp.sLearnLoginVo = null
            HttpClient.token = null
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

}
