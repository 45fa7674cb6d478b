/*
 * Holds the six nullable environment strings that EnvSp saves and loads together.
 */
package com.ralvefen.exam.sp

data class EnvConfig(
    val baseUrl: String?,
    val fileBrowserBaseUrl: String?,
    val mqttServerUri: String?,
    val mqttUName: String?,
    val mqttUPwd: String?,
    val settingPwd: String?
) {
}
