/*
 * Callbacks for an answer being chosen and for moving to another topic.
 */
package com.ralvefen.exam.ui.score

interface ITopicChange {
    /**
     * 用户选择了答案
     */
    fun onAnswered(index: Int, right: Boolean)

    fun onTopicChanged(index: Int)
}
