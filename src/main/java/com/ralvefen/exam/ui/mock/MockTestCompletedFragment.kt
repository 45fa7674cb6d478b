/*
 * Displays the results of a finished practice session taken from a PaperQuViewModel scoped to the
 * host activity. Because of that scope, data posted by other parts of the same activity reaches
 * this fragment. Updates are observed against viewLifecycleOwner, so they stop when the fragment's
 * view is destroyed. The retry button starts SelectedMockTypeActivity and finishes the current
 * activity.
 */
package com.ralvefen.exam.ui.mock

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ralvefen.exam.common.CommonUtils
import com.ralvefen.exam.databinding.FragmentMockTestCompletedBinding
import com.ralvefen.exam.ui.score.PaperQuViewModel
import com.rc.core.ui.fragment.RcBaseFragment

class MockTestCompletedFragment : RcBaseFragment<FragmentMockTestCompletedBinding>() {

    private val viewModel by lazy {
        // Activity scope makes this the same instance other fragments of the activity obtain;
        // NewInstanceFactory needs PaperQuViewModel to have a no-argument constructor.
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(PaperQuViewModel::class.java)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMockTestCompletedBinding {
        return FragmentMockTestCompletedBinding.inflate(inflater, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.getHandPractiseData().observe(viewLifecycleOwner) {
            // accuracy is shown as given, while the other values pass through
            // CommonUtils.formatEmpty before display.
            viewBinding.accuracy.text = it.accuracy
            viewBinding.points.text = CommonUtils.formatEmpty(it.points)
            viewBinding.unAnswered.text = "未答题数：" + CommonUtils.formatEmpty(it.unAnswered)
            viewBinding.answered.text = "已答题数：" + CommonUtils.formatEmpty(it.answered)
            viewBinding.errors.text = "错题数：" + CommonUtils.formatEmpty(it.errors)
        }
        viewBinding.reMockTest.setOnClickListener {
            val intent = Intent(requireContext(), SelectedMockTypeActivity::class.java)
            startActivity(intent)
            // Finishing removes this results screen from the back stack, so pressing back from the
            // new selection screen does not return here.
            requireActivity().finish()
        }
    }

    companion object {
        const val FRAGMENT_TAG = "MockTestCompletedFragment"
        fun newInstance() = MockTestCompletedFragment()
    }
}
