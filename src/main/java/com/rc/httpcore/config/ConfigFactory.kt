/*
 * Holds two ready-built ConfigParam presets, which are created once along with the companion
 * object.
 */
package com.rc.httpcore.config

import com.rc.httpcore.HttpConfig

class ConfigFactory {

    companion object {

        /**
         * Debug preset: plain http for both URLs and an unencrypted tcp MQTT broker, with the
         * Retrofit strategy.
         */
        val buildDebugConfig = ConfigParam.Builder()
            .baseUrl("http://203.0.113.10:30002/")
            .fileBrowserBaseUrl("http://203.0.113.10:31007/")
            .httpStrategy(HttpConfig.HTTP_STRATEGY_Retrofit)
            .mqttServerUri("tcp://203.0.113.10:18830")
            .mqttUName("MQTT_USERNAME")
            .mqttUPwd("MQTT_PASSWORD")
            .build()

        /**
         * Release preset: https URLs and an ssl MQTT broker, also with the Retrofit strategy.
         */
        val buildReleaseConfig = ConfigParam.Builder()
            .baseUrl("https://exam-server.example/labSystem/")
            .fileBrowserBaseUrl("https://203.0.113.10:31007/")
            .httpStrategy(HttpConfig.HTTP_STRATEGY_Retrofit)
            .mqttServerUri("ssl://203.0.113.10:8883")
            .mqttUName("MQTT_USERNAME")
            .mqttUPwd("MQTT_PASSWORD")
            .build()

    }

}
