package com.rc.httpcore.vo.request;

/**
 * Unset strings stay null, and scopeType takes the string codes "1" or "2".
 */
public class CourseListReq {
    public int pageNum;//页数
    public int pageSize;//每页条数
    public String scopeType;//分类 1:考试课程 2:练习题库
    public String title;//课程名字
    public String cateId;//目录id
}
