/*
 * Login response for a learner: token, identity, contact details, login state and OAuth token
 * fields. isLogin starts at "0" and the other fields start unset.
 */
package com.rc.httpcore.vo.response;

public class LearnLoginVo {

    /**
     * 用户类型 1学员 、2讲师，单用户登录时区分。
     */
    public String type;
    public String token;
    public String userId;
    public String userName;
    /**
     * userName and username, like userId and user_id, are separate fields, and nothing in the
     * class links them.
     */
    public String nickName;
    public String deptId;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 银行卡号
     */
    public String cardNum;
    /**
     * 用户类型。MOBILE-手机号登录，ACCOUNT-账号登录，OPENID-三方登录，EMAIL-邮箱登录
     */
    public String userType;

    /**
     * 是否已登录 0：未登录，1：已登录
     */
    public String isLogin = "0";

    /**
     * 账号
     */
    public String account;

    /**
     * 《OAuth 认证后需要保存的token参数》
     */
    public String access_token;

    public String expires_in;

    /**
     * 用户名
     */
    public String username;
    /**
     * 用户id
     */
    public String user_id;

}
