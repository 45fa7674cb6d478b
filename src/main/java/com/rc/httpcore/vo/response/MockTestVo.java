/*
 * Describes a mock test: identity, linked courses and categories, timing, face-verification
 * switches, pass score, scope and time limit. Every field is a String, so codes and minute counts
 * are parsed by whoever reads them.
 */
package com.rc.httpcore.vo.response;

public class MockTestVo {

    public String code;
    public String content;
    public String courseIds;
    public String createBy;
    public String createTime;
    public String deptId;
    public String deptName;
    /**
     * classifyIds and classifyNames are separate strings, and nothing here keeps them aligned.
     */
    public String classifyIds;
    public String classifyNames;
    public String id;
    public String joinType;
    public String openType;
    public String remark;
    public String state;
    public String title;
    public String totalScore;
    public String updateBy;
    public String updateTime;
    public String userId;
    /**
     * 总答题时间（分钟）
     */
    public String totalTime;
    /**
     * 结束时间
     */
    public String endTime;
    /**
     * 开始时间
     */
    public String startTime;
    /**
     * 是否人脸对比验证（0：否，1：是）
     */
    public String endFaceVerify;
    public String preFaceVerify;
    public String level;
    public String conversion;
    public String certId;
    /**
     * 及格分
     */
    public String qualifyScore;
    /**
     * 使用范围（1：安全准入考试，2：负面清单生成，3：黑名单生成）
     */
    public String scopeType;
    /**
     * 限制时间（分钟）
     */
    public String timeLimit;
}
