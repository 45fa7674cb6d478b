/*
 * Carries an exam paper and a user's attempt at it. Paper settings and scores are held as text.
 * Questions are grouped by type in radioList, multiList and judgeList, alongside the flat
 * elPaperQuList. Each question (ElPaperQu) holds its options as ElPaperQuAnswer entries, with
 * flags for whether it was answered, whether it was right and which options are checked.
 * ExamConfig gives per-type counts and total scores as ints, and OtherData gives progress values
 * as strings. None of the types has methods, so any grouping or scoring is done by the code that
 * uses them.
 */
package com.rc.httpcore.vo.response;

import java.util.List;

public class ExamTopic {

    /**
     * 主键id，关联试题id
     */
    public String id;
    
    /**
     * 备注
     */
    public String title;
    
    /**
     * 试卷状态（0处理中，1：待考试，2：考中（开始考试），3：考试完成，4：补考（开始考试），5：补考完成）
     */
    public String state;
    
    /**
     * 限制时间（分钟）
     */
    public String limitTime;
    
    /**
     * 总分
     */
    public String totalScore;
    
    /**
     * 及格分
     */
    public String qualifyScore;
    
    /**
     * 试卷分数设置，题型（1：单选题，2：多选题，3：判断题，4：问答题），各个题型的总分，逗号分隔
     */
    public String objScore;
    
    /**
     * 试卷分数设置，题型（1：单选题，2：多选题，3：判断题，4：问答题），逗号分隔
     */
    public String subjScore;
    
    /**
     * 使用范围（1：安全准入考试，2：负面清单生成，3：黑名单生成）
     */
    public String scopeType;
    
    /**
     * 是否有问答题（0：否 ，1：是）
     */
    public String hasSaq;

    /**
     * 得分
     */
    public String userScore;
    
    /**
     * 耗时
     */
    public String userTime;
    /**
     * 耗时
     */
    public String userTimeStr;

    /**
     * 总答题时间（分钟）
     */
    public int totalTime;

    /**
     * A separate field from id, which the field comment describes as the primary key.
     */
    public String examId; // 考试id

    /**
     * 归属于哪个模块
     */
    public String classifyNames;

    public String createTime;
    public String deptId;
    public String deptName;
    public String joinUserId;
    public String updateTime;
    public String userId;
    public String violationId;

    public ExamConfig examConfig;
    public OtherData otherData;
    /**
     * Questions split by type; elPaperQuList is a separate list, and nothing here keeps it in step
     * with the three typed lists.
     */
    public List<ElPaperQu> radioList;
    public List<ElPaperQu> multiList;
    public List<ElPaperQu> judgeList;
    public List<ElPaperQu> elPaperQuList;

    /**
     * 试题
     */
    public static class ElPaperQu {

        public String answer;

        /**
         * A question number held as an int, separate from the text sort field.
         */
        public int currentNum; // 当前的题号

        public String score;//评分-仅评分

        public String content;//试题题干

        public String analysis;//试题解析

        public String sort;//试题序号

        public String deptId;

        public String createTime;

        public String actualScore;//已评分分数-仅评分

        public String deptName;

        public String createBy;

        public String updateTime;

        public String id;//答题记录ID

        public String quId;//试题ID

        public String quType;//试题类型

        public String paperId;//试卷ID

        public String updateBy;

        /**
         * The options of the question; answerList below is a separate list for the selected
         * options, and nothing here keeps the two in step.
         */
        public List<ElPaperQuAnswer> elPaperQuAnswerList;

        public String userId;//答题用户ID

        /**
         * 题目已作答
         */
        public boolean answered;

        /**
         * 是否做对了
         */
        public boolean isRight;

        /**
         * 简答题提交过
         */
        public String practiseId;
        /**
         * 总题数
         */
        public int topicTotal;
        /**
         * 选中
         */
        public List<ElPaperQuAnswer> answerList;
    }

    public static class ElPaperQuAnswer {

        public String deptId;

        public String createTime;

        public String answerId;//答案编号

        public String updateTime;

        public String id;//用户答题记录编号

        public String deptName;

        public String quId;//试题ID

        public String createBy;

        public String paperId;//试卷ID

        public String content;//答案内容

        public String updateBy;

        public String abc;//ABC编号

        public String sort;

        public String userId;

        public String practiseId;

        public String analysis;//试题解析

        /**
         * checked marks whether this option is selected, while isRight below marks whether this
         * option is correct.
         */
        public boolean checked; // 作答是否

        /**
         * 本题是否正确
         */
        public boolean isRight; // 作答是否
    }

    // 答题数据（配置）
    public static class ExamConfig {
        /**
         * Per-type counts and sum scores are ints, so they can be used in arithmetic without
         * parsing.
         */
        public int radioSumCount;
        public int radioSumScore;
        public int multiSumCount;
        public int multiSumScore;
        public int judgeSumCount;
        public int judgeSumScore;
    }

    // 答题进度
    public static class OtherData {
        public String assessName;
        public String title;
        /**
         * Progress values are Strings, unlike the int totals in ExamConfig.
         */
        public String radioQu;
        public String multiQu;
        public String judgeQu;
        public String allQu; // 总题数
        public String accuracy; // 答题正确率
    }
}
