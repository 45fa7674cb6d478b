package com.ralvefen.exam.ui.score

/**
 * @param sheetInx 答案在答题卡上的顺序位置
 * @param nextIdx  已作答的题目，指向是下一题的索引
 */
data class ExamAnswer(
        val sheetInx: Int,
        val nextIdx: Int,
        val answeredCnt: Int,
        val answered: Boolean = true,
        val right: Boolean = false
)
