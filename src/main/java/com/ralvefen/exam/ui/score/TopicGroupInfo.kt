package com.ralvefen.exam.ui.score

import com.ralvefen.exam.common.TopicType

/**
 * 科目信息
 * @property topicType 科目
 * @property topicCount 题数
 * @property currentNum 当前题号
 */
data class TopicGroupInfo(
    val topicType: TopicType,
    val topicCount: Int = 0,
    val currentNum: Int = 0
)
