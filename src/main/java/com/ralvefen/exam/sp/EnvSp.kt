/*
 * Persists an EnvConfig in the private preferences file "lab_env" and rebuilds it from there, with
 * one string key per field. saveEnv and loadEnv share the key constants, so renaming a key in one
 * place without the other would make saved values unreadable.
 */
package com.ralvefen.exam.sp

import android.content.Context

object EnvSp {

    private const val SP_NAME = "lab_env"

    private const val KEY_BASE_URL = "base_url"
    private const val KEY_FILE_BROWSER_BASE_URL = "file_browser_base_url"
    private const val KEY_MQTT_SERVER_URI = "mqtt_server_uri"
    private const val KEY_MQTT_U_NAME = "mqtt_u_name"
    private const val KEY_MQTT_U_PWD = "mqtt_u_pwd"

    private const val KEY_SETTING_PWD = "setting_pwd"


    // SharedPreferences操作
    fun saveEnv(context: Context, envConfig: EnvConfig) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a loadEnv call right after sees the new values; a null field clears its key.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_BASE_URL, envConfig.baseUrl)
            .putString(KEY_FILE_BROWSER_BASE_URL, envConfig.fileBrowserBaseUrl)
            .putString(KEY_MQTT_SERVER_URI, envConfig.mqttServerUri)
            .putString(KEY_MQTT_U_NAME, envConfig.mqttUName)
            .putString(KEY_MQTT_U_PWD, envConfig.mqttUPwd)
            .putString(KEY_SETTING_PWD, envConfig.settingPwd)
            .apply()
    }


    /**
     * Fields come back null for keys never saved; the whole result is null only when reading the
     * preferences throws, in which case the stack trace is printed.
     */
    fun loadEnv(context: Context): EnvConfig? {
        var envConfig : EnvConfig? = null
        try {
            val sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val baseUrl = sharedPreferences.getString(KEY_BASE_URL, null)
            val fileBrowserBaseUrl = sharedPreferences.getString(KEY_FILE_BROWSER_BASE_URL, null)
            val mqttServerUri = sharedPreferences.getString(KEY_MQTT_SERVER_URI, null)
            val mqttUName = sharedPreferences.getString(KEY_MQTT_U_NAME, null)
            val mqttUPwd = sharedPreferences.getString(KEY_MQTT_U_PWD, null)
            val settingPwd = sharedPreferences.getString(KEY_SETTING_PWD, null)

            envConfig = EnvConfig(baseUrl, fileBrowserBaseUrl, mqttServerUri, mqttUName, mqttUPwd, settingPwd)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return envConfig
    }
}
