/*
 * A category tree node whose children list holds nested nodes of the same type.
 */
package com.rc.httpcore.vo.response;

import java.util.List;

public class CategoryTree {

    public String id;
    public String title;
    public String userId;
    /**
     * 0 课程， 1 教程
     */
    public String level;
    public String parentId;
    public List<CategoryTree> children;

    /**
     * The text form is only the title, or null when no title is set.
     */
    @Override
    public String toString() {
        return this.title;
    }
}
