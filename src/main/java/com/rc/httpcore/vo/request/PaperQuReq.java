/*
 * Body shared by paperExamQuDetail and paperMockQuDetail, with paperId, practiseId and quId
 * fields.
 */
package com.rc.httpcore.vo.request;

public class PaperQuReq {
    public String paperId;//paperId
    public String practiseId;//practiseId
    public String quId;
}
