/*
 * Holds a certificate issued to a user: its id, title, file address, number, holder and team
 * names, linked exam and expiry, plus record metadata. Every field is a public String and the
 * class has no logic.
 */
package com.rc.httpcore.vo.response;

public class CertVo {
    /**
     * 证书id
     */
    public String certId;
    /**
     * 证书名称
     */
    public String certTitle;
    /**
     * 证书地址
     */
    public String certUrl;
    /**
     * 证书编号
     */
    public String code;
    /**
     * 用户姓名
     */
    public String userName;
    /**
     * 用户团队名称
     */
    public String deptName;
    /**
     * 考试id
     */
    public String examId;
    /**
     * 加入人id
     */
    public String joinUserId;
    /**
     * 证书有效期
     */
    public String expirationTime;

    public String id;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public String userId;
    public String deptId;
    public String userNickName;
}
