/*
 * Result of handing in a practice paper: answered, unanswered, correct and wrong counts, pass
 * flag, points, accuracy and paper id. No defaults are set, so unset fields stay null.
 */
package com.rc.httpcore.vo.response;

public class HandPractiseBean {
    /**
     * 已作答题数
     */
    public String answered;
    /**
     * 未作答题数
     */
    public String unAnswered;
    /**
     * 正确题数
     */
    public String correctly;
    /**
     * 错误题数
     */
    public String errors;
    /**
     * 是否合格
     */
    public boolean passed;
    /**
     * 考试成绩
     */
    public String points;
    /**
     * 正确率
     */
    public String accuracy;
    /**
     * 试卷id
     */
    public String paperId;
}
