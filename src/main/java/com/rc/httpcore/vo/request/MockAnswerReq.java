/*
 * Body of mockAnswer: a practiseId, a quId and the list of chosen Answer ids.
 */
package com.rc.httpcore.vo.request;

import java.util.List;

public class MockAnswerReq {
    public String practiseId;//考试id
    public String quId;//题目id
    public List<Answer> answerList;//填充的答案

    public static class Answer {
        public String id;//选中的答案
    }
}
