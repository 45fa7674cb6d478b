/*
 * A violation record with a remark, creation time and a list of items, each with a type, content
 * and status.
 */
package com.rc.httpcore.vo.response;

import java.util.List;

public class ViolationBean {

    public String remake;
    public List<Item> violationList;
    public String createTime;

    public static class Item {
        public String type;
        public String content;
        public String status;

    }
}
