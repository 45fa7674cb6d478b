package com.rc.httpcore.pojo

import com.rc.httpcore.vo.response.ExamTopic

/**
 * 功能描述: 试题list
 */
data class ExamTopicList(val records: List<ExamTopic>?, val total: Int)
