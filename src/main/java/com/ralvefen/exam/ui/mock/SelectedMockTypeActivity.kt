/*
 * Loads the mock-exam topic categories when data is initialised and shows them in a multi-select
 * flow. On confirm, the selected positions are mapped back to category ids through mDatas and
 * joined into a comma-separated string. That string goes to MockTestActivity as the "ids" extra,
 * and this screen then finishes. The title bar callbacks close the screen, open the personal
 * centre, or log out.
 */
package com.ralvefen.exam.ui.mock

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.databinding.ActivitySelectedMockTypeBinding
import com.ralvefen.exam.ui.common.BaseCountDownActivity
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.widget.TitleBar
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.response.TopicClassifyVo

/**
 * 选择模拟考试的题目分类
 */
class SelectedMockTypeActivity : BaseCountDownActivity<ActivitySelectedMockTypeBinding>(),
    TitleBar.TitleListener {
    /**
     * Holds the loaded categories, whose positions match the flow's selection indices; it is reset
     * to null when loading fails.
     */
    private var mDatas: List<TopicClassifyVo>? = null

    override fun createViewBinding(): ActivitySelectedMockTypeBinding =
        ActivitySelectedMockTypeBinding.inflate(LayoutInflater.from(this))

    override fun initData() {
        super.initData()
        queryMockExamType()
    }

    private fun queryMockExamType() {
        showLoading("加载中...")
        // Both callbacks dismiss the loader and set a fresh adapter, so a failed load still
        // replaces any earlier list.
        val disposable = ApiRepository.classifyQueryOption().subscribe({
            mDatas = it
            dismissLoading()
            viewBinding.checkContentFlow.adapter = CheckItemAdapter(it)
        }, {
            mDatas = null
            dismissLoading()
            showNetError(it)
            it.printStackTrace()
            viewBinding.checkContentFlow.adapter = CheckItemAdapter(null)
        })
        addDisposable(disposable)
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)
        viewBinding.confirm.setOnClickListener {
            val selectedList = viewBinding.checkContentFlow.getSelectedList()
            // Stops here when nothing is selected, so an empty "ids" extra is never sent.
            if (selectedList.isNullOrEmpty()) {
                showToast("请选择题目类型")
                return@setOnClickListener
            }

            // Each id gets a trailing comma, and the last comma is then removed; for example, ids
            // 5 and 9 build "5,9," and become "5,9".
            var sbClassifyIds = StringBuilder()
            viewBinding.checkContentFlow.getSelectedList()?.forEach {
                sbClassifyIds.append(mDatas?.get(it)?.id).append(",")
            }
            if (sbClassifyIds.isNotEmpty()) {
                sbClassifyIds.deleteCharAt(sbClassifyIds.length - 1)
            }

            val intent = Intent(this@SelectedMockTypeActivity, MockTestActivity::class.java)
            intent.putExtra("ids", sbClassifyIds.toString())
            startActivity(intent)
            finish()
        }
    }

    override fun onHomeViewClicked(view: View) {
        finish()
    }

    override fun onLogoutViewClicked(view: View) {
        // On logout the block clears the cached login and the HTTP client token before closing, so
        // later requests carry no token.
        callLogoutApi {
            showToast("已退出登录")
            ExamApp.sLearnLoginVo = null
            HttpClient.token = null
            finish()
        }
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }

    override fun onUserViewClicked(view: View) {
        startActivity(Intent(this, PersonalCenterActivity::class.java))
    }
}
