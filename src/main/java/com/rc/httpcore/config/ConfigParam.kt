/*
 * Collects one environment's server settings in a mutable Builder whose setters each return the
 * builder for chaining; build copies its current values into a ConfigParam whose properties are
 * read-only.
 */
package com.rc.httpcore.config

import com.rc.httpcore.HttpConfig

/**
 * Server addresses of one environment (HTTP, file browser, MQTT), built with [Builder].
 */
class ConfigParam private constructor(builder: Builder) {

    val baseUrl: String = builder.baseUrl
    val fileBrowserBaseUrl: String = builder.fileBrowserBaseUrl
    val httpStrategy: Int = builder.httpStrategy
    val mqttServerUri: String = builder.mqttServerUri
    val mqttUName: String = builder.mqttUName
    val mqttUPwd: String = builder.mqttUPwd

    class Builder {
        /**
         * A setting not set before build keeps these defaults: empty strings and the Retrofit
         * strategy.
         */
        internal var baseUrl: String = ""
        internal var fileBrowserBaseUrl: String = ""
        internal var httpStrategy: Int = HttpConfig.HTTP_STRATEGY_Retrofit
        internal var mqttServerUri: String = ""
        internal var mqttUName: String = ""
        internal var mqttUPwd: String = ""

        fun baseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

        fun fileBrowserBaseUrl(fileBrowserBaseUrl: String) = apply { this.fileBrowserBaseUrl = fileBrowserBaseUrl }

        fun httpStrategy(httpStrategy: Int) = apply { this.httpStrategy = httpStrategy }

        fun mqttServerUri(mqttServerUri: String) = apply { this.mqttServerUri = mqttServerUri }

        fun mqttUName(mqttUName: String) = apply { this.mqttUName = mqttUName }

        fun mqttUPwd(mqttUPwd: String) = apply { this.mqttUPwd = mqttUPwd }

        /**
         * Each build copies the values at that moment, so later builder changes leave an already
         * built ConfigParam unchanged.
         */
        fun build(): ConfigParam = ConfigParam(this)
    }
}
