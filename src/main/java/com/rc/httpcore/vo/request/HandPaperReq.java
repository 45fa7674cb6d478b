/*
 * Body of examHandPaper, carrying only an id in a public field.
 */
package com.rc.httpcore.vo.request;

public class HandPaperReq {
    public String id;//id
}
