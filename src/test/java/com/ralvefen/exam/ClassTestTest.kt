/*
 * Drives the chapter quiz screens end to end under Robolectric. Each test either opens the quiz
 * through the course chapter list or starts papers directly through ApiRepository, then asserts
 * what the activities, fragments and view holders show. Every asynchronous step is awaited by
 * polling with waitFor, which advances the main looper's clock and also gives other threads real
 * time to deliver. API-only steps go through call, which blocks the same way until the Observable
 * emits or fails. The fixed RIGHT answer key lets a test build a paper that is all right, partly
 * right or empty, and then check the counts that follow from it.
 */
package com.ralvefen.exam

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvefen.exam.ui.learn.ChapterInfo
import com.ralvefen.exam.ui.learn.CourseChapterActivity
import com.ralvefen.exam.ui.learn.test.ClassTestActivity
import com.ralvefen.exam.ui.learn.test.ClassTestCompletedFragment
import com.ralvefen.exam.ui.learn.test.ClassTestFragment
import com.ralvefen.exam.ui.learn.test.ClassTestRecordActivity
import com.ralvefen.exam.ui.learn.test.ClassTestRecordListActivity
import com.ralvefen.exam.ui.learn.test.ReviewClassTestActivity
import com.ralvefen.exam.ui.learn.test.ReviewClassTestFragment
import com.ralvefen.exam.ui.learn.test.TopicInfo
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.ExamAnswerReq
import com.rc.httpcore.vo.response.ExamTopic
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Chapter quizzes (issue 5): take, hand in, retest, review, records. Quiz 10122 of course 101 (bank.json). */
@RunWith(RobolectricTestRunner::class)
class ClassTestTest {

    @Before
    fun login() {
        // Runs before every test, so all four tests act as user 20240001.
        loginAs("20240001")
    }

