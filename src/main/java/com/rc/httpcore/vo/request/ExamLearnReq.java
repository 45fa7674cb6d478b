/*
 * Body shared by examLearnStart and examLearnFinish, holding a chapterId and a courseId.
 */
package com.rc.httpcore.vo.request;

public class ExamLearnReq {
    public String chapterId;
    public String courseId;//课程id
}
