/*
 * Covers the exam home, its gated list exams, the online exam list, taking and handing in an exam,
 * the countdown, the result screen, server-side scoring and face checks, all under Robolectric. UI
 * tests start at MainActivity and follow each started intent by replaying it into a built activity
 * (started and launched). They then poll the main looper until bindings, view holders or the
 * PaperQuViewModel reach the expected state. answer looks up the right option ids for the current
 * question in the seeded bank JSON and taps them, so answers are correct without hard-coded
 * positions. Server-only checks call ApiRepository through await, which blocks until the
 * Observable emits or fails.
 */
package com.ralvefen.exam

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvefen.exam.common.TopicType
import com.ralvefen.exam.ui.MainActivity
import com.ralvefen.exam.ui.certificate.CertificatePhotoDialog
import com.ralvefen.exam.ui.common.FaceMatchingFragment
import com.ralvefen.exam.ui.exam.ExamActivity
import com.ralvefen.exam.ui.exam.ExamCompletedFragment
import com.ralvefen.exam.ui.exam.ExamFragment
import com.ralvefen.exam.ui.exam.ExamTopicFragment
import com.ralvefen.exam.ui.exam.MockExamActivity
import com.ralvefen.exam.ui.exam.SafetyExamHomeActivity
import com.ralvefen.exam.ui.score.ExamScoreDetailActivity
import com.ralvefen.exam.ui.score.PaperQuViewModel
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.ExamAnswerReq
import com.rc.httpcore.vo.request.HandPaperReq
import com.rc.httpcore.vo.response.ExamTopic
import com.rc.httpcore.vo.response.HandPaperBean
import com.rc.httpcore.vo.response.MockTestVo
import com.rc.httpcore.vo.response.TopicClassifyVo
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Issue 6: the exam home, the online exams, taking an exam and its result, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExamTest {

    @Test
    fun examHomeStartsTheSafetyExamGatesTheListExamsAndOpensTheOnlineList() {
        val home = examHome("20240001")
        home.viewBinding.safetyExam.performClick()
        // Taking the intent removes it from the queue, so the null check below covers only the two
        // gated buttons.
        val toExam = shadowOf(home).nextStartedActivity
        assertEquals(ExamActivity::class.java.name, toExam.component!!.className)
        assertEquals("1", toExam.getStringExtra("exam_type"))

        home.viewBinding.negativeExam.performClick()
        // awaitToast resets the shadow toast, so each later wait needs a newly shown toast.
        awaitToast("当前登录人员不在负面清单中。")
        home.viewBinding.blackListExam.performClick()
        awaitToast("当前登录人员不在黑名单中。")
        assertNull(shadowOf(home).nextStartedActivity)

        home.viewBinding.mockTest.performClick()
        assertEquals(MockExamActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun listExamsOpenOnlyForUsersWithThatStatusAndTheServerRefusesOthers() {
        val negative = examHome("20240002")
        negative.viewBinding.negativeExam.performClick()
        // The gate answers asynchronously, so the test waits for an intent before taking it.
        idleMainLooperUntil { shadowOf(negative).peekNextStartedActivity() != null }
        assertEquals("2", shadowOf(negative).nextStartedActivity.getStringExtra("exam_type"))
        negative.viewBinding.blackListExam.performClick()
        awaitToast("当前登录人员不在黑名单中。")

        // The server enforces the same gate: a blacklist exam for this user is refused with its message.
        val exam = Robolectric.buildActivity(ExamActivity::class.java,
            Intent(negative, ExamActivity::class.java).putExtra("exam_type", "3")).setup().get()
        awaitToast("当前登录人员不在黑名单中。")
        // On refusal nothing is placed in the container.
        assertNull(exam.supportFragmentManager.findFragmentById(R.id.container))
    }

    @Test
    fun onlineExamsListByCategoryAndARowStartsItsExam() {
        val list = started(examHome("20240001").apply { viewBinding.mockTest.performClick() }, MockExamActivity::class.java)
        val types = list.viewBinding.mockExamType
        // The first category lists all three online exams.
        idleMainLooperUntil { rows(list).size == 3 }
        assertEquals(listOf("全部", "化学品安全", "消防安全", "用电与设备安全", "安全标识"),
            (types.adapter as BaseQuickAdapter<*, *>).data.map { (it as TopicClassifyVo).title })

        // Position 2 is "消防安全" in the titles asserted above; it filters the list down to M2 and
        // M3.
        holder(types, 2).performClick()
        idleMainLooperUntil { rows(list).map { it.id } == listOf("M2", "M3") }
        assertEquals("消防安全", holder(list.viewBinding.content, 0).findViewById<TextView>(R.id.classifyNames)!!.text)

        // A row's detail button starts ExamActivity with exam_type "4" and that row's id.
        holder(list.viewBinding.content, 1).findViewById<View>(R.id.detail)!!.performClick()
        val toExam = shadowOf(list).nextStartedActivity
        assertEquals(ExamActivity::class.java.name, toExam.component!!.className)
        assertEquals("4", toExam.getStringExtra("exam_type"))
        assertEquals("M3", toExam.getStringExtra("examId"))
    }

    @Test
    fun takingAnExamSavesAnswersOnTheSheetsAsksBeforeLeavingAndHandsIn() {
        val home = examHome("20240001")
        home.viewBinding.safetyExam.performClick()
        val exam = started(home, ExamActivity::class.java)
        // The paper is ready once the view model's current question has content.
        idleMainLooperUntil { exam.vm.getPaperQuData().value?.content != null }
        val sheet = exam.examFragment.viewBinding
        assertEquals("实验室安全准入考试", sheet.examName.text)
        assertEquals("安全准入考试", sheet.modelName.text)
        // 0 answered of 10 + 5 + 10 = 25 questions.
        assertEquals("0/25", sheet.currentTopic.text.toString())
        assertEquals(listOf(10, 5, 10), listOf(sheet.radioTopicNumber, sheet.multiTopicNumber, sheet.judgeTopicNumber)
            .map { it.adapter!!.itemCount })
        // The countdown starts at the exam's full time; with zero seconds only minutes are shown.
        assertEquals("30分", exam.topicFragment.viewBinding.remainingTime.text.toString())

        // Question 1 is single choice, so answering it advances to question 2 by itself.
        answer(exam, 1)
        idleMainLooperUntil { exam.vm.getPaperQuData().value?.currentNum == 2 }
        assertEquals("1/25", sheet.currentTopic.text.toString())
        // A multiple-choice answer is saved when the user leaves the question by a sheet tap.
        holder(sheet.multiTopicNumber, 0).performClick()
        answer(exam, 11, next = false)
        holder(sheet.judgeTopicNumber, 0).performClick()
        idleMainLooperUntil { sheet.currentTopic.text.toString() == "2/25" }
        idleMainLooperUntil { exam.vm.getPaperQuData().value?.currentNum == 16 }

        // Back asks for confirmation first; the negative button keeps the exam open.
        exam.onBackPressed()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("正在考试中，是否退出考试？", ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertFalse(exam.isFinishing)

        sheet.submitPaper.performClick()
        val result = awaitResult(exam)
        assertEquals("已答题数：2", result.answered.text.toString())
        assertEquals("未答题数：23", result.unAnswered.text.toString())
        // The countdown ends with the paper: nothing ticks on under the result.
        val shown = exam.vm.getRemainingTimeData().value
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(shown, exam.vm.getRemainingTimeData().value)
    }

    @Test
    fun resultShowsScorePassAndCountsOpensTheCertificateAndTheReview() {
        // M3 has 4 single-choice and 2 multiple-choice questions; each is answered with its right
        // options.
        val exam = onlineExam("20240001", "M3")
        for (n in 1..6) answer(exam, n)
        // The last question is a multiple-choice one: its answer reaches the sheet and the count.
        idleMainLooperUntil { exam.examFragment.viewBinding.currentTopic.text.toString() == "6/6" }
        with(exam.examFragment.viewBinding) {
            assertTrue(listOf(radioTopicNumber, multiTopicNumber).all { rv ->
                (rv.adapter as BaseQuickAdapter<*, *>).data.all { (it as ExamTopic.ElPaperQu).answered }
            })
        }

        exam.examFragment.viewBinding.submitPaper.performClick()
        val result = awaitResult(exam)
        assertEquals("模拟考试成绩", result.topicType.text.toString())
        assertEquals("70", result.examScore.text.toString())
        assertEquals("合格", result.examResult.text.toString())
        // "用时：0分" means the exam took under a minute of the test clock.
        assertTrue(result.examTime.text.startsWith("用时：0分"))
        assertEquals("已答题数：6", result.answered.text.toString())
        assertEquals("错题数：0", result.errors.text.toString())

        result.certificate.performClick()
        val dialog = ShadowDialog.getLatestDialog() as CertificatePhotoDialog
        val photo = dialog.findViewById<ImageView>(R.id.photo)!!
        // The issued certificate image (240x170, fitted), not the square placeholder.
        idleMainLooperUntil { (photo.drawable as? BitmapDrawable)?.bitmap?.let { it.width > it.height * 13 / 10 } == true }
        dialog.dismiss()

        // Review starts ExamScoreDetailActivity with the handed-in paperId and the scope type, and
        // finishes the exam.
        result.reviewExam.performClick()
        val review = shadowOf(exam).nextStartedActivity
        assertEquals(ExamScoreDetailActivity::class.java.name, review.component!!.className)
        assertEquals(exam.vm.getExamHandPaperData().value!!.paperId, review.getStringExtra("paperId"))
        assertEquals("模拟考试", review.getStringExtra("scopeType"))
        assertTrue(exam.isFinishing)
        // M3 has no true/false questions, so its graded paper has no such group; the review opens all the same.
        val detail = Robolectric.buildActivity(ExamScoreDetailActivity::class.java, review).setup().get()
        // The detail is ready once question 1's stem is shown; M3's 4 + 2 grids follow.
        idleMainLooperUntil { detail.findViewById<TextView>(R.id.topic).text.startsWith("1、") }
        assertEquals(listOf(4, 2), listOf(detail.viewBinding.radioTopicNumber, detail.viewBinding.multiTopicNumber)
            .map { it.adapter!!.itemCount })
        assertEquals(View.GONE, detail.viewBinding.judgeTopicNumber.visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // ten minutes of frames drawn natively take minutes
    fun theCountdownHandsThePaperInAtZero() {
        val exam = onlineExam("20240001", "M3")
        answer(exam, 1)
        idleMainLooperUntil { exam.examFragment.viewBinding.currentTopic.text.toString() == "1/6" }
        // The paper's view made again (detached, attached) keeps its countdown, one second a second.
        val left = secondsLeft(exam)
        exam.supportFragmentManager.beginTransaction().detach(exam.examFragment).commitNow()
        exam.supportFragmentManager.beginTransaction().attach(exam.examFragment).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(left - 2, secondsLeft(exam))
        // M3 gives 10 minutes; each tick waits for the pending frame, so the last one comes a little after 10:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9))
        // About 58 seconds remain by now; "1分" is also accepted because ticks lag behind frames.
        assertTrue(exam.topicFragment.viewBinding.remainingTime.text.startsWith("0分") ||
            exam.topicFragment.viewBinding.remainingTime.text.startsWith("1分"))
        // Nothing is handed in while time remains.
        assertNull(exam.supportFragmentManager.findFragmentByTag("ExamCompletedFragment"))
        // 75 more seconds covers the remainder plus the lag. At zero the paper is handed in by
        // itself, with only question 1 answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75))
        assertEquals("0分0秒", exam.vm.getRemainingTimeData().value)
        val result = awaitResult(exam)
        assertEquals("已答题数：1", result.answered.text.toString())
        assertEquals("未答题数：5", result.unAnswered.text.toString())
    }

    @Test
    fun serverScoresEachKindByTheChosenSetAndPassesAgainstTheQualifyingScore() {
        loginAs("20240001")
        // M2: single 5 x 8, multiple 2 x 15, true/false 5 x 6; qualifying score 60; certificate CT5.
        val first = paper("M2") { kind, i, right, all ->
            when (kind) {
                "1" -> right
                "2" -> if (i == 0) right else setOf(right.first()) // a part of the right set is wrong
                else -> if (i == 4) emptySet() else all - right
            }
        }
        assertEquals(listOf("55", false, "11", "1", "5"),
            listOf(first.userScore, first.passed, first.answered, first.unAnswered, first.errors))
        assertTrue(first.userCertUrl.isNullOrEmpty())
        assertFalse("CT5" in certIds())

        // Singles and multiples right and all true/false skipped: 40 + 30 = 70 ≥ 60, a pass.
        // Skipped questions are not errors, and certificate CT5 now appears in the user's list.
        val second = paper("M2") { kind, _, right, _ -> if (kind == "3") emptySet() else right }
        assertEquals(listOf("70", true, "0"), listOf(second.userScore, second.passed, second.errors))
        assertEquals("static/cert/cert-online.png", second.userCertUrl)
        assertTrue("CT5" in certIds())
    }

    @Test
    fun anExamWithFaceChecksOpensThePaperAndHandsInOnlyForTheUsersFace() {
        val controller = onlineExamController("20240001", "M1")
        val exam = controller.get()
        // The exam opens on the pre-exam face check, before any paper.
        val before = faceFragment(exam, FaceMatchingFragment.TYPE_PRE_EXAM)
        FaceFrames.allowCamera(controller)
        // Another user's face opens nothing; the mismatch dialog lets the user try again.
        FaceFrames.show(before, "1002")
        idleMainLooperUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val mismatch = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(mismatch.findViewById<TextView>(android.R.id.message)!!.text.startsWith("人脸对比不符"))
        // No paper is loaded on a mismatch: there is neither an exam fragment nor topic data.
        assertNull(exam.supportFragmentManager.findFragmentByTag("ExamFragment"))
        assertNull(exam.vm.getExamTopicData().value)
        // The positive button dismisses the dialog so the same fragment can check again.
        mismatch.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The user's own face (1001) opens the paper of M1.
        FaceFrames.show(before, "1001")
        idleMainLooperUntil { exam.vm.getPaperQuData().value?.content != null }
        assertEquals("危险化学品安全在线考试", exam.examFragment.viewBinding.examName.text)
        answer(exam, 1)
        idleMainLooperUntil { exam.examFragment.viewBinding.currentTopic.text.toString() == "1/13" }

        // Hand-in goes through a second face check of type TYPE_END_EXAM; the result appears only
        // after it matches.
        exam.examFragment.viewBinding.submitPaper.performClick()
        val after = faceFragment(exam, FaceMatchingFragment.TYPE_END_EXAM)
        assertNull(exam.supportFragmentManager.findFragmentByTag("ExamCompletedFragment"))
        FaceFrames.show(after, "1001")
        assertEquals("已答题数：1", awaitResult(exam).answered.text.toString())
    }

    // ------------------------------------------------------------------ helpers

    private fun faceFragment(exam: ExamActivity, type: Int): FaceMatchingFragment {
        // Requires the resumed fragment in the container to have its face engine helper set and
        // the wanted type argument. This keeps the pre-exam fragment from being mistaken for the
        // end-of-exam one.
        idleMainLooperUntil {
            (exam.supportFragmentManager.findFragmentById(R.id.container) as? FaceMatchingFragment)
                ?.let { it.isResumed && it.faceEngineHelper != null && it.requireArguments().getInt("type") == type } == true
        }
        // The preview starts 100 ms after the camera is set up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return exam.supportFragmentManager.findFragmentById(R.id.container) as FaceMatchingFragment
    }


    private val bankQuestions by lazy {
        // Reads the seed bank's questions once, keyed by id; the !! fails if TestExamApp.server is
        // null.
        TestExamApp.server!!.seed.bank.getAsJsonArray("questions").associate {
            it.asJsonObject["id"].asString to it.asJsonObject
        }
    }

    /**
     * Only the first page of up to 10 certificates is read.
     */
    private fun certIds() = await(ApiRepository.queryMyCert(1, 10)).rows!!.map { it.certId }

    /**
     * A question's right ids are those of its options whose isRight is true.
     */
    private fun rightIds(quId: String): Set<String> = bankQuestions[quId]!!.getAsJsonArray("options")
        .map { it.asJsonObject }.filter { it["isRight"].asBoolean }.map { it["id"].asString }.toSet()

    private val ExamActivity.vm: PaperQuViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(PaperQuViewModel::class.java)
    private val ExamActivity.examFragment get() = supportFragmentManager.findFragmentByTag("ExamFragment") as ExamFragment
    /**
     * The topic fragment sits in the exam fragment's child manager, not in the activity's.
     */
    private val ExamActivity.topicFragment
        get() = examFragment.childFragmentManager.findFragmentByTag("ExamTopicFragment") as ExamTopicFragment

    private fun <T : Activity> started(from: Activity, cls: Class<T>): T = launched(from, cls).get()

    private fun <T : Activity> launched(from: Activity, cls: Class<T>): ActivityController<T> {
        // Waits for the next started intent, checks its target class, and builds that activity
        // through setup.
        idleMainLooperUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    private fun examHome(card: String): SafetyExamHomeActivity {
        // Logs in as the given card, then reaches the exam home through MainActivity's safety exam
        // entry.
        loginAs(card)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.viewBinding.safetyExam.performClick()
        return started(main, SafetyExamHomeActivity::class.java)
    }

    /** Opens an online exam from the home's online list, as a user would. */
    private fun onlineExam(card: String, examId: String): ExamActivity = onlineExamController(card, examId).get()

    /**
     * Returns the controller rather than the activity, so the face test can hand it on before the
     * exam proceeds.
     */
    private fun onlineExamController(card: String, examId: String): ActivityController<ExamActivity> {
        val list = started(examHome(card).apply { viewBinding.mockTest.performClick() }, MockExamActivity::class.java)
        idleMainLooperUntil { rows(list).any { it.id == examId } }
        holder(list.viewBinding.content, rows(list).indexOfFirst { it.id == examId }).findViewById<View>(R.id.detail)!!
            .performClick()
        return launched(list, ExamActivity::class.java)
    }

    @Suppress("UNCHECKED_CAST")
    private fun rows(list: MockExamActivity) = (list.viewBinding.content.adapter as BaseQuickAdapter<MockTestVo, *>).data

    private fun holder(rv: RecyclerView, position: Int): View {
        idleMainLooperUntil {
            // Measures the list at 1000 px wide and up to 2000 px tall and lays it out on each
            // poll, so positions within that height get bound view holders.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
            rv.layout(0, 0, rv.measuredWidth, rv.measuredHeight)
            rv.findViewHolderForAdapterPosition(position) != null
        }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Answers question n with its right options on the screen; a multiple-choice one is saved by "next". */
    private fun answer(exam: ExamActivity, n: Int, next: Boolean = true) {
        // The question must be the n-th and loaded before its options are read.
        idleMainLooperUntil { exam.vm.getPaperQuData().value?.let { it.currentNum == n && it.content != null } == true }
        val qu = exam.vm.getPaperQuData().value!!
        val right = rightIds(qu.quId)
        val options = exam.topicFragment.viewBinding.topicOptions
        // Screen positions follow the paper's option order, so index i in elPaperQuAnswerList is
        // the view holder tapped.
        qu.elPaperQuAnswerList.forEachIndexed { i, o -> if (o.id in right) holder(options, i).performClick() }
        // Single-choice and true/false taps advance by themselves; multiple choice is saved by
        // next unless next is false.
        if (exam.vm.getGroupInfoData().value!!.topicType == TopicType.MULTI && next) {
            exam.topicFragment.viewBinding.nextTopic.performClick()
        }
    }

    /** The remaining time shown ("10分", "9分58秒") in seconds. */
    private fun secondsLeft(exam: ExamActivity): Int =
        Regex("(\\d+)分(?:(\\d+)秒)?").matchEntire(exam.vm.getRemainingTimeData().value!!)!!.destructured
            .let { (m, s) -> m.toInt() * 60 + (s.toIntOrNull() ?: 0) }

    private fun awaitResult(exam: ExamActivity) = run {
        idleMainLooperUntil { exam.supportFragmentManager.findFragmentByTag("ExamCompletedFragment") != null }
        // An already-true condition gives the looper one more pass before the binding is read.
        idleMainLooperUntil { true }
        (exam.supportFragmentManager.findFragmentByTag("ExamCompletedFragment") as ExamCompletedFragment).viewBinding
    }

    private fun awaitToast(text: String) {
        idleMainLooperUntil { ShadowToast.getTextOfLatestToast() == text }
        // The reset lets a later call wait for the same text from a new toast.
        ShadowToast.reset()
    }

    /**
     * Same contract as call in the quiz tests: the first value, or the error rethrown as an
     * AssertionError.
     */
    private fun <T : Any> await(call: Observable<T>): T {
        var value: T? = null
        var error: Throwable? = null
        call.subscribe({ value = it }, { error = it })
        idleMainLooperUntil { value != null || error != null }
        error?.let { throw AssertionError("call failed", it) }
        return value!!
    }

    /** Starts online exam examId through the app's client, answers with choose(kind, index in kind, right, all), hands in. */
    private fun paper(examId: String, choose: (String, Int, Set<String>, Set<String>) -> Set<String>): HandPaperBean {
        // "4" is the online exam type, as in the list's exam_type extra.
        val topic = await(ApiRepository.examStart("4", examId))
        // Kinds "1", "2" and "3" pair with the single, multiple and true/false lists; the index
        // passed to choose counts within each kind.
        listOf("1" to topic.radioList, "2" to topic.multiList, "3" to topic.judgeList).forEach { (kind, list) ->
            list.forEachIndexed { i, qu ->
                val all = bankQuestions[qu.quId]!!.getAsJsonArray("options").map { it.asJsonObject["id"].asString }.toSet()
                val chosen = choose(kind, i, rightIds(qu.quId), all)
                // An empty choice skips the fill, leaving the question unanswered rather than
                // answered wrong.
                if (chosen.isNotEmpty()) {
                    await(ApiRepository.examFillAnswer(ExamAnswerReq().apply {
                        paperId = topic.id
                        quId = qu.quId
                        elPaperQuAnswerList = chosen.map { id -> ExamAnswerReq.Answer().apply { this.id = id } }
                    }))
                }
            }
        }
        // Hands in the paper by id and returns the server's graded summary.
        return await(ApiRepository.examHandPaper(HandPaperReq().apply { id = topic.id }))
    }
}
