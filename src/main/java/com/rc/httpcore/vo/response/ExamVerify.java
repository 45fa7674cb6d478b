/*
 * Two face-verification flags, preFaceVerify and endFaceVerify, for the exam named by examId.
 */
package com.rc.httpcore.vo.response;

public class ExamVerify {
    /**
     * 是否人脸对比未通过
     */
    public boolean endFaceVerify;
    /**
     * 是否人脸对比未通过
     */
    public boolean preFaceVerify;
    /**
     * 考试id
     */
    public String examId;
}
