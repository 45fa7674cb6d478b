/*
 * Question kinds, each pairing a string type code with a display label.
 */
package com.ralvefen.exam.common

enum class TopicType(val type: String, val desc: String) {
    RADIO("1", "单选题"),
    MULTI("2", "多选题"),
    JUDGE("3", "判断题")
}
