package com.rc.core.ui.fragment

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.rc.core.ui.activity.RcBaseActivity
import com.rc.httpcore.exception.NetException

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the app's fragments: the binding's root is the fragment's view, and initViews runs in
 * onViewCreated. Subscriptions given to addDisposable end with the view.
 */
abstract class RcBaseFragment<VB : ViewBinding> : Fragment() {

    companion object {
        private const val TAG = "RcBaseFragment"
    }

    lateinit var viewBinding: VB
        private set

    private val mCompositeDisposable = CompositeDisposable()

    @Suppress("DEPRECATION")
    private var mLoadingDialog: ProgressDialog? = null

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initViews(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = createViewBinding(inflater, container)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(savedInstanceState)
    }

    /**
     * A modal progress dialog with [message]; a second call only changes the text.
     */
    @Suppress("DEPRECATION")
    fun showLoading(message: String) {
        val context = context ?: return
        val dialog = mLoadingDialog ?: ProgressDialog(context).apply {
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
        val context = context ?: return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the server's message for a rejected call, else a generic network text.
     */
    fun showNetError(throwable: Throwable) {
        Log.w(TAG, "request failed", throwable)
        val message = (throwable as? NetException)?.message
        showToast(if (message.isNullOrEmpty()) RcBaseActivity.NET_ERROR_TEXT else message)
    }

    fun addDisposable(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    override fun onDestroyView() {
        dismissLoading()
        mLoadingDialog = null
        mCompositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        mCompositeDisposable.clear()
        super.onDestroy()
    }
}
