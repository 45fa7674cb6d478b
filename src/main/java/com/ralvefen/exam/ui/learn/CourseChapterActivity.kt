/*
 * Lists the chapters and sections of one course and routes the learner to a class test, its test
 * records or the learning screen. initData reads courseId from the intent and fetches the course
 * detail through ApiRepository. updateViews fills the header texts and hands the adapter a flat
 * list in which each chapter row is followed by its section rows. Class tests and learning are
 * both started with request code 100, and a RESULT_OK return for that code fetches the course
 * again so that statuses refresh. mVideoDraggable is only set once a fetch succeeds.
 */
package com.ralvefen.exam.ui.learn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.R
import com.ralvefen.exam.databinding.ActivityCourseChapterBinding
import com.ralvefen.exam.ui.MainActivity
import com.ralvefen.exam.ui.common.BaseCountDownActivity
import com.ralvefen.exam.ui.learn.test.ClassTestActivity
import com.ralvefen.exam.ui.learn.test.ClassTestRecordListActivity
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.widget.TitleBar
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.response.ExamCourseVo

class CourseChapterActivity : BaseCountDownActivity<ActivityCourseChapterBinding>(), TitleBar.TitleListener {

    override fun createViewBinding(): ActivityCourseChapterBinding {
        return ActivityCourseChapterBinding.inflate(LayoutInflater.from(this))
    }

    private val mChapterAdapter: ChapterAdapter by lazy { ChapterAdapter() }
    private var mCourseId: String = ""
    private var mRecord = false
    /**
     * Null until the course detail arrives. dispatchStartLearn treats every value except "0", null
     * included, as draggable.
     */
    private var mVideoDraggable: String? = null

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)

        mRecord = intent.getBooleanExtra("record", false)
        // The flag is read once and copied into the adapter before any data is loaded.
        mChapterAdapter.record = mRecord

        mChapterAdapter.addChildClickViewIds(R.id.startLearn, R.id.classTest, R.id.classTestRecord)
        mChapterAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // position indexes the flattened list, so it can point at either a chapter row or
                // a section row.
                val chapterInfo = mChapterAdapter.data[position]
                when (view.id) {
                    R.id.classTest -> dispatchClassTest(chapterInfo.data.id)
                    R.id.classTestRecord -> dispatchClassTestRecord(chapterInfo.data.id)
                    R.id.startLearn -> dispatchStartLearn(chapterInfo.data.learnStatus, position)
                }
            }
        })
        viewBinding.chapterContent.layoutManager = LinearLayoutManager(this)
        viewBinding.chapterContent.adapter = mChapterAdapter
    }

    private fun dispatchClassTestRecord(chapterId:String) {
        Intent(this, ClassTestRecordListActivity::class.java).apply {
            putExtra("chapterId", chapterId)
            startActivity(this)
        }
    }

    private fun dispatchClassTest(chapterId: String) {
        Intent(this, ClassTestActivity::class.java).apply {
            putExtra("chapterId", chapterId)
            // Uses the same request code as learning, so onActivityResult refreshes the course
            // after either screen returns OK.
            startActivityForResult(this, 100)
        }
    }

    private fun dispatchStartLearn(learnStatus: String, position: Int) {
        Intent(this, LearnDetailActivity::class.java).apply {
            // nextChapterList builds the queue of sections to study, starting at the tapped row.
            putExtra("nextChapter", nextChapterList(position))
            // A learnStatus of "1" marks the section as already learned, so the learning screen
            // opens in relearn mode.
            putExtra("relearn", "1" == learnStatus)
            putExtra("videoDraggable", "0" != mVideoDraggable)
            startActivityForResult(this, 100)
        }
    }

    /**
     * Collects the tapped row plus every later section row whose learnStatus is not "1", skipping
     * chapter rows. For rows [chapter0, A(1), B(0), chapter1, C(1), D(0)], tapping A at position 1
     * yields [A, B, D]: A is kept because it is the tapped row, and C is dropped because it is
     * already learned.
     */
    private fun nextChapterList(position: Int): ArrayList<LearnChapterBean> {
        val nextChapter = ArrayList<LearnChapterBean>()
        for (i in position until mChapterAdapter.data.size) {
            val value = mChapterAdapter.data[i]
            if (value.itemType == ChapterAdapter.PLAN_SECTION && (i == position || "1" != value.data.learnStatus)) {
                nextChapter.add(LearnChapterBean().apply {
                    chapterId = value.data.id
                    courseId = value.data.courseId
                    type = value.data.type
                    chapterData = value.data.chapterData
                    duration = value.data.duration
                    title = value.data.title
                    assessStatus = value.data.showClassTest()
                })
            }
        }
        return nextChapter
    }

    override fun initData() {
        super.initData()
        // A missing extra becomes an empty id, and the request is still sent with it.
        mCourseId = intent.getStringExtra("courseId") ?: ""
        queryCourseDetail()
    }

    private fun queryCourseDetail() {
        showLoading("加载中...")
        // The subscription is registered through addDisposable. Both branches dismiss the loading
        // dialog before they update the UI or report the error.
        val subscribe = ApiRepository.examCourseDetail(mCourseId).subscribe({
            dismissLoading()
            updateViews(it)
        }, {
            dismissLoading()
            it.printStackTrace()
            showNetError(it)
        })
        addDisposable(subscribe)
    }

    private fun updateViews(data: ExamCourseVo?) {
        if (null != data) {
            mVideoDraggable = data.videoDraggable
            // When no time has been learned, the label is left as the layout defines it.
            if (0L != data.learnDurations) {
                viewBinding.learnDuration.text = "已学习时长：${data.learnDurationStr ?: ""}"
            }
            viewBinding.chapterName.text = data.allCateTitle
            viewBinding.time.text = "学习时长：${data.durationStr ?: ""}"
            // A ceType of "0" shows the permanent-validity label. Otherwise ceTime is shown, or
            // nothing if it is null.
            viewBinding.termValidity.text = "有效期：${if ("0" == data.ceType) "永久" else data.ceTime ?: ""}"
            viewBinding.learnPersonCount.text = "已有${data.learns ?: "0"}人学习"

            val chapterData = generateChapterData(data.chapterList)
            // A null result from generateChapterData is passed in directly, and the empty-state
            // layout is then attached.
            mChapterAdapter.setNewInstance(chapterData)
            if (chapterData.isNullOrEmpty()) {
                mChapterAdapter.setEmptyView(R.layout.view_list_empty)
            }
        }
    }

    /**
     * Returns null for a null or empty list. For chapters [X with children a and b, Y with no
     * children], the result is [chapter X carrying index 0, a, b, chapter Y carrying index 1].
     * Section rows get no index.
     */
    private fun generateChapterData(data: List<ExamCourseVo.ChapterVo>?): MutableList<ChapterInfo>? {
        if (data.isNullOrEmpty()) return null
        val chapterData = ArrayList<ChapterInfo>()
        data.forEachIndexed { position, vo ->
            chapterData.add(ChapterInfo(ChapterAdapter.PLAN_CHAPTER, vo, position))
            vo.children?.forEach {
                chapterData.add(ChapterInfo(ChapterAdapter.PLAN_SECTION, it))
            }
        }
        return chapterData
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and cancelled results do not trigger a refetch.
        if (100 == requestCode && Activity.RESULT_OK == resultCode) {
            queryCourseDetail()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onHomeViewClicked(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onLogoutViewClicked(view: View) {
        // Login data and the HTTP token are cleared only inside the callback passed to
        // callLogoutApi, and only then is MainActivity opened.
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
