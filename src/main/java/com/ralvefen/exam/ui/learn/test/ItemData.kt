/*
 * Holds one list row: a group header with its question count, or one question.
 */
package com.ralvefen.exam.ui.learn.test

import com.rc.httpcore.vo.response.ExamTopic

data class ItemData(
    val groupName: String? = null,  // 分组名
    val topicCount: Int = 0, // 分组内题目数量
    val topicData: ExamTopic.ElPaperQu? = null, // 题目
)
