/*
 * A question category with its id, owner user id and title.
 */
package com.rc.httpcore.vo.response;

public class TopicClassifyVo {
    public String id;
    public String userId;
    public String title;

}
