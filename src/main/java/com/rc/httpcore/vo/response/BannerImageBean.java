package com.rc.httpcore.vo.response;

/**
 * One banner picture. imageUrl is an absolute URL or a path relative to the API base.
 */
public class BannerImageBean {
    public String id;
    public String imageUrl;
}
