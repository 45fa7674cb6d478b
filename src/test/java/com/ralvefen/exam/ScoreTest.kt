/*
 * Tests the screens reached from MainActivity after a login: the score list and its
 * question-by-question review, the certificate list with its image dialog, and the personal centre
 * with violations filtered by status and date range. fromMain logs a card in before Main is built,
 * clicks an entry, and next builds whichever screen Main recorded, asserting its class first. Rows
 * are read through RecyclerView.row, which advances a little virtual time so layout has run. Cards
 * 20240001, 20240002 and 20240003 are a normal user, a negative-list user and a blacklisted user,
 * and the final test checks CommonUtils.stringParseInt directly.
 */
package com.ralvefen.exam

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ralvefen.exam.common.CommonUtils
import com.ralvefen.exam.ui.MainActivity
import com.ralvefen.exam.ui.certificate.CertificateManagementActivity
import com.ralvefen.exam.ui.certificate.CertificatePhotoDialog
import com.ralvefen.exam.ui.common.DateChooseDialog
import com.ralvefen.exam.ui.exam.ExamActivity
import com.ralvefen.exam.ui.exam.SafetyExamHomeActivity
import com.ralvefen.exam.ui.learn.SafetyLearnActivity
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.mock.SelectedMockTypeActivity
import com.ralvefen.exam.ui.score.ExamScoreDetailActivity
import com.ralvefen.exam.ui.score.QueryScoreActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Scores, score review, certificates and the personal centre (issue 8), from Main after a login. */
@RunWith(RobolectricTestRunner::class)
class ScoreTest {

