/*
 * Drives the learning screens under Robolectric against the server that TestExamApp holds. Each
 * test logs in with loginAs and reaches the course list from MainActivity or from an intent. It
 * then walks through records, chapters and LearnDetailActivity by clicking views and reading the
 * intents the shadows record. Server-side state a test depends on is created first through
 * ApiRepository calls, which call runs to completion before any screen is built. Asynchronous
 * loads are awaited with idleMainLooperUntil, mostly through waitFor, and learnFor advances the
 * learn timer one idled second at a time.
 */
package com.ralvefen.exam

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvefen.exam.common.ExamType
import com.ralvefen.exam.ui.MainActivity
import com.ralvefen.exam.ui.learn.CourseChapterActivity
import com.ralvefen.exam.ui.learn.LearnChapterBean
import com.ralvefen.exam.ui.learn.LearnCompletedDialog
import com.ralvefen.exam.ui.learn.LearnDetailActivity
import com.ralvefen.exam.ui.learn.LearnRecordActivity
import com.ralvefen.exam.ui.learn.SafetyLearnActivity
import com.ralvefen.exam.ui.learn.test.ClassTestActivity
import com.ralvefen.exam.ui.learn.test.ClassTestRecordListActivity
import com.rc.httpcore.HttpConfig
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.ExamLearnReq
import com.rc.httpcore.vo.response.LearnRecordVo
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URLEncoder
import java.time.Duration

/** Issue 4: the learning area from Main's entry — course list, records, chapters, learning a chapter. */
@RunWith(RobolectricTestRunner::class)
class LearnTest {

    @Test
    fun courseListFromMainShowsTreePagesRefreshesAndOpensACourse() {
        loginAs("20240001")
        val list = courseList()
        // nodes returns only visible labels, so these four are the root and the top-level
        // categories, while deeper categories stay collapsed.
        val tree = nodes(list.viewBinding.courseType)
        assertEquals(listOf("所有分类", "实验室安全通识", "化学品安全", "生物与辐射安全"), tree.map { it.text.toString() })
        // The selected node is drawn in 0xFF349CFB and the root starts selected; unselected nodes
        // use 0xFF333333, as the keyword search checks further down.
        assertEquals(0xFF349CFB.toInt(), tree[0].currentTextColor)
        assertTrue(list.viewBinding.allType.isChecked)
        // Eleven courses: ten on page 1, the eleventh numbered 11 on page 2.
        assertEquals(10, list.mAdapter.data.size)
        // The label reports all eleven records while the adapter holds only the ten of page one.
        assertEquals("共11条数据记录", text(list.viewBinding.pageInfo, R.id.totalCount))
        list.viewBinding.pageInfo.findViewById<View>(R.id.nextPage).performClick()
        // Page two holds course 111 alone; waitFor polls because the page loads asynchronously
        // after the click.
        waitFor(listOf("111")) { list.mAdapter.data.map { it.id } }
        // The number column counts across pages, so the only row of page two shows 11 rather than
        // 1.
        assertEquals("11", text(row(list.viewBinding.content, 0), R.id.number))
        // Pull-to-refresh reloads the page shown.
        val refresh = list.viewBinding.swipeRefreshLayout
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and called as a swipe would. isRefreshing is set first so
        // the wait below can see the activity clear it.
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The data is still only 111 afterwards, which shows that the current page was reloaded,
        // not page one.
        idleMainLooperUntil { !refresh.isRefreshing }
        assertEquals(listOf("111"), list.mAdapter.data.map { it.id })
        list.viewBinding.pageInfo.findViewById<View>(R.id.prevPage).performClick()
        // A first id of 101 marks the return to page one.
        waitFor("101") { list.mAdapter.data.firstOrNull()?.id }
        val first = row(list.viewBinding.content, 0)
        assertEquals("实验室安全基础", text(first, R.id.title))
        assertEquals("安全准入考试", text(first, R.id.scopeType))
        assertEquals("待提升", text(first, R.id.learnStatus))
        first.findViewById<View>(R.id.detail).performClick()
        val toCourse = shadowOf(list).nextStartedActivity
        assertEquals(CourseChapterActivity::class.java.name, toCourse.component!!.className)
        assertEquals("101", toCourse.getStringExtra("courseId"))
        // The default of true makes this fail if the list omits the extra, so record must be sent
        // as false explicitly.
        assertFalse(toCourse.getBooleanExtra("record", true))
    }

