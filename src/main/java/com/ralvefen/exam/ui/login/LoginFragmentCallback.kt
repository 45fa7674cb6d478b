package com.ralvefen.exam.ui.login

import androidx.viewbinding.ViewBinding
import com.rc.core.ui.fragment.RcBaseFragment

/** Implemented by LoginActivity: replaces the shown login step. */
interface LoginFragmentCallback {
    fun switchFragment(fragment: RcBaseFragment<out ViewBinding>)
}
