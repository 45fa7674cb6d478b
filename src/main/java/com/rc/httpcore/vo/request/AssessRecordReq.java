/*
 * Plain data holder with paging fields and a chapterId, set through public fields.
 */
package com.rc.httpcore.vo.request;

public class AssessRecordReq {
    public int pageNum;
    public int pageSize;
    public String chapterId;//课程id
}
