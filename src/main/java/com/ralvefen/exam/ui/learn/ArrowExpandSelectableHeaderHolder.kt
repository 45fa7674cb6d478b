/*
 * Renders one tree node as a header row with a title and an arrow icon, and tapping the arrow asks
 * the owning tree view to expand or collapse the node. toggle receives the expanded state and
 * swaps the icon between the minus and plus images. The title turns blue when the node is selected
 * and grey otherwise.
 */
package com.ralvefen.exam.ui.learn

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.ralvefen.exam.R
import com.ralvefen.exam.databinding.TreeHolderSelectableHeaderBinding
import com.unnamed.b.atv.model.TreeNode

class ArrowExpandSelectableHeaderHolder(context: Context) :
    TreeNode.BaseNodeViewHolder<TreeItem?>(context) {
    /**
     * Set only in createNodeView, so toggle and toggleSelectionMode fail if they run before the
     * node view exists.
     */
    private lateinit var viewBinding: TreeHolderSelectableHeaderBinding


    override fun createNodeView(node: TreeNode?, value: TreeItem?): View {
        viewBinding = TreeHolderSelectableHeaderBinding.inflate(LayoutInflater.from(context))
        viewBinding.nodeValue.text = value?.data?.title
        viewBinding.arrowIcon.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                tView.toggleNode(node)
            }

        })
        return viewBinding.root
    }


    override fun toggle(active: Boolean) {
        viewBinding.arrowIcon.setImageResource(if (active) R.mipmap.ic_substract else R.mipmap.ic_plus)
    }

    override fun toggleSelectionMode(editModeEnabled: Boolean) {
        // The colour follows mNode.isSelected, not the editModeEnabled argument.
        viewBinding.nodeValue.setTextColor(Color.parseColor(if (mNode.isSelected) "#349CFB" else "#333333"))
    }
}
