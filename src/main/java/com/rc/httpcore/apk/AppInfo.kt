/*
 * Lab details, an upgrade flag and package info, which may be null.
 */
package com.rc.httpcore.apk

import com.rc.httpcore.vo.response.ApkInfoResp

data class AppInfo(
    val labInfo: LabInfo,
    val needUpgrade: Boolean,
    val appInfo: ApkInfoResp?,
)
