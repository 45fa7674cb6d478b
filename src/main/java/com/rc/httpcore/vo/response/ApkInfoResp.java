package com.rc.httpcore.vo.response;

/**
 * An app package the server offers for self-update.
 */
public class ApkInfoResp {
    public String id;
    /**
     * 版本名称，如 "1.0.1"
     */
    public String versionName;
    /**
     * 版本号，比较新旧用
     */
    public int versionCode;
    /**
     * 安装包下载地址
     */
    public String apkUrl;
}
