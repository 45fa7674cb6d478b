/*
 * Runs an inactivity timer on the main looper and ends the session when it expires. A handler
 * message ticks once a second and raises mCounter. Resuming the screen or any user interaction
 * resets the counter and restarts the tick chain, and onStop cancels it, so the timer only runs
 * while the screen is visible. When the limit is reached, no further tick is scheduled; instead
 * the logout API is called, after which the stored login and token are cleared and the app
 * restarts.
 */
package com.ralvefen.exam.ui.common

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.viewbinding.ViewBinding
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.common.CommonUtils
import com.rc.core.ui.activity.RcBaseActivity
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository

/**
 * 倒计时基类
 */
abstract class BaseCountDownActivity<VB : ViewBinding> : RcBaseActivity<VB>() {
    companion object {
        /**
         * Limit in ticks: 18000, which is five hours of no interaction at one tick per second.
         */
        private const val MAX_TIME = 3600 * 5
        private const val WHAT_COUNT_DOWN = 1
    }

    private var mCounter = 0

    private val mCountDownHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (WHAT_COUNT_DOWN == msg.what) {
                    // The check comes before the increment, so logout fires on the tick that sees
                    // mCounter == 18000, about 18000 seconds after the last reset.
                    if (MAX_TIME - mCounter <= 0) { // 倒计时结束,关闭会话
                        // The callback ignores its Boolean, so the local session is cleared and
                        // the app restarted whether the logout request succeeds or fails.
                        callLogoutApi {
                            ExamApp.sLearnLoginVo = null
                            HttpClient.token = null
                            CommonUtils.restartApp(applicationContext)
                        }
                    } else {
                        sendEmptyMessageDelayed(WHAT_COUNT_DOWN, 1000)
                    }
                    mCounter++
                }
            }
        }

    override fun onResume() {
        super.onResume()
        mCounter = 0
        // A pause without a stop leaves a tick pending: remove it, or two tick chains would run.
        mCountDownHandler.removeMessages(WHAT_COUNT_DOWN)
        mCountDownHandler.sendEmptyMessage(WHAT_COUNT_DOWN)
    }

    override fun onStop() {
        mCounter = 0
        mCountDownHandler.removeMessages(WHAT_COUNT_DOWN)
        super.onStop()
    }

    override fun onUserInteraction() {
        mCounter = 0
        // Removing the pending tick before sending a new one keeps exactly one tick chain alive
        // however often the user touches the screen.
        mCountDownHandler.removeMessages(WHAT_COUNT_DOWN)
        mCountDownHandler.sendEmptyMessage(WHAT_COUNT_DOWN)
    }

    fun callLogoutApi(callback: ((Boolean) -> Unit)? = null) {
        showLoading("退出中...")
        val disposable = ApiRepository.loginOut()
            .subscribe(
                {
                    dismissLoading()
                    callback?.invoke(true) },
                {
                dismissLoading()
                callback?.invoke(false)
            })
        addDisposable(disposable)
    }
}
