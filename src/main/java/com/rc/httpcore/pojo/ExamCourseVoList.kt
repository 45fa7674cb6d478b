package com.rc.httpcore.pojo

import com.rc.httpcore.vo.response.ExamCourseVo

/**
 * Null records are allowed; total counts all matching courses, not just this page.
 */
data class ExamCourseVoList(val records: List<ExamCourseVo>?, val total: Int)
