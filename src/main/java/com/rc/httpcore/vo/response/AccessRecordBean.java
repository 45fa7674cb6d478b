/*
 * Holds the summary of one exam attempt: question counts by type, correct and wrong counts,
 * accuracy, score, time and paper. All fields are public Strings, so callers parse any numbers
 * themselves.
 */
package com.rc.httpcore.vo.response;

public class AccessRecordBean {

    /**
     * 单选题总数
     */
    public String radioQu;
    /**
     * 多选总数
     */
    public String multiQu;
    /**
     * 判断总数
     */
    public String judgeQu;
    /**
     * 考卷总数
     */
    public String allQu;
    /**
     * 正确题数
     */
    public String correctly;
    /**
     * 错误题数
     */
    public String errors;
    /**
     * 正确率
     */
    public String accuracy;
    /**
     * 得分
     */
    public String points;
    /**
     * 考试时间
     */
    public String assessTime;
    /**
     * 试卷id
     */
    public String paperId;
    /**
     * 试卷名称
     */
    public String assessName;
}
