/*
 * Body for paperMyList; its pageNum and pageSize sit beside the page and pageSize query values
 * that call also sends.
 */
package com.rc.httpcore.vo.request;

/**
 * 提交试卷后拉取的试卷列表
 */
public class ExamScoreReq {
    public int pageNum;
    public int pageSize;
    public String scopeType;//scopeType:	string	考试类型(ORDINARY:普通考试，ONLINEREAL:线上真实，ONLINEPRACTICE：线上练习，OFFLINE：线下，PRACTICE：练习，ProjectPractice项目实训)
}
