/*
 * Shows a paged list of the user's learning records, filtered by a category tree, a title keyword
 * or an exam-type checkbox. On start it fetches the category tree and builds an AndroidTreeView,
 * headed by an "all categories" item, inside the courseType container. Every filter change resets
 * mCurrentPage to the first page and calls loadData(true). queryData then builds the request from
 * the shared filter state in mCateId, mTitle and the checked box. A tree click clears the keyword,
 * and a search clears the category and deselects the tree, so those two filters never combine.
 */
package com.ralvefen.exam.ui.learn

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.R
import com.ralvefen.exam.common.ExamType
import com.ralvefen.exam.databinding.ActivityLearnRecordBinding
import com.ralvefen.exam.ui.MainActivity
import com.ralvefen.exam.ui.common.CommonListActivity
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.widget.ListPageView
import com.ralvefen.exam.ui.widget.TitleBar
import com.unnamed.b.atv.model.TreeNode
import com.unnamed.b.atv.view.AndroidTreeView
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.LearnRecordReq
import com.rc.httpcore.vo.response.CategoryTree
import com.rc.httpcore.vo.response.LearnRecordVo
import io.reactivex.disposables.Disposable

/**
 * Hands a new LearnRecordAdapter to the base list class; the init block and onItemChildClick reach
 * it as mAdapter.
 */
class LearnRecordActivity : CommonListActivity<LearnRecordVo, ActivityLearnRecordBinding>(LearnRecordAdapter()), TitleBar.TitleListener {

    /**
     * Sent as cateId; null after a keyword search, and "" once the "all categories" node is
     * clicked.
     */
    private var mCateId : String? = null
    /**
     * Sent as cateTitle; null after a tree click.
     */
    private var mTitle : String? = null
    /**
     * Assigned only when the category request succeeds, so code running earlier must check
     * isInitialized.
     */
    private lateinit var mTreeView : AndroidTreeView

    override val mSrlRefresh: SwipeRefreshLayout by lazy { viewBinding.swipeRefreshLayout }
    override val mRvContent: RecyclerView by lazy { viewBinding.content }
    override val mListPageView: ListPageView by lazy { viewBinding.pageInfo }

    /**
     * Holds the four type checkboxes so each click handler can make them act as one single-choice
     * group.
     */
    private val mExamTypeList = mutableListOf<CheckBox>()

    init {
        // Registers the detail view so taps on it reach onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.detail)
    }

    override fun createViewBinding(): ActivityLearnRecordBinding {
        return ActivityLearnRecordBinding.inflate(LayoutInflater.from(this))
    }

    override fun initListener() {
        super.initListener()
        // The loop checks only the clicked box, so clicking an already checked box leaves it
        // checked instead of clearing it.
        viewBinding.allType.setOnClickListener {view ->
            mExamTypeList.forEach { it.isChecked = it == view }
            mCurrentPage = ListPageView.FIRST_PAGE
            loadData(true)
        }
        viewBinding.safetyExam.setOnClickListener {view ->
            mExamTypeList.forEach { it.isChecked = it == view }
            mCurrentPage = ListPageView.FIRST_PAGE
            loadData(true)
        }
        viewBinding.negativeExam.setOnClickListener {view ->
            mExamTypeList.forEach { it.isChecked = it == view }
            mCurrentPage = ListPageView.FIRST_PAGE
            loadData(true)
        }
        viewBinding.blackListExam.setOnClickListener {view ->
            mExamTypeList.forEach { it.isChecked = it == view }
            mCurrentPage = ListPageView.FIRST_PAGE
            loadData(true)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)

        // Cleared first so a repeated initViews does not add the same boxes twice.
        mExamTypeList.clear()
        mExamTypeList.add(viewBinding.allType)
        mExamTypeList.add(viewBinding.safetyExam)
        mExamTypeList.add(viewBinding.blackListExam)
        mExamTypeList.add(viewBinding.negativeExam)

        viewBinding.search.setOnClickListener {
            // The tree may not exist yet if the category request is still pending or failed.
            if (::mTreeView.isInitialized) mTreeView.deselectAll()
            mCateId = null
            val text = viewBinding.key.text
            // A blank field gives "" rather than null, and "  fire " becomes "fire".
            mTitle = text.toString().trim()
            mCurrentPage = ListPageView.FIRST_PAGE
            loadData(true)
        }

        queryCategoryTree()
    }

