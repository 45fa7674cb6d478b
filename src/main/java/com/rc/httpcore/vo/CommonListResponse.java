package com.rc.httpcore.vo;

import java.util.List;

/**
 * Envelope whose data is a plain array. The client also uses it to hand a page on: rows holds the
 * page's records and total the count of all records.
 */
public class CommonListResponse<T> extends CommonResponse {

    public List<T> data;

    public List<T> rows;

    public int total;
}
