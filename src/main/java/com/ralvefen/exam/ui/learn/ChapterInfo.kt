/*
 * One list row: its view type, the chapter or section data, and a zero-based index that is -1 when
 * unset.
 */
package com.ralvefen.exam.ui.learn

import com.rc.httpcore.vo.response.ExamCourseVo

data class ChapterInfo(
    val itemType: Int,
    val data: ExamCourseVo.ChapterVo,
    val pIndex: Int = -1
)
