/*
 * Plain holder of a classifyIds string with pageNum and pageSize paging fields.
 */
package com.rc.httpcore.vo.request;

public class MockTestReq {
    public String classifyIds;//分类id
    public int pageNum;
    public int pageSize;
}
