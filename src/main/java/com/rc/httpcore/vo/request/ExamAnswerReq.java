/*
 * Body of examFillAnswer: a paperId, a quId and a list of Answer entries, each holding one id.
 */
package com.rc.httpcore.vo.request;

import java.util.List;

public class ExamAnswerReq {
    public String paperId;//paperId
    public String quId;//quId
    public List<Answer> elPaperQuAnswerList;

    public static class Answer {
        public String id;
    }
}
