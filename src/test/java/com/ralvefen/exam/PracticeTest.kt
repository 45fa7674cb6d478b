/*
 * Exercises the practice flow. SelectedMockTypeActivity shows the server's categories as
 * toggleable chips. The chosen ids go as the "ids" extra to MockTestActivity. That screen shows
 * one question at a time in a fragment tagged "MockTestFragment", with an answer sheet of three
 * lists, and a fragment tagged "MockTestCompletedFragment" shows the result. The helpers reach
 * into those fragments' view bindings by tag and into RecyclerView holders, and idle first where
 * rows must be laid out. The right, wrong and answered counters are compared as one string, so
 * each step's expected state reads as a single value.
 */
package com.ralvefen.exam

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvefen.exam.ui.MainActivity
import com.ralvefen.exam.ui.mock.MockTestActivity
import com.ralvefen.exam.ui.mock.MockTestCompletedFragment
import com.ralvefen.exam.ui.mock.MockTestFragment
import com.ralvefen.exam.ui.mock.SelectedMockTypeActivity
import com.rc.httpcore.vo.response.ExamTopic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Practice (issue 7): choose categories, practise with instant right/wrong, the result. */
@RunWith(RobolectricTestRunner::class)
class PracticeTest {

    /** Main's practice entry after a login, with the categories loaded. */
    private fun openCategories(): SelectedMockTypeActivity {
        // Logging in first makes Main's practice entry open the category screen directly instead
        // of LoginActivity.
        loginAs("20240001")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.viewBinding.mockTest.performClick()
        val select = Robolectric.buildActivity(SelectedMockTypeActivity::class.java,
            shadowOf(main).nextStartedActivity).setup().get()
        // Four category chips must be in place before any of them can be clicked by index.
        idleMainLooperUntil { select.viewBinding.checkContentFlow.childCount == 4 }
        return select
    }

    /** A practice on the first category (T1: 5 single, 3 multiple, 4 true/false), at question 1. */
    private fun startPractice(): MockTestActivity {
        val select = openCategories()
        // Chip 0 is the first category, T1, whose question counts startPractice relies on.
        select.viewBinding.checkContentFlow.getChildAt(0).performClick()
        select.viewBinding.confirm.performClick()
        val practice = Robolectric.buildActivity(MockTestActivity::class.java,
            shadowOf(select).nextStartedActivity).setup().get()
        idleMainLooperUntil { topicView(practice).topic.text.startsWith("1、") }
        return practice
    }

    /**
     * The fragments are looked up by literal tag strings, so a renamed tag makes this cast fail on
     * null.
     */
    private fun topicView(practice: MockTestActivity) =
        (practice.supportFragmentManager.findFragmentByTag("MockTestFragment") as MockTestFragment).viewBinding

    @Suppress("UNCHECKED_CAST")
    private fun options(practice: MockTestActivity) =
        (topicView(practice).topicOptions.adapter as BaseQuickAdapter<ExamTopic.ElPaperQuAnswer, *>).data

