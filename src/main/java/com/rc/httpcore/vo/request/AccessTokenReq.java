package com.rc.httpcore.vo.request;

/**
 * Body of auth/one/login. No caller fills it yet, so it is sent as {}.
 */
public class AccessTokenReq {
}
