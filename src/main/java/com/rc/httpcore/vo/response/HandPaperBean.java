/*
 * Result of handing in an exam paper: answer counts, pass flag, score, time, exam type, paper id
 * and a certificate address.
 */
package com.rc.httpcore.vo.response;

public class HandPaperBean {


    /**
     * answered, unAnswered and errors start as "0", while correctly and userScore stay null until
     * set.
     */
    public HandPaperBean() {
        this.answered = "0";
        this.unAnswered = "0";
        this.errors = "0";
    }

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
    public String userScore;
    /**
     * 考试耗时
     */
    public String userTime;
    /**
     * 考试类型
     */
    public String examType;
    /**
     * 试卷id
     */
    public String paperId;

    /**
     * 预考或者正考的
     */
    public String userCertUrl;
}
