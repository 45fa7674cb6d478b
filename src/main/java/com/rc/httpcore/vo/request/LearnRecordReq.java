/*
 * Body of examLearnRecord: page and pageSize for paging, plus scope, category and course fields
 * that stay null until assigned.
 */
package com.rc.httpcore.vo.request;

public class LearnRecordReq {
    public int page;
    public int pageSize;
    /**
     * 分类 1:考试课程 2:练习题目
     */
    public String scopeType;
    /**
     * 目录id
     */
    public String cateId;
    public String cateTitle;
    public String courseTitle;
    public String courseId;
}