    private fun tapOption(practice: MockTestActivity, position: Int) {
        // Idling first lets the layout that follows a new question bind its rows. Otherwise
        // findViewHolderForAdapterPosition returns null and the !! throws.
        shadowOf(Looper.getMainLooper()).idle()
        topicView(practice).topicOptions.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun cellBg(sheet: RecyclerView, position: Int) =
        shadowOf(sheet.findViewHolderForAdapterPosition(position)!!.itemView.background).createdFromResId

    private fun counters(practice: MockTestActivity) = with(practice.viewBinding) {
        "${rightCount.text} ${errorCount.text} ${currentTopic.text}"
    }

    @Test
    fun choosingCategoriesTogglesTicksAndStartsThePracticeWithTheChosenIds() {
        val select = openCategories()
        val flow = select.viewBinding.checkContentFlow
        assertEquals("化学品安全", (flow.getChildAt(0).findViewById<TextView>(R.id.check_content)).text)

        // With nothing ticked, confirm only shows a toast and starts no activity.
        select.viewBinding.confirm.performClick()
        assertEquals("请选择题目类型", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(select).nextStartedActivity)

        val tick = { i: Int -> flow.getChildAt(i).findViewById<View>(R.id.check_selected).visibility }
        // Chips 1, 3, 2 and 2 are tapped, so the second tap on 2 unticks it and leaves 1 and 3
        // ticked.
        flow.getChildAt(1).performClick()
        flow.getChildAt(3).performClick()
        flow.getChildAt(2).performClick()
        flow.getChildAt(2).performClick()
        // An unticked chip hides its tick as INVISIBLE, not GONE.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE), (0..3).map(tick))

        select.viewBinding.confirm.performClick()
        val started = shadowOf(select).nextStartedActivity
        assertEquals(MockTestActivity::class.java.name, started.component!!.className)
        // Positions 1 and 3 become T2 and T4, joined by a comma with no space.
        assertEquals("T2,T4", started.getStringExtra("ids"))
        assertTrue(select.isFinishing)
    }

    @Test
    fun practisingGradesEachAnswerAtOnceAndCountsRightAndWrong() {
        val practice = startPractice()
        val view = topicView(practice)
        val sheet = practice.viewBinding
        assertEquals("0 0 0/12", counters(practice))
        assertEquals(listOf(5, 3, 4), listOf(sheet.radioTopicNumber, sheet.multiTopicNumber, sheet.judgeTopicNumber)
            .map { it.adapter!!.itemCount })

        // Single choice: the right option is saved and graded at once.
        val right1 = options(practice).indexOfFirst { it.isRight }
        tapOption(practice, right1)
        idleMainLooperUntil { counters(practice) == "1 0 1/12" }
        // A single-choice question is graded as soon as it is tapped, so the answer panel appears
        // at once.
        assertEquals(View.VISIBLE, view.answerInfo.visibility)
        assertEquals("正确", view.myAnswer.text)
        assertEquals("正确答案：" + options(practice)[right1].abc, view.topicAnswer.text)

        // Next question, a wrong option.
        view.nextTopic.performClick()
        idleMainLooperUntil { view.topic.text.startsWith("2、") }
        // Moving to a new question hides the previous answer panel until this one is answered.
        assertEquals(View.GONE, view.answerInfo.visibility)
        val rightAbc = options(practice).first { it.isRight }.abc
        tapOption(practice, options(practice).indexOfFirst { !it.isRight })
        idleMainLooperUntil { counters(practice) == "1 1 2/12" }
        assertEquals("错误", view.myAnswer.text)
        assertEquals("正确答案：$rightAbc", view.topicAnswer.text)
        // Sheet cell 0 (question 1, answered right) takes the light blue background.
        assertEquals(R.drawable.circle_radius_10_blue_20p, cellBg(sheet.radioTopicNumber, 0))

        // Multiple choice through the sheet: ticking saves nothing until the question is left.
        sheet.multiTopicNumber.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleMainLooperUntil { view.topic.text.startsWith("6、") }
        options(practice).forEachIndexed { i, o -> if (o.isRight) tapOption(practice, i) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, view.answerInfo.visibility)
        // Ticking the right options of a multiple-choice question grades nothing yet. The counters
        // stay as they were and the panel stays hidden.
        assertEquals("1 1 2/12", counters(practice))
        view.nextTopic.performClick()
        idleMainLooperUntil { view.topic.text.startsWith("7、") }
        // Leaving question 6 saves and grades it, raising right to 2 and answered to 3.
        assertEquals("2 1 3/12", counters(practice))
        // The wrongly answered question 2 turns pink, and the rightly answered question 6 turns
        // light blue.
        assertEquals(R.drawable.circle_radius_10_ffdada, cellBg(sheet.radioTopicNumber, 1))
        assertEquals(R.drawable.circle_radius_10_blue_20p, cellBg(sheet.multiTopicNumber, 0))

        // A multiple answer with every option is wrong; "交卷" saves it, then hands in.
        options(practice).indices.forEach { tapOption(practice, it) }
        sheet.submitPaper.performClick()
        idleMainLooperUntil { practice.supportFragmentManager.findFragmentByTag("MockTestCompletedFragment") != null }
        // Submitting saved question 7's all-options answer as wrong before handing in, so the
        // counters reach 2 2 4/12.
        assertEquals("2 2 4/12", counters(practice))
        assertEquals(View.GONE, sheet.submitPaper.visibility)
    }

    @Test
    fun theResultShowsTheServersAccuracyAndPractiseAgainReturnsToTheChoice() {
        val practice = startPractice()
        tapOption(practice, options(practice).indexOfFirst { it.isRight })
        idleMainLooperUntil { practice.viewBinding.rightCount.text == "1" }
        topicView(practice).nextTopic.performClick()
        idleMainLooperUntil { topicView(practice).topic.text.startsWith("2、") }
        tapOption(practice, options(practice).indexOfFirst { !it.isRight })
        idleMainLooperUntil { practice.viewBinding.errorCount.text == "1" }

        practice.viewBinding.submitPaper.performClick()
        // This is a var because the wait lambda assigns it while polling for the fragment's view.
        var result: MockTestCompletedFragment? = null
        idleMainLooperUntil {
            result = practice.supportFragmentManager.findFragmentByTag("MockTestCompletedFragment") as? MockTestCompletedFragment
            result?.view != null
        }
        with(result!!.viewBinding) {
            // 1 right of the 12 questions.
            assertEquals("8", accuracy.text)
            assertEquals("1", points.text)
            assertEquals("已答题数：2", answered.text)
            // Twelve questions minus the two answered leaves ten unanswered.
            assertEquals("未答题数：10", unAnswered.text)
            assertEquals("错题数：1", errors.text)
            reMockTest.performClick()
        }
        // Practise-again goes back to the category choice and closes the practice screen.
        assertEquals(SelectedMockTypeActivity::class.java.name, shadowOf(practice).nextStartedActivity.component!!.className)
        assertTrue(practice.isFinishing)
    }
}
