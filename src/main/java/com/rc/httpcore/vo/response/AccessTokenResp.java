package com.rc.httpcore.vo.response;

/**
 * Reply of auth/one/login. Nothing reads it yet, so it keeps no fields.
 */
public class AccessTokenResp {
}