    /** Logs in, opens Main and starts the screen one of its entries (or the title bar's user) starts. */
    private fun <T : Activity> fromMain(card: String, screen: Class<T>, click: (MainActivity) -> Unit): T {
        // Logging in before Main exists means its entries open their screens instead of
        // LoginActivity.
        loginAs(card)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main)
        return next(main, screen)
    }

    private fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        // This consumes the recorded start. The class is asserted before building, so a wrong
        // route fails here rather than inside the wrong activity.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** Lets the pending layout pass run, then the row view at this adapter position. */
    private fun RecyclerView.row(position: Int): View {
        // Fifty milliseconds of virtual time lets a pending layout pass bind the rows. Without it
        // the holder is null and the !! throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun scoreListByKindWithPassOrFailOpensTheReview() {
        val list = fromMain("20240001", QueryScoreActivity::class.java) { it.viewBinding.examScore.performClick() }
        val rv = list.viewBinding.content
        // The safety-exam tab is checked when the list opens, so the first load is of that kind.
        assertTrue(list.viewBinding.safetyExam.isChecked)
        idleMainLooperUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, rv.adapter!!.itemCount)
        with(rv.row(0)) {
            assertEquals("实验室安全准入考试", text(R.id.title))
            assertEquals("91", text(R.id.userScore))
            assertEquals("合格", text(R.id.isPass))
        }

        list.viewBinding.mockTest.performClick()
        // Switching to the mock-test tab reloads the list, and the test waits for that kind's two
        // records.
        idleMainLooperUntil { rv.adapter!!.itemCount == 2 }
        assertEquals("共2条数据记录", list.text(R.id.totalCount))
        // Newest first: the fire-safety exam (55 < 60), then the chemicals exam (90 >= 80).
        assertEquals("55" to "不合格", rv.row(0).let { it.text(R.id.userScore) to it.text(R.id.isPass) })
        assertEquals("90" to "合格", rv.row(1).let { it.text(R.id.userScore) to it.text(R.id.isPass) })

        // The detail button passes the paper id and the scope label through to the review screen.
        rv.row(0).findViewById<View>(R.id.detail).performClick()
        val detail = shadowOf(list).nextStartedActivity
        assertEquals(ExamScoreDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("SP5", detail.getStringExtra("paperId"))
        assertEquals("模拟考试", detail.getStringExtra("scopeType"))
    }

    @Test
    fun scoreReviewShowsTheSheetByRightOrWrongAndEachAnswer() {
        val list = fromMain("20240001", QueryScoreActivity::class.java) { it.viewBinding.examScore.performClick() }
        idleMainLooperUntil { (list.viewBinding.content.adapter?.itemCount ?: 0) > 0 }
        list.viewBinding.content.row(0).findViewById<View>(R.id.detail).performClick()
        val review = next(list, ExamScoreDetailActivity::class.java)
        idleMainLooperUntil { review.text(R.id.topic).startsWith("1、") }
        with(review.viewBinding) {
            assertEquals("安全准入考试", modelName.text.toString())
            assertEquals("实验室安全准入考试", examName.text.toString())
            assertEquals("考试得分：91分", examScore.text.toString())
            assertEquals("考试用时：21分35秒", examDuration.text.toString())
            // The three sheet lists hold 10 single, 5 multiple and 10 true/false questions, 25 in
            // all.
            assertEquals(listOf(10, 5, 10), listOf(radioTopicNumber, multiTopicNumber, judgeTopicNumber).map { it.adapter!!.itemCount })
        }
        // Question 1 is selected, 2 was answered right, 6 wrong.
        val sheet = review.viewBinding.radioTopicNumber
        val colour = { i: Int -> (sheet.row(i).background as GradientDrawable).color!!.defaultColor }
        // The same blue is used opaque for the selected question and at alpha 0x33 for a right
        // answer, and pink marks a wrong one. toInt is needed because hex literals above
        // Int.MAX_VALUE are Long in Kotlin, while 0x33349CFB already fits an Int.
        assertEquals(listOf(0xFF349CFB.toInt(), 0x33349CFB, 0xFFFFDADA.toInt()), listOf(colour(0), colour(1), colour(5)))
        assertEquals("1、皮肤溅上强酸时，首先应采取的措施是？（3分）", review.text(R.id.topic))
        assertEquals("正确", review.text(R.id.myAnswer))

        review.findViewById<View>(R.id.prevTopic).performClick()
        // Going back from the first question shows a toast and leaves question 1 on screen.
        assertEquals("已经是第一题", ShadowToast.getTextOfLatestToast())
        review.findViewById<View>(R.id.nextTopic).performClick()
        idleMainLooperUntil { review.text(R.id.topic).startsWith("2、稀释浓硫酸") }

        // Sheet row 5 is question 6, which the review shows as answered wrong.
        sheet.row(5).performClick()
        idleMainLooperUntil { review.text(R.id.topic).startsWith("6、使用手提式干粉灭火器") }
        assertEquals("错误", review.text(R.id.myAnswer))
        val options = review.findViewById<RecyclerView>(R.id.topicOptions)
        // The user's (wrong) choice, A, is the one checked.
        assertEquals(0xFF349CFB.toInt(), options.row(0).findViewById<TextView>(R.id.optionText).currentTextColor)
        // An unchecked option keeps the plain dark text colour, 0xFF333333.
        assertEquals(0xFF333333.toInt(), options.row(2).findViewById<TextView>(R.id.optionText).currentTextColor)
    }

    @Test
    fun certificateListOpensTheCertificateImage() {
        val certs = fromMain("20240001", CertificateManagementActivity::class.java) {
            it.viewBinding.certificateManagement.performClick()
        }
        val rv = certs.viewBinding.content
        // One certificate per passed seed exam with a certificate: safety, negative list, chemicals.
        idleMainLooperUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        assertEquals("共3条数据记录", certs.text(R.id.totalCount))
        assertEquals("危险化学品安全合格证", rv.row(0).text(R.id.certTitle))
        assertEquals("化学与化工学院", rv.row(0).text(R.id.deptName))

        rv.row(0).findViewById<View>(R.id.detail).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is CertificatePhotoDialog && dialog.isShowing)
        val photo = dialog.findViewById<ImageView>(R.id.photo)
        // The served image is 240x170; the placeholder and error images are square.
        idleMainLooperUntil { (photo.drawable as? BitmapDrawable)?.let { it.intrinsicWidth > it.intrinsicHeight } == true }
    }

    @Test
    fun personalCentreShowsProfileAndViolationsFilteredByStateAndDates() {
        val me = fromMain("20240002", PersonalCenterActivity::class.java) {
            it.viewBinding.titleBar.findViewById<View>(R.id.user).performClick()
        }
        // The lambda fetches row 0's inner list again on each call, so it sees the list as it is
        // after every reload.
        val items = { me.viewBinding.breachContent.row(0).findViewById<RecyclerView>(R.id.breachHandling) }
        // Both the profile and the violation list load asynchronously, so the test waits for both
        // before asserting.
        idleMainLooperUntil { me.viewBinding.pName.text.isNotEmpty() && (me.viewBinding.breachContent.adapter?.itemCount ?: 0) > 0 }
        with(me.viewBinding) {
            assertEquals("李华", pName.text.toString())
            assertEquals("负面清单", pTag.text.toString())
            assertEquals("违规次数：5", violationCount.text.toString())
            assertEquals("进入负面清单次数：1", negativeCount.text.toString())
            assertEquals("已学习时长：00:00:00", learnDuration.text.toString())
        }
        // Five violations are listed before any filter is applied.
        assertEquals(5, items().adapter!!.itemCount)
        // The served avatar, cropped to the 96dp view; the placeholder and error images are 48 px here.
        idleMainLooperUntil { (me.viewBinding.pPhoto.drawable as? BitmapDrawable)?.bitmap?.width == 96 }

        me.viewBinding.status.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        assertEquals("未处理", me.viewBinding.status.text.toString())
        // The chosen status takes effect only when query is clicked.
        me.viewBinding.query.performClick()
        idleMainLooperUntil { items().adapter!!.itemCount == 3 }
        // Open items of the exam, test and learn kinds (newest first) each show their action.
        assertEquals(listOf("去考试", "去做题", "去学习"), (0..2).map { items().row(it).text(R.id.action) })

        me.viewBinding.timeSlot.performClick()
        val dates = ShadowDialog.getLatestDialog() as DateChooseDialog
        // DatePicker months are zero-based, so 3 is the fourth month, shown as 04 in the range
        // text. Here the start is one day after the end.
        dates.findViewById<DatePicker>(R.id.startDate).updateDate(2025, 3, 12)
        dates.findViewById<DatePicker>(R.id.endDate).updateDate(2025, 3, 11)
        dates.findViewById<View>(R.id.btn_pos).performClick()
        assertEquals("开始日期不能大于结束日期", ShadowToast.getTextOfLatestToast())
        // An invalid range leaves the dialog open for correction.
        assertTrue(dates.isShowing)
        dates.findViewById<DatePicker>(R.id.startDate).updateDate(2025, 3, 11)
        dates.findViewById<DatePicker>(R.id.endDate).updateDate(2025, 3, 12)
        dates.findViewById<View>(R.id.btn_pos).performClick()
        assertFalse(dates.isShowing)
        assertEquals("2025-04-11 至 2025-04-12", me.viewBinding.timeSlot.text.toString())
        me.viewBinding.query.performClick()
        // The date range together with the status filter leaves two items.
        idleMainLooperUntil { items().adapter!!.itemCount == 2 }

        me.viewBinding.reset.performClick()
        // Reset clears the date range and reloads all five items.
        idleMainLooperUntil { items().adapter!!.itemCount == 5 }
        assertEquals("", me.viewBinding.timeSlot.text.toString())
    }

    @Test
    fun violationActionsRouteByTheUsersListStatus() {
        // This is the same path as the personal-centre test, repeated for each card, and it
        // returns the screen with row 0's action list.
        fun actions(card: String): Pair<PersonalCenterActivity, RecyclerView> {
            val me = fromMain(card, PersonalCenterActivity::class.java) {
                it.viewBinding.titleBar.findViewById<View>(R.id.user).performClick()
            }
            idleMainLooperUntil { me.viewBinding.pName.text.isNotEmpty() && (me.viewBinding.breachContent.adapter?.itemCount ?: 0) > 0 }
            return me to me.viewBinding.breachContent.row(0).findViewById(R.id.breachHandling)
        }
        fun tap(me: Activity, items: RecyclerView, type: String): Intent {
            // The first row whose action label matches and is visible is chosen. first throws
            // NoSuchElementException if there is none, which fails the test.
            val row = (0 until items.adapter!!.itemCount).map { items.row(it) }.first {
                it.text(R.id.action) == type && it.findViewById<View>(R.id.action).visibility == View.VISIBLE
            }
            row.findViewById<View>(R.id.action).performClick()
            // Each tap's start is consumed, so the next tap reads only its own intent.
            return shadowOf(me).nextStartedActivity
        }
        // Negative list: learning with its scope, practice, and the negative-list exam.
        val (negative, negItems) = actions("20240002")
        tap(negative, negItems, "去学习").let {
            assertEquals(SafetyLearnActivity::class.java.name, it.component!!.className)
            // A negative-list user's learning and exam starts carry exam_type "2", and a
            // blacklisted user's exam start carries "3".
            assertEquals("2", it.getStringExtra("exam_type"))
        }
        assertEquals(SelectedMockTypeActivity::class.java.name, tap(negative, negItems, "去做题").component!!.className)
        tap(negative, negItems, "去考试").let {
            assertEquals(ExamActivity::class.java.name, it.component!!.className)
            assertEquals("2", it.getStringExtra("exam_type"))
        }
        // Blacklist: the blacklist exam. A normal user: the exam home.
        val (black, blackItems) = actions("20240003")
        assertEquals("3", tap(black, blackItems, "去考试").getStringExtra("exam_type"))
        val (normal, normalItems) = actions("20240001")
        // A normal user's exam action goes to the exam home instead of straight into an exam.
        assertEquals(SafetyExamHomeActivity::class.java.name, tap(normal, normalItems, "去考试").component!!.className)
    }

    @Test
    fun passOrFailComparesDecimalScoresAsWholeNumbers() {
        // 59.5 against 60 fails, 80.0 against 80 passes; nothing or garbage counts as 0.
        assertEquals(listOf(59, 60, 80, 0, 0), listOf("59.5", "60.0", " 80 ", "", null).map { CommonUtils.stringParseInt(it) })
    }
}
