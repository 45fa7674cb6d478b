/*
 * Header bar whose home, logout, back and user buttons pass clicks to a TitleListener, with a
 * clock that updates every second. The hideNavigation attribute hides home, logout and back at
 * inflation, and showLogoutView and showBackView can change logout and back later. init sends
 * message 1 to a main-looper handler that holds the bar weakly. Each time the handler runs, it
 * writes the formatted current time into nowTime and queues itself again after 1000 ms, for as
 * long as the bar can still be reached.
 */
package com.ralvefen.exam.ui.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ralvefen.exam.R
import com.ralvefen.exam.databinding.WidgetTitleBarBinding
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding = WidgetTitleBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The handler is created lazily, on its first use in init.
     */
    private val weakHandler by lazy { WeakReferenceHandler(this@TitleBar) }

    private var mTitleListener: TitleListener? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        if (typedArray.getBoolean(R.styleable.TitleBar_hideNavigation, false)) {
            viewBinding.home.visibility = View.GONE
            viewBinding.logout.visibility = View.GONE
            viewBinding.back.visibility = View.GONE
        } else {
            viewBinding.home.visibility = View.VISIBLE
            viewBinding.logout.visibility = View.VISIBLE
            viewBinding.back.visibility = View.VISIBLE
        }
        typedArray.recycle()

        // Clicks made before setTitleListener are dropped.
        viewBinding.home.setOnClickListener {
            mTitleListener?.onHomeViewClicked(it)
        }

        viewBinding.logout.setOnClickListener {
            mTitleListener?.onLogoutViewClicked(it)
        }

        viewBinding.back.setOnClickListener {
            mTitleListener?.onBackViewClicked(it)
        }

        viewBinding.user.setOnClickListener {
            mTitleListener?.onUserViewClicked(it)
        }

        // This starts the self-repeating clock; the first tick runs later on the main looper.
        weakHandler.sendEmptyMessage(1)
    }

    fun showLogoutView(show: Boolean) {
        viewBinding.logout.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showBackView(show: Boolean) {
        viewBinding.back.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setUsername(username: String?) {
        viewBinding.username.text = username
    }

    fun setTitleListener(listener: TitleListener) {
        mTitleListener = listener
    }

    interface TitleListener {
        fun onHomeViewClicked(v: View)

        fun onLogoutViewClicked(v: View)

        fun onBackViewClicked(v: View)

        fun onUserViewClicked(v: View)
    }

    /**
     * Once the bar has been collected, handleMessage does nothing and queues no message, so the
     * loop stops.
     */
    class WeakReferenceHandler(titleBar: TitleBar) : Handler(Looper.getMainLooper()) {

        private val mRef =
            WeakReference<TitleBar>(titleBar)

        override fun handleMessage(msg: Message) {
            val weakTitleBar = mRef.get()
            weakTitleBar?.run {
                // A new formatter is built on each tick, with the full weekday name and the
                // default locale.
                val now = SimpleDateFormat("yyyy年MM月dd日 EEEE HH:mm:ss", Locale.getDefault())
                viewBinding.nowTime.text = now.format(Calendar.getInstance(Locale.getDefault()).time)
                // This queues the handler's next tick.
                sendEmptyMessageDelayed(1, 1000)
            }
        }
    }

}
