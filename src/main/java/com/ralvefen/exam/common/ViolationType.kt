package com.ralvefen.exam.common

/** Violation item type codes of exam/api/violation/historyList. */
enum class ViolationType(val type: String) {
    WARNING("1"),
    INTERVIEW("2"),
    LEARN("3"),
    TEST("4"),
    EXAM("5")
}
