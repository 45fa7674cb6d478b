/*
 * Shows a paged list of learning courses that can be narrowed by one scope-type checkbox, by a
 * category picked in a tree, or by a typed keyword. Category and keyword exclude each other:
 * picking a category clears the keyword, and searching clears the category. Every filter change
 * resets to the first page before calling loadData. queryData builds a CourseListReq from the
 * shared fields mCateId, mTitle and mCurrentPage and from the checked box, then passes the rows
 * and total to the base list class. The category tree arrives from a separate request, so
 * mTreeView exists only after that request succeeds.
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
import com.ralvefen.exam.databinding.ActivitySafetyLearnBinding
import com.ralvefen.exam.ui.common.CommonListActivity
import com.ralvefen.exam.ui.me.PersonalCenterActivity
import com.ralvefen.exam.ui.widget.ListPageView
import com.ralvefen.exam.ui.widget.TitleBar
import com.unnamed.b.atv.model.TreeNode
import com.unnamed.b.atv.view.AndroidTreeView
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.CourseListReq
import com.rc.httpcore.vo.response.CategoryTree
import com.rc.httpcore.vo.response.ExamCourseVo

import io.reactivex.disposables.Disposable

class SafetyLearnActivity: CommonListActivity<ExamCourseVo, ActivitySafetyLearnBinding>(SafetyLearnAdapter()),
  TitleBar.TitleListener {

  private val srlRefresh by lazy { viewBinding.swipeRefreshLayout }
  private val rvContent by lazy { viewBinding.content }
  private val listPageView by lazy { viewBinding.pageInfo }

  /**
   * Scope checkboxes treated as one single-choice group. The list is filled in initViews and is
   * empty until then.
   */
  private val mExamTypeList = mutableListOf<CheckBox>()

  /**
   * Category and keyword filters. After any user action at most one of them is non-null, and both
   * start null.
   */
  private var mCateId: String? = null
  private var mTitle: String? = null
  /**
   * Assigned only when the category tree request succeeds, so any code that can run before that
   * must check isInitialized.
   */
  private lateinit var mTreeView: AndroidTreeView

  init {
    // Registered at construction, so only the detail view inside a row raises onItemChildClick.
    mAdapter.addChildClickViewIds(R.id.detail)
  }

  override fun createViewBinding(): ActivitySafetyLearnBinding {
    return ActivitySafetyLearnBinding.inflate(LayoutInflater.from(this))
  }

  override fun initListener() {
    super.initListener()
    viewBinding.allType.setOnClickListener {
      // Checks the clicked box and unchecks the other three, so exactly one box stays checked
      // whichever one is clicked.
      mExamTypeList.forEach { it.isChecked = (it == viewBinding.allType) }
      mCurrentPage = ListPageView.FIRST_PAGE
      loadData(true)
    }
    viewBinding.safetyExam.setOnClickListener {
      mExamTypeList.forEach { it.isChecked = (it == viewBinding.safetyExam) }
      mCurrentPage = ListPageView.FIRST_PAGE
      loadData(true)
    }
    viewBinding.negativeExam.setOnClickListener {
      mExamTypeList.forEach { it.isChecked = (it == viewBinding.negativeExam) }
      mCurrentPage = ListPageView.FIRST_PAGE
      loadData(true)
    }
    viewBinding.blackListExam.setOnClickListener {
      mExamTypeList.forEach { it.isChecked = (it == viewBinding.blackListExam) }
      mCurrentPage = ListPageView.FIRST_PAGE
      loadData(true)
    }
  }

  override fun initViews(savedInstanceState: Bundle?) {
    super.initViews(savedInstanceState)
    viewBinding.titleBar.setTitleListener(this)
    viewBinding.titleBar.setUsername(ExamApp.sLearnLoginVo?.userName)
    // The list must be filled before handleDefaultScopeType runs, because defaultCheckedView walks
    // it. Clearing it first keeps one entry per box.
    mExamTypeList.clear()
    mExamTypeList.add(viewBinding.allType)
    mExamTypeList.add(viewBinding.safetyExam)
    mExamTypeList.add(viewBinding.blackListExam)
    mExamTypeList.add(viewBinding.negativeExam)
    viewBinding.learnRecord.setOnClickListener {
      startActivity(Intent(this, LearnRecordActivity::class.java))
    }

    viewBinding.search.setOnClickListener {
      // The tree may not have loaded yet, hence the guard before deselecting.
      if (::mTreeView.isInitialized) mTreeView.deselectAll()
      mCateId = null
      mTitle = viewBinding.key.text.trim().toString()
      mCurrentPage = ListPageView.FIRST_PAGE
      loadData(true)
    }

    handleDefaultScopeType()
    queryCategoryTree()
  }

  private fun handleDefaultScopeType() {
    // Only the NEGATIVE and BLACK_LIST extras preselect a box. Any other value, or no extra at
    // all, leaves the layout's initial check state.
    when (intent.getStringExtra("exam_type")) {
      ExamType.NEGATIVE.type -> {
        defaultCheckedView(viewBinding.negativeExam)
      }
      ExamType.BLACK_LIST.type -> {
        defaultCheckedView(viewBinding.blackListExam)
      }
    }
  }

  private fun defaultCheckedView(targetView: View) {
    mExamTypeList.forEach { it.isChecked = (it == targetView) }
    mCurrentPage = ListPageView.FIRST_PAGE
  }

  private fun queryCategoryTree() {
    showLoading("加载中...")
    val disposable = ApiRepository.categoryTreeList()
      .subscribe({
        dismissLoading()
        initCategoryTree(it)
      }, {
        dismissLoading()
        it.printStackTrace()
        showNetError(it)
      })
    addDisposable(disposable)
  }

  private fun initCategoryTree(nodeData: List<CategoryTree>) {
    // A synthetic all-categories node is placed first and starts selected. Clicking it stores its
    // id in mCateId, the same as any other node.
    val root = TreeNode.root()
    val allNode = CategoryTree()
    allNode.id = ""
    allNode.title = "所有分类"
    val allNodeItem = TreeNode(TreeItem(allNode))
    allNodeItem.setViewHolder(ArrowExpandSelectableHeaderHolder(this))
    allNodeItem.setClickListener(TreeNode.TreeNodeClickListener { node, value ->
      dispatchTreeNodeClicked(node, value as TreeItem)
    })
    allNodeItem.setSelected(true)
    root.addChildren(allNodeItem)
    fillFolder(root, nodeData)
    mTreeView = AndroidTreeView(this, root)
    mTreeView.setDefaultAnimation(true)
    mTreeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom)
    mTreeView.setSelectionModeEnabled(true)
    viewBinding.courseType.addView(mTreeView.view)
    mTreeView.setUseAutoToggle(false)
  }

  /**
   * Works depth-first: each category gets a node under its parent, then its own children are added
   * beneath it. Null or empty children end the recursion.
   */
  private fun fillFolder(node: TreeNode, nodeData: List<CategoryTree>?) {
    nodeData?.forEach {
      val subNode = TreeNode(TreeItem(it))
      subNode.setViewHolder(ArrowExpandSelectableHeaderHolder(this))
      subNode.setClickListener(TreeNode.TreeNodeClickListener { node, value ->
        dispatchTreeNodeClicked(node, value as TreeItem)
      })
      node.addChild(subNode)
      fillFolder(subNode, it.children)
    }
  }

  private fun dispatchTreeNodeClicked(node: TreeNode, value: TreeItem) {
    // Clears every highlighted node so only the clicked one stays selected, then switches the
    // query from keyword to this category.
    mTreeView.deselectAll()
    mTreeView.selectNode(node, true)
    mCateId = value.data!!.id
    mTitle = null // 使用ID, 不使用key查询
    mCurrentPage = ListPageView.FIRST_PAGE
    loadData(true)
  }

  override fun queryData(): Disposable {
    showLoading("查询中...")
    val req = CourseListReq()
    req.cateId = mCateId
    req.title = mTitle
    req.pageNum = mCurrentPage
    req.pageSize = ListPageView.PAGE_SIZE
    req.scopeType = encodeScopeType()
    return ApiRepository.examCourseList(req)
      .subscribe({
        dismissLoading()
        dispatchLoadDataSuccess(it.rows, it.total)
      }, {
        dismissLoading()
        dispatchLoadDataFailure(it)
      })
  }

  /**
   * Checks the boxes in a fixed order, so the first checked of safety, negative and blacklist
   * wins. For example, with negativeExam checked the result is ExamType.NEGATIVE.type. With only
   * allType checked, the empty string is sent.
   */
  private fun encodeScopeType(): String {
    return if (viewBinding.safetyExam.isChecked) {
      ExamType.SAFETY.type
    } else if (viewBinding.negativeExam.isChecked) {
      ExamType.NEGATIVE.type
    } else if (viewBinding.blackListExam.isChecked) {
      ExamType.BLACK_LIST.type
    } else {
      ""
    }
  }

  override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    // The position comes from the adapter, so the item is the row whose detail view was tapped.
    // The chapter screen receives its id with record set to false.
    val courseVo = mAdapter.getItem(position)
    val intent = Intent(this, CourseChapterActivity::class.java)
    intent.putExtra("courseId", courseVo.id)
    intent.putExtra("record", false)
    startActivity(intent)
  }

  override fun onRestart() {
    super.onRestart()
    // Reloads on each return from a stopped state, keeping the current filters and page.
    loadData()
  }

  override val mListPageView: ListPageView
    get() = listPageView

  override val mRvContent: RecyclerView
    get() = rvContent

  override val mSrlRefresh: SwipeRefreshLayout
    get() = srlRefresh

  override fun onHomeViewClicked(view: View) {
    finish()
  }

  override fun onLogoutViewClicked(view: View) {
    // The local login state and the token are cleared only inside the callback passed to
    // callLogoutApi.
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
