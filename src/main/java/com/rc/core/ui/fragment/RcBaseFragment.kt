package com.rc.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.rc.core.ui.activity.RcBaseActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the app's fragments: the binding's root is the fragment's view, and initViews runs in
 * onViewCreated. Subscriptions given to addDisposable end with the view.
 */
abstract class RcBaseFragment<VB : ViewBinding> : Fragment() {

    lateinit var viewBinding: VB
        private set

    private val mCompositeDisposable = CompositeDisposable()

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

    // Loading, toasts and network errors are the host screen's, which is always an RcBaseActivity.
    private val host get() = activity as? RcBaseActivity<*>

    fun showLoading(message: String) {
        host?.showLoading(message)
    }

    fun dismissLoading() {
        host?.dismissLoading()
    }

    fun showToast(msg: String) {
        host?.showToast(msg)
    }

    fun showNetError(throwable: Throwable) {
        host?.showNetError(throwable)
    }

    fun addDisposable(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    override fun onDestroyView() {
        mCompositeDisposable.clear()
        super.onDestroyView()
    }
}
