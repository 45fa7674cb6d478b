package com.rc.httpcore.vo;

/**
 * Envelope whose data is one object (or a page object holding records and total).
 */
public class CommonDataResponse<T> extends CommonResponse {

    public T data;
}
