package com.rc.core.ui.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.rc.core.ui.ActivityCollector
import com.rc.httpcore.exception.NetException

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the app's screens: sets the binding's root as content, then calls initViews,
 * initListener and initData in that order. Subscriptions given to addDisposable end with the screen.
 */
abstract class RcBaseActivity<VB : ViewBinding> : AppCompatActivity() {

    companion object {
        private const val TAG = "RcBaseActivity"
        const val NET_ERROR_TEXT = "网络异常，请稍后重试"
    }

    lateinit var viewBinding: VB
        private set

    private val mCompositeDisposable = CompositeDisposable()

    @Suppress("DEPRECATION")
    private var mLoadingDialog: ProgressDialog? = null

    abstract fun createViewBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.add(this)
        viewBinding = createViewBinding()
        setContentView(viewBinding.root)
        initViews(savedInstanceState)
        initListener()
        initData()
    }

    open fun initViews(savedInstanceState: Bundle?) {}

    open fun initListener() {}

    open fun initData() {}

    /**
     * The divider a list screen puts between its rows; none by default.
     */
    open fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    /**
     * A modal progress dialog with [message]; a second call only changes the text.
     */
    @Suppress("DEPRECATION")
    fun showLoading(message: String) {
        if (isFinishing || isDestroyed) return
        val dialog = mLoadingDialog ?: ProgressDialog(this).apply {
            isIndeterminate = true
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }.also { mLoadingDialog = it }
        dialog.setMessage(message)
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun dismissLoading() {
        val dialog = mLoadingDialog ?: return
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the server's message for a rejected call, else a generic network text.
     */
    fun showNetError(throwable: Throwable) {
        Log.w(TAG, "request failed", throwable)
        val message = (throwable as? NetException)?.message
        showToast(if (message.isNullOrEmpty()) NET_ERROR_TEXT else message)
    }

    fun addDisposable(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    override fun onDestroy() {
        dismissLoading()
        mLoadingDialog = null
        mCompositeDisposable.clear()
        ActivityCollector.remove(this)
        super.onDestroy()
    }
}
