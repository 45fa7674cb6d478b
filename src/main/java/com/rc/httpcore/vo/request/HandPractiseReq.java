/*
 * Body of handPractise, holding a single id, the same shape as HandPaperReq.
 */
package com.rc.httpcore.vo.request;

public class HandPractiseReq {
    public String id;//id
}
