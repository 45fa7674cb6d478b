/*
 * Shows a list of learning chapters from the launching intent, one at a time, and renders each by
 * its type code as a document preview, a video page, an image or unescaped HTML. Outside relearn
 * mode, showing a chapter calls the start-learn API. On success, a main-thread handler ticks once
 * a second, updates the elapsed-time label and enables the completion button once the elapsed
 * seconds reach the chapter duration. Completion stops the timer and calls the finish API, and the
 * resulting dialog either opens the chapter test and closes the screen or moves to the next
 * chapter. showChapterInfo must set mCurrentChapter before either API call or any tick reads it.
 */
package com.ralvefen.exam.ui.learn

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.ralvefen.exam.R
import com.ralvefen.exam.common.CommonUtils
import com.ralvefen.exam.databinding.ActivityLearnDetailBinding
import com.ralvefen.exam.ui.common.BaseCountDownActivity
import com.ralvefen.exam.ui.learn.test.ClassTestActivity
import com.rc.core.log.RcLog
import com.rc.core.util.EscapeUnescape
import com.rc.core.util.VideoFullScreenWebChromeClient
import com.rc.core.util.WebViewHelper
import com.rc.httpcore.HttpConfig
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.ExamLearnReq
import com.rc.httpcore.vo.response.LearnBonusBean
import io.reactivex.functions.Consumer
import java.net.URLEncoder

/**
 * 学习界面
 */
class LearnDetailActivity : BaseCountDownActivity<ActivityLearnDetailBinding>() {

    /**
     * What code of the once-per-second timer message, the only code this handler posts or removes.
     */
    companion object {
        const val WHAT_LEARN_COUNT_DOWN = 1
    }

    /**
     * 下一节列表
     */
    private var mNextChapterList: ArrayList<LearnChapterBean>? = null

    /**
     * 是否重学
     */
    private var mRelearn = false

    /**
     * 考核状态
     */
    private var mAssessStatus = false

    /**
     * 当前学习的章节
     */
    private lateinit var mCurrentChapter: LearnChapterBean

    /**
     * 当前学习的位置
     */
    private var mCurrentPosition = 0

    /**
     * 当前学习时间
     */
    private var mLearnTimeSecond = 0L

    /**
     * 视频是否能拖拽
     */
    private var mVideoDraggable = false

    /**
     * Set when the finish API succeeds for any chapter on this screen and never cleared on
     * advancing, so onBackPressed reports RESULT_OK after at least one completion.
     */
    private var mLearnCompleted = false

