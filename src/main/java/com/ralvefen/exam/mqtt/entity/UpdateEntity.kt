package com.ralvefen.exam.mqtt.entity

import java.io.Serializable

/**
 * The MQTT update notice, JSON `{"data": {"id", "versionName", "versionCode", "apkUrl"}}`; the
 * fields carry the names of com.rc.httpcore.vo.response.ApkInfoResp.
 */
data class UpdateEntity(val data: Data? = null) {

    /** The APK record the server offers. */
    data class Data(
        val id: String? = null,
        val versionName: String? = null,
        val versionCode: Int = 0,
        val apkUrl: String? = null
    ) : Serializable
}