    @Test
    fun scopeBoxesActAsOneChoiceAndFilterWithCategoryKeywordAndExamType() {
        loginAs("20240001")
        val list = courseList()
        val b = list.viewBinding
        b.safetyExam.performClick()
        // The safety scope leaves eight of the eleven courses, 103, 104 and 105 being outside it.
        waitFor(listOf("101", "102", "106", "107", "108", "109", "110", "111")) { list.mAdapter.data.map { it.id } }
        b.blackListExam.performClick()
        // Checking one scope box unchecks the other three, so the boxes act as a single choice.
        assertEquals(listOf(false, false, false, true), listOf(b.allType, b.safetyExam, b.negativeExam, b.blackListExam).map { it.isChecked })
        waitFor(listOf("104", "105", "106")) { list.mAdapter.data.map { it.id } }
        b.allType.performClick()
        // Going back to all types restores the full count of eleven.
        waitFor("共11条数据记录") { text(b.pageInfo, R.id.totalCount) }
        // A category takes in its children; its arrow (not the node) expands it.
        clickNode(list, "化学品安全")
        waitFor(listOf("103", "104")) { list.mAdapter.data.map { it.id } }
        // Clicking a node does not expand it, so the tree still shows four labels; index 2 is the
        // clicked category, now highlighted.
        assertEquals(listOf("所有分类", "实验室安全通识", "化学品安全", "生物与辐射安全"), nodes(b.courseType).map { it.text.toString() })
        assertEquals(0xFF349CFB.toInt(), nodes(b.courseType)[2].currentTextColor)
        (nodes(b.courseType)[2].parent as View).findViewById<View>(R.id.arrow_icon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        clickNode(list, "危险化学品管理")
        waitFor(listOf("103")) { list.mAdapter.data.map { it.id } }
        // The keyword replaces the category and deselects the tree.
        b.key.setText(" 消防 ")
        b.search.performClick()
        waitFor(listOf("102")) { list.mAdapter.data.map { it.id } }
        assertTrue(nodes(b.courseType).all { it.currentTextColor == 0xFF333333.toInt() })

        // Opened with exam_type (the personal centre's violation "go learn"), that scope is pre-checked.
        val negative = courseList(Intent(RuntimeEnvironment.getApplication(), SafetyLearnActivity::class.java)
            .putExtra("exam_type", ExamType.NEGATIVE.type))
        // The NEGATIVE type passed as exam_type checks its box in place of allType, and the first
        // load is already filtered to 102, 103 and 104.
        assertTrue(negative.viewBinding.negativeExam.isChecked && !negative.viewBinding.allType.isChecked)
        waitFor(listOf("102", "103", "104")) { negative.mAdapter.data.map { it.id } }

        // Searching, on the course list and on the records, while the category tree is not there (the server
        // is gone) reports the error, no crash.
        TestExamApp.server!!.stop()
        val offline = Robolectric.buildActivity(SafetyLearnActivity::class.java).setup().get()
        offline.viewBinding.search.performClick()
        // A toast is the error report awaited here; the tree and the adapter must stay empty.
        idleMainLooperUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(0, offline.viewBinding.courseType.childCount)
        assertTrue(offline.mAdapter.data.isEmpty())
        val offlineRecords = Robolectric.buildActivity(LearnRecordActivity::class.java).setup().get()
        offlineRecords.viewBinding.search.performClick()
        assertTrue(offlineRecords.mAdapter.data.isEmpty())
    }

    @Test
    fun learnRecordsFilterAndOpenTheCourseInRecordMode() {
        loginAs("20240001")
        // Sections 10111 and 10103's 10311 are learned, and a quiz paper for 10122 is started and
        // handed in, so the records list has entries and record mode can show a quiz record link.
        learnOnServer("101", "10111")
        learnOnServer("103", "10311")
        val paper = call(ApiRepository.classTestStart("10122"))
        call(ApiRepository.handAssess(paper.id))
        val list = courseList()
        list.viewBinding.learnRecord.performClick()
        val toRecords = shadowOf(list).nextStartedActivity
        val records = Robolectric.buildActivity(LearnRecordActivity::class.java, toRecords).setup().get()
        val b = records.viewBinding
        // The latest learned first.
        waitFor(listOf("101", "103")) { records.mAdapter.data.map { it.courseId } }
        assertEquals("所有分类", nodes(b.courseType)[0].text.toString())
        val r = row(b.content, 0)
        assertEquals("实验室安全基础", text(r, R.id.courseTitle))
        assertEquals("2", text(r, R.id.bonusPoints))
        assertEquals("学习中", text(r, R.id.learnStatus))
        // decodeLearnStatus is checked directly on a fresh LearnRecordVo, because the seeded row
        // only shows the 学习中 state.
        assertEquals("待提升", LearnRecordVo().apply { learnStatus = "2" }.decodeLearnStatus())
        b.safetyExam.performClick()
        waitFor(listOf("101")) { records.mAdapter.data.map { it.courseId } }
        b.allType.performClick()
        waitFor(listOf("101", "103")) { records.mAdapter.data.map { it.courseId } }
        b.key.setText("危险")
        b.search.performClick()
        waitFor(listOf("103")) { records.mAdapter.data.map { it.courseId } }
        // With the keyword 危险 still in the box, the category click yields 101 and not an empty
        // list, so choosing a category replaces the keyword filter.
        clickNode(records, "实验室安全通识")
        waitFor(listOf("101")) { records.mAdapter.data.map { it.courseId } }

        row(b.content, 0).findViewById<View>(R.id.detail).performClick()
        val toCourse = shadowOf(records).nextStartedActivity
        // Opening a course from the records sets record to true, the reverse of the course list.
        assertTrue(toCourse.getBooleanExtra("record", false))
        val course = Robolectric.buildActivity(CourseChapterActivity::class.java, toCourse).setup().get()
        val rv = course.viewBinding.chapterContent
        // Course 101 lists six rows. Rows 1, 2, 4 and 5 are sections used in these tests, row 5
        // being 10122.
        idleMainLooperUntil { rv.adapter!!.itemCount == 6 }
        // In record mode the learned section 10111 hides its start button and shows its learned
        // time, and the unlearned 10112 shows no time.
        val learned = row(rv, 1)
        assertEquals(View.GONE, learned.findViewById<View>(R.id.startLearn).visibility)
        assertEquals(View.VISIBLE, learned.findViewById<View>(R.id.learnDuration).visibility)
        assertEquals(View.GONE, row(rv, 2).findViewById<View>(R.id.learnDuration).visibility)
        val quiz = row(rv, 5).findViewById<View>(R.id.classTestRecord)
        assertEquals(View.VISIBLE, quiz.visibility)
        quiz.performClick()
        val toQuizRecords = shadowOf(course).nextStartedActivity
        assertEquals(ClassTestRecordListActivity::class.java.name, toQuizRecords.component!!.className)
        assertEquals("10122", toQuizRecords.getStringExtra("chapterId"))
    }

    @Test
    fun courseChaptersShowTheCourseAndStartASectionWithTheLaterUnlearnedOnesQueued() {
        loginAs("20240001")
        // Learning 10112 beforehand makes the buttons differ: 开始学习 on row 1 and 重新学习 on row 2.
        learnOnServer("101", "10112")
        val course = openCourse101()
        val b = course.viewBinding
        assertEquals("实验室安全通识|安全守则与标识", b.chapterName.text.toString())
        // The course length is the sum of its sections: 8 + 10 + 5 + 6 = 29 seconds, the same
        // durations learnFor runs in the next test.
        assertEquals("学习时长：00:00:29", b.time.text.toString())
        assertEquals("有效期：永久", b.termValidity.text.toString())
        // The single learner is the one created by learnOnServer.
        assertEquals("已有1人学习", b.learnPersonCount.text.toString())
        // Only the prefix is checked, because the seconds learned depend on timing.
        assertTrue(b.learnDuration.text.startsWith("已学习时长：00:00:"))
        val rv = b.chapterContent
        assertEquals("安全守则", text(row(rv, 0), R.id.chapterName))
        assertEquals("时长：00:00:08", text(row(rv, 1), R.id.videoDuration))
        assertEquals("开始学习", text(row(rv, 1), R.id.startLearn))
        assertEquals("重新学习", text(row(rv, 2), R.id.startLearn))
        // The quiz button appears only on row 5, whose section 10122 carries the quiz.
        assertEquals(View.VISIBLE, row(rv, 5).findViewById<View>(R.id.classTest).visibility)
        assertEquals(View.GONE, row(rv, 4).findViewById<View>(R.id.classTest).visibility)

        // The tapped section, then the later unlearned ones (10112 is learned and left out).
        row(rv, 1).findViewById<View>(R.id.startLearn).performClick()
        var started = shadowOf(course).nextStartedActivityForResult
        assertEquals(LearnDetailActivity::class.java.name, started.intent.component!!.className)
        assertEquals(listOf("10111", "10121", "10122"), queue(started.intent).map { it.chapterId })
        // A first-time start sends relearn and videoDraggable as false; the defaults of true make
        // a missing extra fail.
        assertFalse(started.intent.getBooleanExtra("relearn", true))
        assertFalse(started.intent.getBooleanExtra("videoDraggable", true))
        row(rv, 2).findViewById<View>(R.id.startLearn).performClick()
        started = shadowOf(course).nextStartedActivityForResult
        // Relearning 10112 queues only the sections after it, so the earlier 10111 is left out
        // even though it is unlearned.
        assertEquals(listOf("10112", "10121", "10122"), queue(started.intent).map { it.chapterId })
        assertTrue(started.intent.getBooleanExtra("relearn", false))
        row(rv, 5).findViewById<View>(R.id.classTest).performClick()
        started = shadowOf(course).nextStartedActivityForResult
        assertEquals(ClassTestActivity::class.java.name, started.intent.component!!.className)
        assertEquals("10122", started.intent.getStringExtra("chapterId"))
    }

    @Test
    fun learningEachTypeOfChapterInTurnThenItsQuiz() {
        loginAs("20240001")
        val course = openCourse101()
        row(course.viewBinding.chapterContent, 1).findViewById<View>(R.id.startLearn).performClick()
        val forResult = shadowOf(course).nextStartedActivityForResult
        // The detail is built from the for-result intent so that its result can be fed back to the
        // course screen at the end.
        val detail = Robolectric.buildActivity(LearnDetailActivity::class.java, forResult.intent).setup().get()
        val b = detail.viewBinding
        val base = TestExamApp.server!!.baseUrl()

        // Document: the file-browser's preview page with the document's URL.
        assertEquals("实验室安全守则（文档）", b.titleText.text.toString())
        // The document URL is percent-encoded into the url query of the preview page's hash route.
        assertEquals(HttpConfig.FILE_BROWSER_BASE_URL + "#/androidFilePreview?url=" +
                URLEncoder.encode(base + "static/docs/lab-safety-rules.txt", "UTF-8"), loadedUrl(detail))
        learnFor(detail, 8)
        // The server measures the time since start; the client sends none.
        Thread.sleep(1100)
        var dialog = finish(detail)
        // Two bonus points for the first section; the seconds are parsed so the check holds
        // however long the run takes.
        val done = Regex("已学习时长00:00:(\\d\\d)，共获得2奖励分").matchEntire(text(dialog, R.id.learnBonusScore))!!
        assertTrue(done.groupValues[1].toInt() >= 1)
        assertEquals("您已学习完该章节", text(dialog, R.id.title))
        assertEquals("学习下一章节", text(dialog, R.id.nextChapter))

        // Video: the WebView plays it, full screen through the video container.
        next(detail, dialog)
        assertEquals("安全须知（视频）", b.titleText.text.toString())
        // Completed starts disabled for each new section and stays so until learnFor reaches its
        // duration.
        assertFalse(b.learnCompleted.isEnabled)
        assertEquals(base + "static/media/intro-video.mp4", loadedUrl(detail))
        // A bare View with a null callback is enough to check that the chrome client puts the view
        // into videoFullScreen.
        b.webView.webChromeClient.onShowCustomView(View(detail), null)
        assertEquals(1, b.videoFullScreen.childCount)
        b.webView.webChromeClient.onHideCustomView()
        learnFor(detail, 10)
        dialog = finish(detail)
        // Points and time add up over the course.
        assertTrue(Regex("已学习时长00:00:\\d\\d，共获得4奖励分").matches(text(dialog, R.id.learnBonusScore)))

        // Image through Glide from the server.
        next(detail, dialog)
        assertEquals(View.VISIBLE, b.imageContent.visibility)
        // The 240x160 picture, not the square placeholder.
        idleMainLooperUntil { (b.imageContent.drawable as? BitmapDrawable)?.bitmap?.let { it.width > it.height } == true }
        learnFor(detail, 5)
        dialog = finish(detail)

        // Web page from the unescaped HTML; the last one, with a quiz.
        next(detail, dialog)
        // The web page is loaded with loadDataWithBaseURL rather than a URL, so its data is
        // searched for the page's title.
        assertTrue(shadowOf(b.webView.view as android.webkit.WebView).lastLoadDataWithBaseURL.data.contains("实验室常见安全标识"))
        learnFor(detail, 6)
        dialog = finish(detail)
        assertEquals("您已学习完最后一章节", text(dialog, R.id.title))
        assertEquals("课后考核", text(dialog, R.id.nextChapter))
        // On the last section the dialog's button opens the quiz for 10122 and finishes the detail
        // screen.
        dialog.findViewById<View>(R.id.nextChapter).performClick()
        val toQuiz = shadowOf(detail).nextStartedActivity
        assertEquals(ClassTestActivity::class.java.name, toQuiz.component!!.className)
        assertEquals("10122", toQuiz.getStringExtra("chapterId"))
        assertTrue(detail.isFinishing)

        // The chapter list reloads: every section learned, the course waits for its quiz.
        shadowOf(course).receiveResult(forResult.intent, shadowOf(detail).resultCode, null)
        val rv = course.viewBinding.chapterContent
        idleMainLooperUntil { text(row(rv, 1), R.id.startLearn) == "重新学习" }
        // Rows 2, 4 and 5 now all show relearn, confirming each section was recorded.
        assertEquals(listOf("重新学习", "重新学习", "重新学习"), listOf(2, 4, 5).map { text(row(rv, it), R.id.startLearn) })
    }

    @Test
    fun backAfterAFinishReportsItAndRelearningNeitherStartsNorFinishes() {
        loginAs("20240001")
        val course = openCourse101()
        // Row 4 is the five-second section.
        row(course.viewBinding.chapterContent, 4).findViewById<View>(R.id.startLearn).performClick()
        var forResult = shadowOf(course).nextStartedActivityForResult
        var detail = Robolectric.buildActivity(LearnDetailActivity::class.java, forResult.intent).setup().get()
        // Completed stays disabled until the section's duration (5 s) has passed.
        learnFor(detail, 5)
        // The dialog is closed first; back after a finished section reports RESULT_OK.
        finish(detail).findViewById<View>(R.id.close).performClick()
        detail.viewBinding.back.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        shadowOf(course).receiveResult(forResult.intent, shadowOf(detail).resultCode, null)
        val rv = course.viewBinding.chapterContent
        idleMainLooperUntil { text(row(rv, 4), R.id.startLearn) == "重新学习" }

        // Relearning: no timer, no completed button, the section's length shown; back reports nothing.
        row(rv, 4).findViewById<View>(R.id.startLearn).performClick()
        forResult = shadowOf(course).nextStartedActivityForResult
        detail = Robolectric.buildActivity(LearnDetailActivity::class.java, forResult.intent).setup().get()
        assertEquals(View.GONE, detail.viewBinding.learnCompleted.visibility)
        assertEquals("已学习时长：00:00:05", detail.viewBinding.learnDuration.text.toString())
        // Three idled seconds leave the time unchanged, because relearn mode runs no timer.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertEquals("已学习时长：00:00:05", detail.viewBinding.learnDuration.text.toString())
        detail.viewBinding.back.performClick()
        // RESULT_CANCELED tells the course screen that nothing new was learned.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).resultCode)
    }

    // ---- helpers

    private fun courseList(intent: Intent? = null): SafetyLearnActivity {
        // Without an intent the list is reached as a user would reach it: through MainActivity's
        // safetyLearn entry, whose started intent is reused.
        val toList = intent ?: Robolectric.buildActivity(MainActivity::class.java).setup().get().let {
            it.viewBinding.safetyLearn.performClick()
            shadowOf(it).nextStartedActivity
        }
        assertEquals(SafetyLearnActivity::class.java.name, toList.component!!.className)
        val list = Robolectric.buildActivity(SafetyLearnActivity::class.java, toList).setup().get()
        // The tree and the first page load separately, so the wait covers both.
        idleMainLooperUntil { list.viewBinding.courseType.childCount > 0 && list.mAdapter.data.isNotEmpty() }
        return list
    }

    /** Main → course list → the first course's chapters (course 101). */
    private fun openCourse101(): CourseChapterActivity {
        val list = courseList()
        row(list.viewBinding.content, 0).findViewById<View>(R.id.detail).performClick()
        val course = Robolectric.buildActivity(CourseChapterActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // All six chapter rows must be present before rows are looked up by position.
        idleMainLooperUntil { course.viewBinding.chapterContent.adapter!!.itemCount == 6 }
        return course
    }

    /** Runs the learn timer: completed stays disabled until the last second. */
    private fun learnFor(detail: LearnDetailActivity, seconds: Long) {
        // Waits for the first tick to show one second, then idles seconds - 2 more and leaves the
        // last second to enable the button. For the 8-second document: 1 shown, 6 idled to reach 7
        // with the button still disabled, and one more reaches 8 and enables it.
        idleMainLooperUntil { detail.viewBinding.learnDuration.text.toString() == "已学习时长：00:00:01" }
        // One second at a time: each tick posts the next one.
        repeat(seconds.toInt() - 2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertFalse(detail.viewBinding.learnCompleted.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(detail.viewBinding.learnCompleted.isEnabled)
    }

    private fun finish(detail: LearnDetailActivity): LearnCompletedDialog {
        detail.viewBinding.learnCompleted.performClick()
        // The dialog is awaited rather than read at once, since it may appear only after
        // asynchronous work.
        idleMainLooperUntil { ShadowDialog.getLatestDialog() is LearnCompletedDialog }
        return ShadowDialog.getLatestDialog() as LearnCompletedDialog
    }

    private fun next(detail: LearnDetailActivity, dialog: LearnCompletedDialog) {
        // The old title is captured so that a title change can mark the next section as loaded.
        val title = detail.viewBinding.titleText.text
        dialog.findViewById<View>(R.id.nextChapter).performClick()
        assertFalse(dialog.isShowing)
        idleMainLooperUntil { detail.viewBinding.titleText.text != title }
    }

    /** The URL the X5 WebView handed to the system WebView it wraps here. */
    private fun loadedUrl(detail: LearnDetailActivity): String? =
        shadowOf(detail.viewBinding.webView.view as android.webkit.WebView).lastLoadedUrl

    private fun learnOnServer(courseId: String, chapterId: String) {
        // Starting and then finishing a section makes the server record it as learned.
        val req = ExamLearnReq().apply { this.courseId = courseId; this.chapterId = chapterId }
        call(ApiRepository.examLearnStart(req))
        call(ApiRepository.examLearnFinish(req))
    }

    /**
     * Subscribes, then idles the main looper until either callback has fired; an error is rethrown
     * as an AssertionError carrying the cause.
     */
    private fun <T : Any> call(o: Observable<T>): T {
        var value: T? = null
        var error: Throwable? = null
        o.subscribe({ value = it }, { error = it })
        // T : Any rules out null as a result, so a non-null value marks success.
        idleMainLooperUntil { value != null || error != null }
        error?.let { throw AssertionError(it) }
        return value!!
    }

    private fun queue(intent: Intent): List<LearnChapterBean> =
        intent.getParcelableArrayListExtra<LearnChapterBean>("nextChapter")!!

    /**
     * If idleMainLooperUntil gives up with an AssertionError, assertEquals reads the value again
     * so the failure shows the expected and actual values.
     */
    private fun <T> waitFor(expected: T, actual: () -> T) {
        try {
            idleMainLooperUntil { actual() == expected }
        } catch (e: AssertionError) {
            assertEquals(expected, actual())
        }
    }

    private fun row(rv: RecyclerView, position: Int): View {
        // Rows that are not laid out have no view holder, so the list is scrolled and the looper
        // idled before the lookup; the !! fails on a position that still has none.
        rv.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun text(d: LearnCompletedDialog, id: Int) = d.findViewById<TextView>(id).text.toString()

    /** The tree's node labels, depth first, as shown. */
    private fun nodes(v: View): List<TextView> = when {
        v is TextView && v.id == R.id.node_value -> listOf(v)
        // Hidden groups are skipped, which keeps collapsed children out of the list; the order
        // follows child order, depth first.
        v is ViewGroup && v.visibility == View.VISIBLE -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun clickNode(activity: Activity, title: String) {
        var v: View = nodes(activity.findViewById(R.id.courseType)).first { it.text.toString() == title }
        // The label may have no listener of its own, so the walk climbs to the nearest ancestor
        // that handles the click.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }
}