    private fun queryCategoryTree(){
        showLoading("加载中...")
        // On error no tree is built and mTreeView stays uninitialized.
        val disposable = ApiRepository.categoryTreeList()
            .subscribe( {
                dismissLoading()
                initCategoryTree(it)
            }, {
                dismissLoading()
                it.printStackTrace()
                showNetError(it)
            })
        addDisposable(disposable)
    }

    private fun initCategoryTree(nodeData : List<CategoryTree>){
        val root = TreeNode.root()

        // Extra top item with an empty id; clicking it sends cateId "" instead of a real category.
        val item = CategoryTree()
        item.id = ""
        item.title = "所有分类"
        val treeNode = TreeNode(TreeItem(item))
        treeNode.viewHolder = ArrowExpandSelectableHeaderHolder(this)
        treeNode.setClickListener(TreeNode.TreeNodeClickListener { node, value -> dispatchTreeNodeClicked(node, value as TreeItem) })
        // Shown as selected on first display, matching the initial unfiltered query.
        treeNode.isSelected = true
        root.addChildren(treeNode)

        fillFolder(root, nodeData)
        mTreeView = AndroidTreeView(this, root)
        mTreeView.setDefaultAnimation(true)
        mTreeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom)
        mTreeView.setSelectionModeEnabled(true)
        val view = mTreeView.view
        viewBinding.courseType.addView(view)
        mTreeView.setUseAutoToggle(false)
    }

    /**
     * 生成目录树列表
     * parentNode 父节点
     * nodeData 子节点信息
     */
    private fun fillFolder(parentNode: TreeNode, nodeData: List<CategoryTree>?) {
        // A null child list ends recursion; nodes are added depth-first in list order.
        if (nodeData == null) {
            return
        }
        for (item in nodeData) {
            val childTreeNode = TreeNode(TreeItem(item))
            childTreeNode.viewHolder = ArrowExpandSelectableHeaderHolder(this)
            childTreeNode.setClickListener(TreeNode.TreeNodeClickListener { node, it ->  dispatchTreeNodeClicked(node, it as TreeItem)})
            parentNode.addChild(childTreeNode)
            fillFolder(childTreeNode, item.children)
        }
    }

    private fun dispatchTreeNodeClicked(node: TreeNode, value: TreeItem){
        // Deselecting before selecting keeps exactly one node selected.
        mTreeView.deselectAll()
        mTreeView.selectNode(node, true)
        // Every node built here wraps a CategoryTree, which the !! relies on.
        mCateId = value.data!!.id
        mTitle = null
        mCurrentPage = ListPageView.FIRST_PAGE
        loadData(true)
    }

    override fun queryData(): Disposable {
        showLoading("查询中...")
        val req = LearnRecordReq()
        req.cateId = mCateId
        req.cateTitle = mTitle
        req.page = mCurrentPage
        req.pageSize = ListPageView.PAGE_SIZE
        // Exam type comes from the checkboxes at query time, not from stored state.
        req.scopeType = encodeScopeType()

        return ApiRepository.examLearnRecord(req)
            .subscribe({
                dismissLoading()
                dispatchLoadDataSuccess(it.rows, it.total)
            }, {
                dismissLoading()
                dispatchLoadDataFailure(it)
            })
    }

    private fun encodeScopeType() : String {
        return when {
            // The first checked box in this order wins; allType or no box checked yields "".
            viewBinding.safetyExam.isChecked -> ExamType.SAFETY.type
            viewBinding.negativeExam.isChecked -> ExamType.NEGATIVE.type
            viewBinding.blackListExam.isChecked -> ExamType.BLACK_LIST.type
            else -> ""
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position is the tapped row's index in the adapter, so the record comes from the
        // currently loaded page.
        val item = mAdapter.getItem(position)
        val intent = Intent(this, CourseChapterActivity::class.java)
        intent.putExtra("courseId", item.courseId)
        intent.putExtra("record", true)
        startActivity(intent)
    }

    override fun onHomeViewClicked(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onLogoutViewClicked(view: View) {
        // Login state is cleared only inside the callback passed to callLogoutApi.
        callLogoutApi {
            showToast("已退出登录")
            ExamApp.sLearnLoginVo = null
            HttpClient.token = null
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }

    override fun onUserViewClicked(view: View) {
        startActivity(Intent(this, PersonalCenterActivity::class.java))
    }
}