    /**
     * Traces a failed attempt. Q1 gets option B (wrong), Q5 gets option A (right, as Q412A in
     * RIGHT), and Q3 gets only A of its A+B key (wrong). Two questions stay unanswered, so 3 are
     * answered with 2 errors and 1 right out of 5, which gives accuracy 20.
     */
    @Test
    fun takeQuizFromChapterListHandInFailedThenRetest() {
        val quiz = openQuiz()
        // The counter counts answered questions out of the paper's five, so a fresh paper reads
        // 0/5.
        assertEquals("0/5", quiz.viewBinding.currentTopic.text.toString())
        // Sheet grids in single, multiple, true/false order: 2 + 1 + 2 = 5. So grid 2 position 1
        // is question 5, and grid 1 position 0 is question 3.
        assertEquals(listOf(2, 1, 2), sheets(quiz).map { it.adapter!!.itemCount })
        assertEquals("单选题", page(quiz).topicType.text.toString())
        // Going back from question 1 only raises a toast and stays on the first question.
        page(quiz).prevTopic.performClick()
        assertEquals("已经是第一题", ShadowToast.getTextOfLatestToast())

        // Single choice: saved and graded at once (B is wrong), then on to question 2.
        option(quiz, 1)
        // A single-choice tap saves and advances by itself, so the test waits for question 2's
        // stem instead of pressing next.
        waitFor { topic(quiz).startsWith("2、") }
        // The counter tracks answers, not position: one question is answered so far.
        assertEquals("1/5", quiz.viewBinding.currentTopic.text.toString())
        // A sheet tap jumps to question 5; the last question has no next.
        cell(sheets(quiz)[2], 1).performClick()
        waitFor { topic(quiz).startsWith("5、带斜杠") }
        // Next on question 5 (the last) only toasts; the tap after it still saves and counts that
        // answer.
        page(quiz).nextTopic.performClick()
        assertEquals("已经是最后题", ShadowToast.getTextOfLatestToast())
        option(quiz, 0)
        waitFor { quiz.viewBinding.currentTopic.text.toString() == "2/5" }
        // Multiple choice: taps only toggle; leaving saves it (A alone is half the answer: wrong).
        cell(sheets(quiz)[1], 0).performClick()
        waitFor { topic(quiz).startsWith("3、") }
        // A multiple-choice tap only toggles the option, so the counter stays at 2/5 until the
        // question is left.
        option(quiz, 0)
        assertEquals("2/5", quiz.viewBinding.currentTopic.text.toString())
        // Leaving with next saves the partial A choice, counts it (3/5) and moves on to question
        // 4.
        page(quiz).nextTopic.performClick()
        waitFor { topic(quiz).startsWith("4、") }
        assertEquals("3/5", quiz.viewBinding.currentTopic.text.toString())

        // Kept so the retest below can be shown to load a paper with a different id.
        val firstPaper = quiz.viewModel.getPaperQuData().value!!.paperId
        // Hands in 3 of 5: the completed fragment reports 2 unanswered and 2 errors (Q1 and Q3).
        // Accuracy is 1 right ÷ 5 × 100 = 20, and the failed attempt offers a retest.
        quiz.viewBinding.submitPaper.performClick()
        val done = waitForFragment<ClassTestCompletedFragment>(quiz, "ClassTestCompletedFragment").viewBinding
        assertEquals("未答题数：2", done.unAnswered.text.toString())
        assertEquals("已答题数：3", done.answered.text.toString())
        assertEquals("错题数：2", done.errors.text.toString())
        assertEquals("20", done.accuracy.text.toString())
        assertEquals("重新考核", done.reMockTest.text.toString())
        // The error info block is visible on a failed attempt.
        assertEquals(View.VISIBLE, done.errorInfo.visibility)
        // The device's own grading on the sheet: one right, two wrong.
        assertEquals("1", quiz.viewBinding.rightCount.text.toString())
        assertEquals("2", quiz.viewBinding.errorCount.text.toString())
        // The submit button disappears once the paper is graded; the retest below brings it back.
        assertEquals(View.GONE, quiz.viewBinding.submitPaper.visibility)

        done.reMockTest.performClick()
        // Both conditions must hold. The id check proves the server issued a new paper, and the
        // stem check shows that its first question is on screen.
        waitFor { quiz.viewModel.getPaperQuData().value?.paperId.let { it != null && it != firstPaper } && topic(quiz).startsWith("1、") }
        assertEquals("0/5", quiz.viewBinding.currentTopic.text.toString())
        assertEquals(View.VISIBLE, quiz.viewBinding.submitPaper.visibility)
        // The reset page binds all four options of question 1 again.
        assertEquals(4, page(quiz).topicOptions.adapter!!.itemCount)
    }

    @Test
    fun passedQuizOpensReviewWithTheGradedPaper() {
        // answerAllRight enters every key in RIGHT. That gives accuracy 100 and 10 points (5 right
        // questions, which fits 2 points each), and the button turns to review.
        val quiz = openQuiz()
        answerAllRight(quiz)
        quiz.viewBinding.submitPaper.performClick()
        val done = waitForFragment<ClassTestCompletedFragment>(quiz, "ClassTestCompletedFragment").viewBinding
        assertEquals("100", done.accuracy.text.toString())
        assertEquals("10", done.points.text.toString())
        assertEquals("回顾考核", done.reMockTest.text.toString())
        // On a pass the button finishes the quiz with RESULT_OK for the chapter list that started
        // it for a result, and starts ReviewClassTestActivity.
        done.reMockTest.performClick()
        assertTrue(quiz.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).resultCode)

