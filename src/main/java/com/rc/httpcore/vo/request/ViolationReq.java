/*
 * Holds the five values queryViolationList sends as query parameters, with pageNum in place of
 * page.
 */
package com.rc.httpcore.vo.request;

public class ViolationReq {
    public int pageNum;
    public int pageSize;
    public String statTime;
    public String endTime;
    public String overStatus;
}
