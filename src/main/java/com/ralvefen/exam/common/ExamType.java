package com.ralvefen.exam.common;

/**
 * Exam kinds; the code is the server's scopeType / exam type and equals the user status for the
 * negative list ("2") and the blacklist ("3").
 */
public enum ExamType {
    SAFETY("1", "安全准入考试"),
    NEGATIVE("2", "负面清单考试"),
    BLACK_LIST("3", "黑名单考试"),
    MOCK_TEST("4", "模拟考试");

    private final String type;
    private final String desc;

    ExamType(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /** The description of a type code, "" for an unknown one. */
    public static String decodeDescByType(String type) {
        for (ExamType t : values()) {
            if (t.type.equals(type)) {
                return t.desc;
            }
        }
        return "";
    }
}
