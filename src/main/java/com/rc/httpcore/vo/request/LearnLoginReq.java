/*
 * Body for learnLogin and loginToken; aioType defaults to 3 and isLogin to "0", while the
 * remaining fields start null.
 */
package com.rc.httpcore.vo.request;

public class LearnLoginReq {
    /**
     * 3//广东版学习机
     */
    public int aioType = 3;
    //是否登录
    public String isLogin = "0";
    /**
     * 2：证件号码登录
     */
    public String type;
    public String id;
    public String userName;

    public String machineCode;
}
