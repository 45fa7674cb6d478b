package com.ralvefen.exam.common

import com.ralvefen.exam.sp.EnvConfig
import com.rc.httpcore.config.ConfigParam

object Constants {

    /** The MQTT broker and account in use: a value saved in the settings wins over the built-in one. */
    object MqttConfig {
        var SERVER_URI: String = ""
        var U_NAME: String = ""
        var U_PWD: String = ""

        fun initMqttConfig(config: ConfigParam, env: EnvConfig?) {
            SERVER_URI = env?.mqttServerUri.takeUnless { it.isNullOrEmpty() } ?: config.mqttServerUri
            U_NAME = env?.mqttUName.takeUnless { it.isNullOrEmpty() } ?: config.mqttUName
            U_PWD = env?.mqttUPwd.takeUnless { it.isNullOrEmpty() } ?: config.mqttUPwd
        }
    }
}
