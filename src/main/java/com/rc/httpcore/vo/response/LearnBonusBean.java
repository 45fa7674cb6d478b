/*
 * A learner's running totals: points, raw total duration and its formatted text.
 */
package com.rc.httpcore.vo.response;

public class LearnBonusBean {
    /**
     * 累计学习总积分
     */
    public String points;
    /**
     * 累计学习总时长
     */
    public String durations;
    /**
     * 累计学习总时长格式化
     */
    public String durationStr;
}
