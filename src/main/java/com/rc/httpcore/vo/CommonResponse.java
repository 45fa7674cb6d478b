package com.rc.httpcore.vo;

/**
 * Envelope of every reply: {"code": "...", "message": "..."}. Code "200" is success and "401" a
 * missing or expired token; any other code is a failure described by message.
 */
public class CommonResponse {

    public static final String CODE_SUCCESS = "200";

    public static final String CODE_TOKEN_EXPIRED = "401";

    public String code;

    public String message;

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(code);
    }

    public boolean isTokenExpired() {
        return CODE_TOKEN_EXPIRED.equals(code);
    }
}
