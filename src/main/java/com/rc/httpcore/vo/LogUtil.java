/*
 * Static wrappers over android.util.Log that write nothing unless the shared isDebug flag, false
 * by default, is set; the one-argument forms use the fixed tag HttpClient, the two-argument forms
 * the caller's tag. eLength ignores the flag and splits long messages into chunks.
 */
package com.rc.httpcore.vo;

import android.util.Log;

/**
 * 日志输出 i 信息
 * d debug调试
 * e 诊断错误
 * v 冗长
 */

public class LogUtil {
    /**
     * 设置log是否开关
     */
    public static boolean isDebug = false;

    private static final String TAG = "HttpClient";

    /**
     * Throwing here blocks instantiation even through reflection, since the class holds only
     * static members.
     */
    private LogUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

    /**
     * 能打印超出entrySize字符的log，即增加log容量
     */
    public static void eLength(String tag, String msg) {
        // A null or empty tag or message makes the call a no-op instead of failing.
        if ((tag == null) || (tag.length() == 0) || (msg == null) || (msg.length() == 0)) return;
        int entrySize = 3 * 1024;//3k per log entry
        if (msg.length() <= entrySize) {
            Log.e(tag, msg);
        } else {
            // Slices 3072 characters off the front each pass; a 7000-character message logs as
            // 3072, 3072, then the remaining 856 after the loop.
            while (msg.length() > entrySize) {
                String temp = msg.substring(0, entrySize);
                msg = msg.substring(entrySize);
                Log.e(tag, temp);
            }
            Log.e(tag, msg);//print the rest of the msg
        }
    }
}
