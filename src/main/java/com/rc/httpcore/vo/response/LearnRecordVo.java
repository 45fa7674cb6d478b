/*
 * One learning record for a course: status, last learning time, titles, scope codes, durations,
 * category, course and points. decodeScopeType and decodeLearnStatus turn the coded scope list and
 * status into display labels using the same mapping as ExamCourseVo.
 */
package com.rc.httpcore.vo.response;

public class LearnRecordVo {
    public String learnStatus; // 学习状态（0：学习中，1：合格，2：待提升，3：待考核）
    public String learnTime; // 最后学习时间
    public String courseTitle; // 课程名称
    public String title; // 教程名称
    public String scopeType; // 使用范围（1：安全准入考试，2：负面清单生成，3：黑名单生成）。多个使用逗号分隔
    public String learnDuration; // 累计学习时长(long)
    public String learnDurationStr; // 累计学习时长(格式化)
    public String cateTitle; // 课程分类
    public String cateId; // 课程分类id
    public String courseId; // 课程id

    /**
     * 累计奖励积分-通俗讲是课程的积分，学习完标题给领取课程积分，累计积分
     */
    public String bonusPoints;

    public String joinUserId; // 加入组织id

    /**
     * 解码学习场景
     */
    public String decodeScopeType() {
        // Returns "" for null or empty input; "2,3" becomes 负面清单考试、黑名单考试 once the trailing 、 is
        // removed.
        if (this.scopeType == null || this.scopeType.isEmpty()) {
            return "";
        }
        String[] split = this.scopeType.split(",");
        StringBuilder sb = new StringBuilder();
        for (String item : split) {
            sb.append(decodeScopeType(item)).append("、");
        }
        // Needed because "," splits into no items, which leaves the builder empty.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Matches exactly, so a code with surrounding spaces maps to "".
     */
    private String decodeScopeType(String code) {
        if ("1".equals(code)) {
            return "安全准入考试";
        } else if ("2".equals(code)) {
            return "负面清单考试";
        } else if ("3".equals(code)) {
            return "黑名单考试";
        }
        return "";
    }

    /**
     * Status "1" reads as finished; null or unknown codes give "".
     */
    public String decodeLearnStatus() {
        if ("0".equals(this.learnStatus)) {
            return "学习中";
        } else if ("1".equals(this.learnStatus)) {
            return "已完成";
        } else if ("2".equals(this.learnStatus)) {
            return "待提升";
        } else if ("3".equals(this.learnStatus)) {
            return "待考核";
        } else {
            return "";
        }
    }
}
