// Stands in for the iFlytek MSC speech SDK (no registry serves it): its ErrorCode.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