        val toReview = shadowOf(quiz).nextStartedActivity
        assertEquals(ReviewClassTestActivity::class.java.name, toReview.component!!.className)
        // Robolectric does not launch the started intent by itself, so it is replayed into a newly
        // built review activity.
        val review = Robolectric.buildActivity(ReviewClassTestActivity::class.java, toReview).setup().get()
        val sheet = sheets(review)
        // The review is ready only when question 1's stem and the last sheet cell (question 5) are
        // both bound.
        waitFor { reviewPage(review).topic.text.startsWith("1、红色安全标识表示") && cellOrNull(sheet[2], 1) != null }
        with(review.viewBinding) {
            // The review shows the whole graded paper: 5/5 answered, 5 right, none wrong.
            assertEquals(View.VISIBLE, rightCount.visibility)
            assertEquals("5", rightCount.text.toString())
            assertEquals("0", errorCount.text.toString())
            assertEquals("5/5", currentTopic.text.toString())
        }
        // The review sheet has the same 2 + 1 + 2 layout as the quiz.
        assertEquals(listOf(2, 1, 2), sheet.map { it.adapter!!.itemCount })
        // The cells for question 1 and question 5 are pinned to two distinct drawable resources.
        assertEquals(R.drawable.circle_radius_10_blue, shadowOf(cell(sheet[0], 0).background).createdFromResId)
        assertEquals(R.drawable.circle_radius_10_blue_20p, shadowOf(cell(sheet[2], 1).background).createdFromResId)
        with(reviewPage(review)) {
            assertEquals("正确", myAnswer.text.toString())
            // Position 0 is the option the user chose for question 1; its text colour is compared
            // as a full ARGB int.
            val chosen = topicOptions.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.optionText)!!
            assertEquals(0xFF349CFB.toInt(), chosen.currentTextColor)
            nextTopic.performClick()
            waitFor { topic.text.startsWith("2、") }
            assertEquals("单选题", topicType.text.toString())
            // A sheet tap in the review jumps straight to question 5, just as in the quiz.
            cell(sheet[2], 1).performClick()
            waitFor { topic.text.startsWith("5、") }
            assertEquals("判断题", topicType.text.toString())
            // Next on the last question only toasts, with the same text as in the quiz.
            nextTopic.performClick()
            assertEquals("已经是最后题", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun recordsListAttemptsAndOpenOneByGroup() {
        // Two attempts through the app's calls: one with nothing answered, then one all right.
        handIn(call(ApiRepository.classTestStart("10122")))
        val passed = call(ApiRepository.classTestStart("10122"))
        // Each key's option-id array is spread into fill's vararg.
        RIGHT.forEach { (quId, options) -> fill(passed.id, quId, *options) }
        handIn(passed)

        // The record-mode chapter list (as the learning records open it) → the section's "考核记录".
        val app = RuntimeEnvironment.getApplication()
        // The record extra opens the chapter list in the mode where the section's record button is
        // shown; sectionButton asserts that it is visible.
        val chapter = Robolectric.buildActivity(CourseChapterActivity::class.java,
            Intent(app, CourseChapterActivity::class.java).putExtra("courseId", "101").putExtra("record", true)).setup().get()
        sectionButton(chapter, R.id.classTestRecord).performClick()
        val toList = shadowOf(chapter).nextStartedActivity
        val list = Robolectric.buildActivity(ClassTestRecordListActivity::class.java, toList).setup().get()
        // Exactly the two attempts made above are expected, and both rows must be bound before
        // their text is read.
        waitFor { list.mAdapter.data.size == 2 && cellOrNull(list.viewBinding.content, 1) != null }
        // Row order is not assumed. The passed paper is found by id, and with exactly two rows the
        // failed one is 1 - row.
        val row = list.mAdapter.data.indexOfFirst { it.paperId == passed.id }
        val result = { i: Int -> cell(list.viewBinding.content, i).findViewById<TextView>(R.id.testResult)!!.text.toString() }
        assertEquals(listOf("通过", "未通过"), listOf(result(row), result(1 - row)))

        // The detail button starts ClassTestRecordActivity; openRecord checks the target class and
        // waits for its rows.
        cell(list.viewBinding.content, row).findViewById<View>(R.id.detail)!!.performClick()
        val record = openRecord(shadowOf(list).nextStartedActivity)
        with(record.viewBinding) {
            assertEquals("常见安全标识课堂测试", modelName.text.toString())
            assertEquals("考核结果：全部正确，考核通过。", classTestResult.text.toString())
            assertEquals(View.VISIBLE, completed.visibility)
        }
        // The adapter data mixes group header rows, which carry a groupName, with question rows.
        // mapNotNull keeps only the headers, in paper order.
        val rows = rows(record)
        assertEquals(listOf("一、单选题", "二、多选题", "三、判断题"), rows.mapNotNull { it.data.groupName })
        // pIndex 3 picks question 3, the multiple-choice one. Its options A and B are checked, as
        // in Q407's key, so it is graded right.
        val multi = rows.first { it.pIndex == 3 }.data.topicData!!
        assertEquals(listOf(true, true, false, false), multi.elPaperQuAnswerList.map { it.checked })
        assertTrue(multi.isRight)

        // A quiz without single-choice questions numbers its groups 一、二 (the slip gave 三).
        val noSingle = call(ApiRepository.classTestStart("10312"))
        fill(noSingle.id, "Q111", "Q111A")
        handIn(noSingle)
        // This list is opened directly by chapterId rather than through the chapter list.
        val list2 = Robolectric.buildActivity(ClassTestRecordListActivity::class.java,
            Intent(app, ClassTestRecordListActivity::class.java).putExtra("chapterId", "10312")).setup().get()
        waitFor { cellOrNull(list2.viewBinding.content, 0) != null }
        assertEquals("未通过", cell(list2.viewBinding.content, 0).findViewById<TextView>(R.id.testResult)!!.text.toString())
        cell(list2.viewBinding.content, 0).findViewById<View>(R.id.detail)!!.performClick()
        val record2 = openRecord(shadowOf(list2).nextStartedActivity)
        assertEquals("考核结果：考核未通过。", record2.viewBinding.classTestResult.text.toString())
        // Without a single-choice group, the numbering starts at 一 for the first group present.
        assertEquals(listOf("一、多选题", "二、判断题"), rows(record2).mapNotNull { it.data.groupName })
        assertEquals(false, rows(record2).first { it.pIndex == 3 }.data.topicData!!.isRight)
        // On the device that quiz's paper comes without a single-choice group: the sheet starts at the next one.
        val quiz2 = Robolectric.buildActivity(ClassTestActivity::class.java,
            Intent(app, ClassTestActivity::class.java).putExtra("chapterId", "10312")).setup().get()
        waitFor { topic(quiz2).startsWith("1、") }
        // 0/4: this paper holds 2 multiple-choice and 2 true/false questions, as the server test
        // below shows.
        assertEquals("0/4", quiz2.viewBinding.currentTopic.text.toString())
        // The single-choice grid is GONE while the other two stay visible.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), sheets(quiz2).map { it.visibility })
    }

    @Test
    fun serverNewPaperPerStartCountsOnHandInAndSectionState() {
        val first = call(ApiRepository.classTestStart("10122"))
        val second = call(ApiRepository.classTestStart("10122"))
        assertNotEquals(first.id, second.id)
        val noSingle = call(ApiRepository.classTestStart("10312"))
        // A kind the paper has none of is left out.
        assertNull(noSingle.radioList)
        assertEquals(listOf(2, 2), listOf(noSingle.multiList.size, noSingle.judgeList.size))

        // Revisiting a question shows the saved choice and which options are right.
        fill(first.id, "Q401", "Q401B")
        // The detail returns each option's checked flag from the saved answer and its isRight
        // flag: Q401 was filled with B while only A is right.
        val q1 = call(ApiRepository.paperExamQuDetail(com.rc.httpcore.vo.request.PaperQuReq().apply {
            paperId = first.id; quId = "Q401"
        }))
        assertEquals(listOf(false, true, false, false), q1.elPaperQuAnswerList.map { it.checked })
        assertEquals(listOf(true, false, false, false), q1.elPaperQuAnswerList.map { it.isRight })
        fill(first.id, "Q407", "Q407A", "Q407B")
        fill(first.id, "Q411", "Q411B")
        // Q401 is wrong, and Q407 and Q411 are right as in RIGHT. That gives answered 3,
        // unanswered 2, correctly 2, errors 1, points 4 (two right, at 2 points each as the 10
        // below shows) and accuracy 2 ÷ 5 × 100 = 40.
        val failed = handIn(first)
        assertEquals(listOf("3", "2", "2", "1", "4", "40"),
            listOf(failed.answered, failed.unAnswered, failed.correctly, failed.errors, failed.points, failed.accuracy))
        assertEquals(false, failed.passed)
        // After the failed hand-in the section reads status "2" with hasAssess 1; after the
        // passing one it reads "1" with 2.
        assertEquals("2" to 1, section10122())

        RIGHT.forEach { (quId, options) -> fill(second.id, quId, *options) }
        val ok = handIn(second)
        assertEquals(listOf("5", "0", "0", "10", "100"), listOf(ok.answered, ok.unAnswered, ok.errors, ok.points, ok.accuracy))
        assertEquals("1" to 2, section10122())
        // A handed-in paper takes no more answers.
        var error: Throwable? = null
        ApiRepository.examFillAnswer(ExamAnswerReq().apply {
            paperId = second.id; quId = "Q401"; elPaperQuAnswerList = listOf(ExamAnswerReq.Answer().apply { id = "Q401B" })
        }).subscribe({}, { error = it })
        waitFor { error != null }
    }

    // ---- helpers

    private val RIGHT = listOf("Q401" to arrayOf("Q401A"), "Q404" to arrayOf("Q404D"), "Q407" to arrayOf("Q407A", "Q407B"),
        "Q411" to arrayOf("Q411B"), "Q412" to arrayOf("Q412A"))

    /** Runs the main looper (and its clock, for layout frames) until the condition holds. */
    private fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        // The deadline is wall-clock, so the timeout counts real time spent, not the looper's fake
        // clock.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each round moves the looper clock 20 ms, which runs posted tasks that are due and
            // pending layout frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("condition not met in ${timeoutMs}ms")
            // A real sleep lets work on other threads post back to the main thread between rounds.
            Thread.sleep(10)
        }
    }

    /**
     * Returns the first emitted value or rethrows the error as an AssertionError with its cause. A
     * stream that completes without a value runs into waitFor's timeout instead.
     */
    private fun <T> call(observable: Observable<T>): T {
        var value: T? = null
        var error: Throwable? = null
        observable.subscribe({ value = it }, { error = it })
        waitFor { value != null || error != null }
        error?.let { throw AssertionError("call failed", it) }
        return value!!
    }

    private fun fill(paperId: String, quId: String, vararg optionIds: String) {
        // Each option id becomes one Answer in the saved answer for that question of that paper.
        call(ApiRepository.examFillAnswer(ExamAnswerReq().apply {
            this.paperId = paperId
            this.quId = quId
            elPaperQuAnswerList = optionIds.map { o -> ExamAnswerReq.Answer().apply { id = o } }
        }))
    }

    /**
     * Hands in by paper id and returns the graded summary the tests read counts from.
     */
    private fun handIn(paper: ExamTopic) = call(ApiRepository.handAssess(paper.id))

    /**
     * Searches the children of all of course 101's chapters for section 10122 and pairs its
     * assessStatus with hasAssess; first throws if the section is absent.
     */
    private fun section10122() = call(ApiRepository.examCourseDetail("101")).chapterList
        .flatMap { it.children }.first { it.id == "10122" }.let { it.assessStatus to it.hasAssess }

    /** The chapter list (as the course list opens it) → the quiz section's "课后考核" → ClassTestActivity. */
    private fun openQuiz(): ClassTestActivity {
        val app = RuntimeEnvironment.getApplication()
        val chapter = Robolectric.buildActivity(CourseChapterActivity::class.java,
            Intent(app, CourseChapterActivity::class.java).putExtra("courseId", "101")).setup().get()
        sectionButton(chapter, R.id.classTest).performClick()
        // The chapter list starts the quiz for a result, so the intent is taken from the
        // for-result queue.
        val toQuiz = shadowOf(chapter).nextStartedActivityForResult
        val quiz = Robolectric.buildActivity(ClassTestActivity::class.java, toQuiz.intent).setup().get()
        // The quiz counts as ready only once question 1, its fourth option and the last sheet cell
        // are all bound.
        waitFor { topic(quiz).startsWith("1、") && cellOrNull(page(quiz).topicOptions, 3) != null && cellOrNull(sheets(quiz)[2], 1) != null }
        return quiz
    }

    private fun sectionButton(chapter: CourseChapterActivity, id: Int): View {
        val rv = chapter.viewBinding.chapterContent
        // The row index is recomputed on every poll because the adapter may fill after the first
        // check.
        var row = -1
        waitFor {
            @Suppress("UNCHECKED_CAST")
            row = (rv.adapter as com.chad.library.adapter.base.BaseQuickAdapter<Any, *>).data
                .indexOfFirst { (it as ChapterInfo).data.id == "10122" }
            row >= 0 && cellOrNull(rv, row) != null
        }
        // The button must be visible, so a hidden section button fails here rather than taking a
        // click.
        return cell(rv, row).findViewById<View>(id)!!.also { assertEquals(View.VISIBLE, it.visibility) }
    }

    private fun answerAllRight(quiz: ClassTestActivity) {
        // Option positions follow RIGHT: 0 = Q401A, 3 = Q404D, 0 and 1 = Q407A+B, 1 = Q411B, 0 =
        // Q412A.
        option(quiz, 0)
        waitFor { topic(quiz).startsWith("2、") }
        option(quiz, 3)
        waitFor { topic(quiz).startsWith("3、") }
        option(quiz, 0)
        option(quiz, 1)
        // Only the multiple-choice question needs next; the others advance on their tap.
        page(quiz).nextTopic.performClick()
        waitFor { topic(quiz).startsWith("4、") }
        option(quiz, 1)
        waitFor { topic(quiz).startsWith("5、") }
        option(quiz, 0)
        // Question 5 has no next question to move to, so completion is seen on the counter.
        waitFor { quiz.viewBinding.currentTopic.text.toString() == "5/5" }
    }

    private fun openRecord(intent: Intent): ClassTestRecordActivity {
        assertEquals(ClassTestRecordActivity::class.java.name, intent.component!!.className)
        val record = Robolectric.buildActivity(ClassTestRecordActivity::class.java, intent).setup().get()
        // The record screen is usable once its adapter holds any rows.
        waitFor { rows(record).isNotEmpty() }
        return record
    }

    @Suppress("UNCHECKED_CAST")
    private fun rows(record: ClassTestRecordActivity) =
        (record.viewBinding.topicInfo.adapter as com.chad.library.adapter.base.BaseQuickAdapter<TopicInfo, *>).data

    /**
     * Casts without a check and throws if the fragment is absent; topic below is the tolerant
     * variant.
     */
    private fun page(quiz: ClassTestActivity) =
        (quiz.supportFragmentManager.findFragmentByTag("ClassTestFragment") as ClassTestFragment).viewBinding

    private fun reviewPage(review: ReviewClassTestActivity) =
        (review.supportFragmentManager.findFragmentByTag(ReviewClassTestFragment.FRAGMENT_TAG) as ReviewClassTestFragment).viewBinding

    /**
     * Returns "" while the fragment or its view is missing, so waitFor conditions can poll through
     * fragment changes without throwing.
     */
    private fun topic(quiz: ClassTestActivity) =
        (quiz.supportFragmentManager.findFragmentByTag("ClassTestFragment") as? ClassTestFragment)
            ?.takeIf { it.view != null }?.viewBinding?.topic?.text?.toString() ?: ""

    private fun option(quiz: ClassTestActivity, i: Int) {
        // The option's view holder may not be bound yet after a page change.
        waitFor { cellOrNull(page(quiz).topicOptions, i) != null }
        cell(page(quiz).topicOptions, i).performClick()
    }

    /**
     * Any other activity yields an empty list.
     */
    private fun sheets(a: Activity): List<RecyclerView> = when (a) {
        is ClassTestActivity -> a.viewBinding.run { listOf(radioTopicNumber, multiTopicNumber, judgeTopicNumber) }
        is ReviewClassTestActivity -> a.viewBinding.run { listOf(radioTopicNumber, multiTopicNumber, judgeTopicNumber) }
        else -> emptyList()
    }

    /**
     * Null while the position is not laid out, which is why callers poll it inside waitFor.
     */
    private fun cellOrNull(rv: RecyclerView, i: Int) = rv.findViewHolderForAdapterPosition(i)?.itemView

    private fun cell(rv: RecyclerView, i: Int) = cellOrNull(rv, i)!!

    /**
     * Waits until the tagged fragment's view exists, so its viewBinding can be read after the
     * cast.
     */
    private inline fun <reified F> waitForFragment(a: ClassTestActivity, tag: String): F {
        waitFor { a.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return a.supportFragmentManager.findFragmentByTag(tag) as F
    }
}
