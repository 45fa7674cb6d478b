/*
 * Hosts the login flow. It starts with the card-reading fragment and swaps in whatever fragment
 * that fragment requests. Card input arrives as key events: dispatchKeyEvent collects characters
 * into keyContent and, on Enter, passes the collected string to the visible StudentCardFragment,
 * which it finds by tag. Leaving through the system back or the title bar's back view clears the
 * cached login and the HTTP token. Two main-looper handlers each hold the activity only weakly and
 * can push a fixed card number into that fragment.
 */
package com.ralvefen.exam.ui.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.R
import com.ralvefen.exam.databinding.ActivityLoginBinding
import com.ralvefen.exam.ui.common.BaseCountDownActivity
import com.ralvefen.exam.ui.widget.TitleBar
import com.rc.core.ui.fragment.RcBaseFragment
import com.rc.httpcore.HttpClient
import java.lang.ref.WeakReference

class LoginActivity : BaseCountDownActivity<ActivityLoginBinding>(),
    LoginFragmentCallback,
    TitleBar.TitleListener {

    /**
     * Created on first access only, like the second handler below.
     */
    private val weakHandler by lazy { WeakReferenceHandler(this) }
    private val weakHandlerTwo by lazy { WeakReferenceHandlerTwo(this) }
    /**
     * Characters collected since the last Enter, which always resets it.
     */
    private var keyContent = ""
    /**
     * Flips on every non-Enter event, so only every other such event adds a character. For a key
     * sent as a down event and then an up event, only the down is recorded.
     */
    private var fGet = true//是否获取卡号

    override fun createViewBinding() = ActivityLoginBinding.inflate(LayoutInflater.from(this))

    override fun initData() {

    }

    /**
     * Added under FRAGMENT_TAG so the Enter handling and the handlers can find it with
     * findFragmentByTag.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        supportFragmentManager.beginTransaction()
            .add(R.id.container, StudentCardFragment.newInstance(), StudentCardFragment.FRAGMENT_TAG)
            .commit()
    }

    override fun initListener() {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.showBackView(true)
    }

    /**
     * The title bar's home, user and logout callbacks do nothing on this screen.
     */
    override fun onHomeViewClicked(view: View) {

    }

    override fun onUserViewClicked(view: View) {

    }

    override fun onLogoutViewClicked(view: View) {

    }

    override fun switchFragment(fragment: RcBaseFragment<out ViewBinding>) {
        // Tags the fragment with its simple class name. For StudentCardFragment that name equals
        // FRAGMENT_TAG, so the Enter lookup still finds a card fragment switched back in.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, fragment.javaClass.simpleName)
            .commit()
    }

    /**
     * A null event throws here. Enter is consumed: passed on, it would click the view the typed
     * keys focused (the title bar's back). Every other event still reaches super.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val keyCode = event!!.keyCode
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // An Enter with nothing collected only resets and is still consumed.
            if (keyContent.isNotEmpty()) {
                val studentCardFragment =
                    supportFragmentManager.findFragmentByTag(StudentCardFragment.FRAGMENT_TAG) as? StudentCardFragment
                // Card data is dropped when the card fragment is absent or not visible, for
                // example after switching to face matching.
                if (studentCardFragment != null && studentCardFragment.isVisible) {
                    studentCardFragment.dispatchReadCardResult(keyContent)
                }
            }
            keyContent = ""
            return true
        } else {
            if (fGet) {
                // Keys outside letters and digits append Char.MIN_VALUE to the string.
                keyContent += getCharByKeyCode(event.keyCode)
                fGet = false
            } else {
                fGet = true
            }
        }

        // Non-Enter events are never consumed here, so views still receive them.
        return super.dispatchKeyEvent(event)
    }

    /**
     * Clears the cached login and token before finishing, so no session outlives this screen.
     */
    override fun onBackPressed() {
        //退出登录，解除缓存
        ExamApp.sLearnLoginVo = null
        HttpClient.token = null
        super.onBackPressed()
    }

    override fun onBackViewClicked(view: View) {
        // Routes the title bar's back through onBackPressed so the same clearing happens.
        onBackPressed()
    }


    private fun getCharByKeyCode(keyCode: Int): Char {
        return when {
            // Covers KEYCODE_A through KEYCODE_Z, so 31 maps to 'C'.
            29 <= keyCode && 54 >= keyCode -> ('A' + keyCode - 29)
            // Covers KEYCODE_0 through KEYCODE_9, so 12 maps to '5'.
            7 <= keyCode && 16 >= keyCode -> ('0' + keyCode - 7)
            else -> Char.MIN_VALUE
        }
    }

    /**
     * Holds the activity weakly so a pending message does not keep a finished activity alive.
     */
    class WeakReferenceHandler(obj: LoginActivity) : Handler(Looper.getMainLooper()) {

        private val mRef: WeakReference<LoginActivity> = WeakReference(obj)

        override fun handleMessage(msg: Message) {
            // If the activity has been collected, the message is ignored.
            val activity = mRef.get()
            activity?.run {
                val studentCardFragment =
                    activity.supportFragmentManager.findFragmentByTag(StudentCardFragment.FRAGMENT_TAG) as? StudentCardFragment
                if (studentCardFragment != null && studentCardFragment.isVisible) {
                    // Sends a fixed card number instead of anything read from keys.
                    studentCardFragment.dispatchReadCardResult("3032455555")
                }
            }
        }
    }

    /**
     * Unlike the first handler, takes the target fragment from the message rather than looking it
     * up by tag.
     */
    class WeakReferenceHandlerTwo(obj: LoginActivity) : Handler(Looper.getMainLooper()) {

        private val mRef: WeakReference<LoginActivity> = WeakReference(obj)

        override fun handleMessage(msg: Message) {
            val activity = mRef.get()
            activity?.run {
                // msg.obj must be a StudentCardFragment, or this cast throws.
                val studentCardFragment = msg.obj as StudentCardFragment
                if (studentCardFragment.isVisible) {
                    studentCardFragment.dispatchReadCardResult("3032455555")
                }
            }
        }
    }
}