    /**
     * Each message adds one second and re-posts itself 1000 ms later, so the chain runs until the
     * completion click or onDestroy removes pending messages.
     */
    private val mLearnCountDownHandler: Handler =
            object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    mLearnTimeSecond++
                    viewBinding.learnDuration.text = "已学习时长：${CommonUtils.formatLearnTime(mLearnTimeSecond)}"
                    // The re-post comes before the duration check, so ticking goes on after the
                    // button is enabled; with duration 90 the button enables on the 90th tick and
                    // later ticks keep counting.
                    sendEmptyMessageDelayed(WHAT_LEARN_COUNT_DOWN, 1000)
                    //这里表示学习时间指达到了视频的时长
                    if (mLearnTimeSecond >= mCurrentChapter.duration) {
                        viewBinding.learnCompleted.isEnabled = true
                    }
                }
            }

    override fun createViewBinding() = ActivityLearnDetailBinding.inflate(LayoutInflater.from(this))

    override fun onResume() {
        super.onResume()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The later !! uses of this list depend on this guard, which finishes the screen when the
        // list is null or empty.
        mNextChapterList = intent?.getParcelableArrayListExtra("nextChapter")
        if (mNextChapterList == null || mNextChapterList!!.isEmpty()) {
            finish()
            return
        }
        mRelearn = intent.getBooleanExtra("relearn", false)
        mVideoDraggable = intent.getBooleanExtra("videoDraggable", false)
        mAssessStatus = intent.getBooleanExtra("assessStatus", false)

        viewBinding.back.setOnClickListener {
            onBackPressed()
        }
        // In relearn mode the button is hidden and showChapterInfo skips the start API, so neither
        // the timer nor the finish API runs.
        viewBinding.learnCompleted.visibility = if (mRelearn) View.GONE else View.VISIBLE
        viewBinding.learnCompleted.setOnClickListener {
            // Zeroing and removing ticks before the save means a failed save leaves the timer
            // stopped until the start API runs again.
            mLearnTimeSecond=0
            mLearnCountDownHandler.removeMessages(WHAT_LEARN_COUNT_DOWN)
            callFinishLearnApi()
        }
        WebViewHelper(viewBinding.webView, viewBinding.progressbar).initWebView(
                webChromeClientProxy = VideoFullScreenWebChromeClient(
                        viewBinding.videoFullScreen
                )
        )
        // Begins at position 0, the first chapter in the list.
        showChapterInfo()
    }

    private fun callFinishLearnApi() {

        showLoading(message = "保存中...")
        val examLearnReq = ExamLearnReq()
        examLearnReq.chapterId = mCurrentChapter.chapterId
        examLearnReq.courseId = mCurrentChapter.courseId

        val disposable =
            ApiRepository.examLearnFinish(examLearnReq)
                .subscribe(
                    Consumer<LearnBonusBean> {
                        dismissLoading()
                        mLearnCompleted = true
                        // The third argument is true only for the last chapter, e.g. position 2 in
                        // a list of 3; the fourth tells the dialog whether a test follows.
                        LearnCompletedDialog(
                            this@LearnDetailActivity,
                            it,
                            mCurrentPosition == mNextChapterList!!.size - 1,
                            mCurrentChapter.assessStatus
                        ) {
                            // Disabled again so the next chapter must reach its own duration
                            // before it can be completed.
                            viewBinding.learnCompleted.isEnabled = false
                            if (mCurrentChapter.assessStatus) {//进入测试
                                val intent = Intent(this@LearnDetailActivity, ClassTestActivity::class.java)
                                intent.putExtra("chapterId", mCurrentChapter.chapterId)
                                startActivity(intent)
                                // The result is set before finishing here because this path skips
                                // onBackPressed, where RESULT_OK is otherwise set.
                                setResult(Activity.RESULT_OK)
                                finish()
                            } else {//下一节
                                // Past the last index, showChapterInfo returns early and the
                                // finished chapter stays on screen.
                                mCurrentPosition += 1
                                showChapterInfo()
                            }
                        }.show()
                    },
                    Consumer<Throwable> {
                        dismissLoading()
                        it.printStackTrace()
                        showNetError(it)
                    }
                )
        addDisposable(disposable = disposable)
    }

    internal fun showChapterInfo() {
        // Guard for advancing beyond the list; nothing changes, including mCurrentChapter.
        if (mCurrentPosition >= mNextChapterList!!.size) {
            return
        }
        mCurrentChapter = mNextChapterList!![mCurrentPosition]
        viewBinding.titleText.text = mCurrentChapter.title
        // Content is shown before the start API answers, so the material is visible behind the
        // loading message.
        showLearnContent()
        //重学时只显示章节时长，否则调用开始学习接口
        if (mRelearn) {
            // Relearn shows the full chapter duration as a fixed label instead of a running count.
            viewBinding.learnDuration.text = "已学习时长：${CommonUtils.formatLearnTime(mCurrentChapter.duration)}"
        } else {
            callStartLearnApi()
        }
    }

    private fun showLearnContent() {
        // The type is a string code; any value other than "1", "2", "3" or "5" falls to the
        // unknown-file view.
        when (mCurrentChapter.type) {
            //			文档	=	1
            "1" -> {
                viewBinding.webView.visibility = View.VISIBLE
                viewBinding.progressbar.visibility = View.VISIBLE
                viewBinding.unknownFile.visibility = View.INVISIBLE
                viewBinding.imageContent.visibility = View.INVISIBLE
                viewBinding.jzVideo.visibility = View.INVISIBLE
                // Values starting with "http", https included, are used as they are; a relative
                // value such as "/files/a.pdf" gets API_BASE_URL prepended.
                val documentUrl = if (mCurrentChapter.chapterData.startsWith("http")) {
                    mCurrentChapter.chapterData
                } else {
                    HttpConfig.API_BASE_URL + mCurrentChapter.chapterData
                }
                // The document is shown by the file-browser's preview page.
                val previewUrl = HttpConfig.FILE_BROWSER_BASE_URL + "#/androidFilePreview?url=" + URLEncoder.encode(documentUrl, "UTF-8")
                // The document address is URL-encoded so its own ? and & cannot split the url
                // parameter of the preview route.
                RcLog.info("previewUrl:"+previewUrl)
                // The preview address sits after "#", a part browsers never send to the server, so
                // only the page's scripts can read the route.
                viewBinding.webView.settings.javaScriptEnabled = true
                viewBinding.webView.loadUrl(previewUrl)
            }
            //			视频	=	2
            "2" -> {
                viewBinding.webView.visibility = View.VISIBLE
                // For video the progress bar is hidden and the other views are GONE rather than
                // INVISIBLE.
                viewBinding.progressbar.visibility = View.GONE
                viewBinding.unknownFile.visibility = View.GONE
                viewBinding.imageContent.visibility = View.GONE
                viewBinding.jzVideo.visibility = View.GONE

                val videoUrl = if (mCurrentChapter.chapterData.startsWith("http")) {
                    mCurrentChapter.chapterData
                } else {
                    HttpConfig.API_BASE_URL + mCurrentChapter.chapterData
                }
                RcLog.info("videoUrl:"+videoUrl)
                // The WebView is set up again with the same full-screen chrome client before
                // loading the video page.
                WebViewHelper(viewBinding.webView, viewBinding.progressbar).initWebView(
                        webChromeClientProxy = VideoFullScreenWebChromeClient(
                                viewBinding.videoFullScreen
                        )
                )
                viewBinding.webView.loadUrl(videoUrl)


            }
            //			图片	=	3
            "3" -> {
                viewBinding.webView.visibility = View.INVISIBLE
                viewBinding.progressbar.visibility = View.INVISIBLE
                viewBinding.unknownFile.visibility = View.INVISIBLE
                viewBinding.imageContent.visibility = View.VISIBLE
                viewBinding.jzVideo.visibility = View.INVISIBLE
                // A null chapterData becomes an empty string; the next check adds the base only
                // when the path is still not absolute.
                val imagePath = mCurrentChapter.chapterData?.let {
                    if (it.startsWith("http")) {
                        mCurrentChapter.chapterData
                    } else {
                        HttpConfig.API_BASE_URL + mCurrentChapter.chapterData
                    }
                } ?: ""
                val url = if (imagePath.startsWith("http")) {
                    imagePath
                } else {
                    HttpConfig.API_BASE_URL + imagePath
                }
                // Glide shows the placeholder while loading and the error image if the load fails.
                Glide.with(this).load(url).placeholder(R.mipmap.img_bg_jzz).error(R.mipmap.img_error).into(viewBinding.imageContent)

            }
            //			网页	=	5
            "5" -> {
            viewBinding.webView.visibility = View.VISIBLE
            viewBinding.progressbar.visibility = View.VISIBLE
            viewBinding.unknownFile.visibility = View.INVISIBLE
            viewBinding.imageContent.visibility = View.INVISIBLE
            viewBinding.jzVideo.visibility = View.INVISIBLE
            // chapterData holds escaped HTML; it is unescaped and loaded with a null base URL, so
            // no server address is set as the page's base.
            viewBinding.webView.loadDataWithBaseURL(null,  EscapeUnescape.unescape(mCurrentChapter.chapterData), "text/html", "utf-8", null)
            }
            else -> {
                // Unknown types show only the unknown-file view.
                viewBinding.webView.visibility = View.INVISIBLE
                viewBinding.progressbar.visibility = View.INVISIBLE
                viewBinding.unknownFile.visibility = View.VISIBLE
                viewBinding.imageContent.visibility = View.INVISIBLE
                viewBinding.jzVideo.visibility = View.INVISIBLE
            }
        }
    }

    private fun callStartLearnApi() {
        showLoading(message = "加载中...")
        val examLearnReq = ExamLearnReq()
        examLearnReq.chapterId = mCurrentChapter.chapterId
        examLearnReq.courseId = mCurrentChapter.courseId

        val disposable =
            ApiRepository.examLearnStart(examLearnReq)
                .subscribe(
                    Consumer<Boolean> {
                        dismissLoading()
                        //开始计时
                        mLearnTimeSecond = 0
                        // Posted without delay, so the label shows one second at once and then
                        // rises each second.
                        mLearnCountDownHandler.sendEmptyMessage(WHAT_LEARN_COUNT_DOWN)
                    },
                    Consumer<Throwable> {
                        dismissLoading()
                        it.printStackTrace()
                        showNetError(it)
                    }
                )
        addDisposable(disposable = disposable)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Applied on every focus gain because the sticky immersive flags let the bars return on a
        // user swipe; this hides both status and navigation bars.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView: View = window.decorView
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    override fun onPause() {
        RcLog.info("onPause=======================================")
        super.onPause()
    }


    override fun onDestroy() {
        // Removing with a null token drops every pending message, ending the tick chain so no
        // later tick touches views of a destroyed activity.
        mLearnCountDownHandler.removeMessages(WHAT_LEARN_COUNT_DOWN)
        mLearnCountDownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onBackPressed() {
        RcLog.info("onBackPressed============================")
        // Any completion in this session is reported to the caller, even if the user then moved to
        // a later chapter and left it unfinished.
        if (mLearnCompleted) {
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
    }
}
