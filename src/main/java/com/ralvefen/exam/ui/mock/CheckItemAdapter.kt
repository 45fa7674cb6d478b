/*
 * Supplies a FlowLayout with one inflated tag view per TopicClassifyVo, showing its title. The
 * check_selected image is shown or hidden as the layout reports selection changes for each tag.
 */
package com.ralvefen.exam.ui.mock

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.ralvefen.exam.R
import com.ralvefen.exam.databinding.ItemCheckItemBinding
import com.ralvefen.exam.ui.widget.flowlayout.FlowLayout
import com.ralvefen.exam.ui.widget.flowlayout.TagAdapter
import com.rc.httpcore.vo.response.TopicClassifyVo

internal class CheckItemAdapter(datas: List<TopicClassifyVo>?) : TagAdapter<TopicClassifyVo>(datas) {

    override fun getView(parent: FlowLayout?, position: Int, text: TopicClassifyVo?): View {
        // parent is forced non-null, so a null parent throws here.
        val binding = ItemCheckItemBinding.inflate(LayoutInflater.from(parent!!.context))
        binding.checkContent.text = text?.title
        return binding.root
    }

    override fun onSelected(position: Int, view: View?) {
        view?.findViewById<ImageView>(R.id.check_selected)?.visibility = View.VISIBLE
    }

    override fun unSelected(position: Int, view: View?) {
        // INVISIBLE rather than GONE keeps the tag's size the same whether it is selected or not.
        view?.findViewById<ImageView>(R.id.check_selected)?.visibility = View.INVISIBLE
    }
}
