/*
 * Looks up a card number on the server. On success it caches the returned login data and asks the
 * host to show face matching for login. The host must implement LoginFragmentCallback, and the
 * callback is held only between attach and detach, so a reply after detach switches nothing.
 * isLogin starts as "0" and is passed on to the next screen; confirming the dialog sets it to "1"
 * and repeats the lookup. A separate path calls the learn-login API with the device's Android id
 * and shows that dialog for error code 4466.
 */
package com.ralvefen.exam.ui.login

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.common.CommonUtils
import com.ralvefen.exam.databinding.FragmentStudentCardBinding
import com.ralvefen.exam.ui.common.FaceMatchingFragment
import com.rc.core.ui.fragment.RcBaseFragment
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.exception.NetException
import io.reactivex.functions.Consumer

class StudentCardFragment : RcBaseFragment<FragmentStudentCardBinding>() {

    companion object {

        /**
         * Used by LoginActivity to find this fragment; it matches the class's simple name.
         */
        const val FRAGMENT_TAG = "StudentCardFragment"

        fun newInstance() = StudentCardFragment()
    }

    private var mFragmentCallback: LoginFragmentCallback? = null
    private var isLogin = "0"

    override fun createViewBinding(inflater: LayoutInflater,
                                   container: ViewGroup?
    ) = FragmentStudentCardBinding.inflate(inflater, container, false)

    override fun initViews(savedInstanceState: Bundle?) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement LoginFragmentCallback leaves this null, and every
        // switchFragment call is then skipped.
        this.mFragmentCallback = context as? LoginFragmentCallback
    }

    override fun onDetach() {
        super.onDetach()
        this.mFragmentCallback = null
    }

    fun dispatchReadCardResult(username: String) {
        showToast("查询中...")
        // The result arrives in one of two Consumers, and addDisposable keeps the subscription
        // tied to this fragment.
        val disposable = ApiRepository.cardNum(username).subscribe(Consumer {
            ExamApp.sLearnLoginVo = it

            // Reuses a face-matching fragment already registered under its tag and creates one
            // only when none is found. requireFragmentManager throws if this fragment is no longer
            // attached.
            var faceMatchingFragment = requireFragmentManager()
                .findFragmentByTag(FaceMatchingFragment.FRAGMENT_TAG)
                    as? FaceMatchingFragment
            if (faceMatchingFragment == null) {
                faceMatchingFragment =
                    FaceMatchingFragment.newInstance(FaceMatchingFragment.TYPE_LOGIN, username)
            }
            // Replaces any arguments the fragment already had, adding the current isLogin value.
            val bdl = Bundle().apply {
                putInt("type", FaceMatchingFragment.TYPE_LOGIN)
                putString("username", username)
                putString("islogin", isLogin)
            }
            faceMatchingFragment.arguments = bdl
            mFragmentCallback?.switchFragment(faceMatchingFragment)
        }, Consumer {
            dismissLoading()
            showNetError(it)
        })
        addDisposable(disposable)
    }

    private fun callLearnLoginApi(username: String, callback: () -> Unit) {
        showLoading("查询中...")
        // Sends the username, the device's Android id, a true flag and isLogin.
        val disposable = ApiRepository.learnLogin(username, CommonUtils.getAndroidId(requireContext()), true, isLogin).subscribe(Consumer {
            dismissLoading()
            ExamApp.sLearnLoginVo = it
            callback.invoke()
        }, Consumer {
            dismissLoading()
            it as NetException
            // Code 4466 shows a confirm dialog only when the error carries a message; any other
            // code shows the normal network error.
            if (it.code == "4466") {
                it.message?.let {
                    alertDialogMsg(username, it)
                }
            } else {
                it.printStackTrace()
                showNetError(it)
            }
        })
        addDisposable(disposable)
    }


    private fun alertDialogMsg(username: String, message: String) {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle("用户操作")
            .setMessage(message)
            .setPositiveButton("确认") { dialog, _ ->
                dialog.dismiss()

                // After confirming, the lookup runs again with isLogin "1", and face matching
                // receives that value.
                isLogin = "1"
                dispatchReadCardResult(username)
            }.setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
        // The dialog uses requireContext, so it needs the fragment to be attached.
        val alertDialog = builder.create()
        alertDialog.show()
    }

}
