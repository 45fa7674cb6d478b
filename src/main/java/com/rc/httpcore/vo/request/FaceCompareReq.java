package com.rc.httpcore.vo.request;

/**
 * Gson sends data as a JSON array of signed byte values.
 */
public class FaceCompareReq {
    /**
     * 人脸特征
     */
    public byte[] data;
    public String userId;
}
