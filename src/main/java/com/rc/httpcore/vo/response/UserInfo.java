/*
 * User profile summary: status, department, point totals, name, avatar, list and violation counts,
 * and study time in milliseconds. All values are held as Strings, so numbers must be parsed.
 */
package com.rc.httpcore.vo.response;

public class UserInfo {
    public String status; // 是(1)否(0)禁用
    public String deptName; // 归属部门名称
    public String bonusPoints; // 累计新积分,收到的总积分
    public String creditScore; // 累计消耗积分
    public String userName; // 名称
    public String userId;
    public String avatar;
    public String joinUserName;

    /**
     * 用户所属黑名单条数
     */
    public String blackListNum;

    /**
     * 用户所属负面清单条数
     */
    public String negativeListNum;

    /**
     * 用户当前学习累计时长（单位为毫秒）
     */
    public String studyLen;

    /**
     * 用户的违规条数
     */
    public String violatioNum;
}
