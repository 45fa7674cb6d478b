/*
 * Describes a course or course system with nested ChapterVo entries for its chapters and
 * sub-chapters. Almost every field is a public String kept as received, so coded or numeric values
 * stay text until a decode method or a caller reads them. The outer decode methods turn the
 * comma-separated scope codes and the status code into display labels. ChapterVo combines
 * learnStatus, isAssess, assessStatus and hasAssess to decide completion, whether the class-test
 * button and record appear, and a numeric status.
 */
package com.rc.httpcore.vo.response;

import java.io.Serializable;
import java.util.List;

public class ExamCourseVo implements Serializable {
    public String  type; // 主要分类；0 代表课程；1 代表体系
    public String  title;//课程标题/体系标题
    public String  label;//课程标签
    public String  accessNum;//课程资讯阅读数量
    public String learns;//课程学习人数
    /**
     * 课程是否要求拖动；0 代表不限制；1 代表学习时不允许拖动
     */
    public String videoDraggable;
    /**
     * It holds a millisecond count but is typed as text, so callers must parse it; learnDurations
     * below is already a long.
     */
    public String  duration;//课程资讯学习总时长，单位毫秒long
    public String durationStr; // 课程总时长显示
    public String  description;//课程资讯描述/体系描述
    public String  id;//课程资讯ID/体系ID
    public String learnStatus; // 学习状态；0：学习中，1：合格，2：待提升，3：待考核
    public String  level;//课程层级：判断标签，初级，中级，高级
    public String  cateId;//课程分类ID
    public String  cateTitle;//课程分类名称
    public String  remark;//课程分类描述
    /**
     * 分类名称树形，父级分类|子级分类
     */
    public String  allCateTitle;
    public String userId;
    public String deptId;
    public String deptName;
    public String createTime;
    public String updateTime;
    public String status;
    public String points; // 个人总体学习积分
    /**
     * 学习场景：多个，以逗号分隔；1：安全准入考试；2：负面清单生成；3：黑名单生成；
     */
    public String scopeType;

    /**
     * 课程封面
     */
    public String img;

    public String keywords; // 课程关键字（逗号分隔）
    /**
     * 体系的时长
     */
    public String durations;
    public String learnDurationStr;
    public long learnDurations;
    public String pri;
    /**
     * 体系课程总数
     */
    public String chapters;
    /**
     * 是否有次数限制(0:无,1:有）
     */
    public String orderRest;
    /**
     * 考试设置
     */
    public String settings;
    /**
     * 生效时间
     */
    public String effectiveTime;
    /**
     * 继续教育信息
     */
    public String ceType; // 继续教育类型
    public String ceTime; // 继续教育学时

    /**
     * 机器学习标签
     */
    public String machinePoints;


    /**
     * Top-level chapter entries; each ChapterVo can nest more through its own children list.
     */
    public List<ChapterVo> chapterList; // 章节集合

    /**
     * 解码学习场景
     */
    public String decodeScopeType() {
        // The early return keeps split from being called on null.
        if (this.scopeType == null || this.scopeType.isEmpty()) {
            return "";
        }
        // For example, "1,3" splits into ["1","3"], and the loop builds 安全准入考试、黑名单考试、 before the
        // trailing separator is dropped.
        String[] split = this.scopeType.split(",");
        StringBuilder sb = new StringBuilder();
        for (String item : split) {
            // An unknown code maps to an empty string but still adds a separator, so each code in
            // the list contributes one 、.
            sb.append(decodeScopeType(item)).append("、");
        }
        // The builder can be empty when split yields no items, as with the input ",", so this
        // check keeps deleteCharAt from running with index -1.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Matches one code exactly, so a code with spaces, such as " 2" from "1, 2", matches nothing
     * and gives "".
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
     * Maps the learning status code to a label; null and any code outside 0 to 3 give "".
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

    /**
     * 课程下的章节
     */
    public static class ChapterVo implements Serializable {
        /*
            章节是否支持下载
         */
        public String allowdownload;
        public long duration;
        public String learnStatus;
        /**
         * 用户加入的id
         */
        public String id;
        public String position;
        public String postfix;
        public String remark;
        public String updateTime;
        public String title;
        public String resourcesId;
        public String parentId;
        public String hasChildren;
        public String type;
        public String free;
        public String deptId;
        public String deptName;
        public String userId;
        public String updateBy;
        public String createBy;
        public String createTime;
        public String chapterData;
        public String courseId;
        public String description;
        /**
         * 是否考核（0：否，1：是）
         */
        public String isAssess;
        /**
         * 课堂测试关联的考试id
         */
        public String assessName;
        /**
         * 课堂测试状态（0：未考核，1：考核通过，2：考核不通过）
         */
        public String assessStatus;

        /**
         * 学习时长格式化
         */
        public String durationStr;

        /**
         * 章节是否有课程测试
         * 课程测试状态（0：待考试，1：考试通过，2：考试不通过）
         */
        public int hasAssess;

        /**
         * Sub-chapters of the same type, which give the chapter list its tree shape.
         */
        public List<ChapterVo> children; // 子章节

        /**
         * 章节是否完成
         */
        public boolean chapterCompleted() {
            // Completion needs learnStatus "1"; any other value, including null, gives false. When
            // isAssess is "1", the class test must also have assessStatus "1", so a watched
            // chapter with a failed test ("2") is not complete. The result is true in exactly the
            // cases where formatLearnStatus returns 1.
            if ("1".equals(this.learnStatus)) {
                // 视频是否学习完成
                if ("1".equals(this.isAssess)) {
                    // 视频学习完成，课堂测试
                    return "1".equals(this.assessStatus);
                } else {
                    // 视频学习完成，不需要课堂测试
                    return true;
                }
            }
            return false;
        }

        /**
         * 是否显示课堂测试按钮
         */
        public boolean showClassTest() {
            // The button shows only when a test is required and not yet passed, so assessStatus
            // "0", "2" or null all show it; learnStatus plays no part.
            if ("1".equals(this.isAssess)) {
                if ("1".equals(this.assessStatus)) {
                    // 课堂测试已完成，不再显示
                    return false;
                } else {
                    // 课堂测试未完成，展示
                    return true;
                }
            } else {
                // 不需要课堂测试
                return false;
            }
        }

        /**
         * 是否显示课堂测试记录
         */
        public boolean showClassTestRecord() {
            // The record needs isAssess "1" and a positive hasAssess; hasAssess is an int that
            // stays 0 unless set, which hides the record.
            if (!"1".equals(this.isAssess)) {
                return false;
            }
            return this.hasAssess > 0;
        }

        /**
         * 学习状态格式化
         */
        public int formatLearnStatus() {
            // Returns 0 for "0", 1 or 3 for "1", and 2 for anything else, including null.
            if ("0".equals(this.learnStatus)) {
                // 学习中
                return 0;
            } else if ("1".equals(this.learnStatus)) {
                // 完成
                boolean flag = false;
                // A finished chapter becomes 3 only when a test is required and not passed:
                // learnStatus "1", isAssess "1", assessStatus "2" gives 3, while assessStatus "1"
                // gives 1.
                if ("1".equals(this.isAssess)) {
                    if ("1".equals(this.assessStatus)){
                        flag = false;
                    }else {
                        flag = true;
                    }
                }
                return flag ? 3 : 1;
            } else {
                // 未学习
                return 2;
            }
        }
    }
}
