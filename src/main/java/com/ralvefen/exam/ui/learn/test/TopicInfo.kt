/*
 * Holds a list item's view type, its data and an index that defaults to -1.
 */
package com.ralvefen.exam.ui.learn.test

data class TopicInfo(val itemType: Int,
                     val data: ItemData,
                     val pIndex: Int = -1)
