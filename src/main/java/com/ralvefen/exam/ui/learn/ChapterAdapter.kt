/*
 * Shows course chapters and their sections in one list, picking each row's layout from
 * ChapterInfo.itemType. Chapter rows show a one-based number and a title. Section rows show a
 * title, a duration, a learning-status icon and buttons. The record flag switches section rows
 * between a practice-record view and a normal view with start or retake and class-test buttons.
 * Changing record does not itself rebind rows that are already shown.
 */
package com.ralvefen.exam.ui.learn

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R

class ChapterAdapter : BaseDelegateMultiAdapter<ChapterInfo, BaseViewHolder>() {

    companion object {
        const val PLAN_CHAPTER = 1
        const val PLAN_SECTION = 2
    }

    var record: Boolean = false

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<ChapterInfo>() {
            override fun getItemType(data: List<ChapterInfo>, position: Int): Int {
                return data[position].itemType
            }
        })
        // addItemType registers layouts on the delegate set just above, so this must come after
        // setMultiTypeDelegate. Any itemType other than 1 or 2 has no layout.
        getMultiTypeDelegate()!!
            .addItemType(PLAN_CHAPTER, R.layout.item_chapter)
            .addItemType(PLAN_SECTION, R.layout.item_section)
    }


    override fun convert(holder: BaseViewHolder, item: ChapterInfo) {
        // Any other view type is left unbound.
        when (holder.itemViewType) {
            PLAN_CHAPTER -> convertChapter(holder, item)
            PLAN_SECTION -> convertSection(holder, item)
        }
    }


    private fun convertChapter(holder: BaseViewHolder, item: ChapterInfo) {
        // pIndex defaults to -1, so a chapter built without it shows 0.
        holder
            .setText(R.id.chapterPosition, (item.pIndex + 1).toString())
            .setText(R.id.chapterName, item.data.title)
    }
    @SuppressLint("SetTextI18n")
    private fun convertSection(holder: BaseViewHolder, item: ChapterInfo) {
        // Status 2 hides the icon view. Statuses 0, 1 and 3 map to icons, and any other value sets
        // no image.
        val learnStatus = item.data.formatLearnStatus()
        holder.setText(R.id.sectionName, item.data.title)
            .setText(
                R.id.videoDuration,
                "时长：" + item.data.durationStr.orEmpty()
            ).setGone(R.id.learnCompleted, 2 == learnStatus)
        val statusImg = learnStatusImg(learnStatus)
        if (statusImg != null) {
            holder.setImageResource(R.id.learnCompleted,statusImg)
        }
        if (record) {
            //只展示刷题记录 不展示完成学习&开始学习按钮
            holder.setGone(R.id.startLearn, true)
                .setGone(R.id.classTest, true)
                .setGone(R.id.learnDuration, "1" != item.data.learnStatus) //true：不显示
                .setText(R.id.learnDuration,"已学习时长：" + item.data.durationStr.orEmpty())
                .setGone(R.id.classTestRecord, !item.data.showClassTestRecord())
        } else {
            //正常展示
            holder.setGone(R.id.startLearn, false) //false:显示
                .setText(R.id.startLearn, if ("1" == item.data.learnStatus) "重新学习" else "开始学习")
                .setGone(R.id.classTest, !item.data.showClassTest())
                .setGone(R.id.learnDuration,true)
                .setGone(R.id.classTestRecord,true)
        }
    }


    private fun learnStatusImg(learnStatus: Int) =
        when (learnStatus) {
            0 -> R.mipmap.icon_xxzyz
            1 -> R.mipmap.icon_ywcyz
            3 -> R.mipmap.icon_dkhyz
            else -> null
        }

}
