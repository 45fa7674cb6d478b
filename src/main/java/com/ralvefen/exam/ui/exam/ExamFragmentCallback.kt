package com.ralvefen.exam.ui.exam

import androidx.viewbinding.ViewBinding
import com.rc.core.ui.fragment.RcBaseFragment

/** Implemented by ExamActivity for its fragments. */
interface ExamFragmentCallback {
    fun switchFragment(fragment: RcBaseFragment<out ViewBinding>, fragmentTag: String)

    /** The face check before the exam passed. */
    fun preFaceMatchingSuccess()

    /** Hand the paper in; faceMatched is true when the face check at the end has passed. */
    fun submitExam(faceMatched: Boolean)
}
