/*
 * Global mutable settings that HttpClient reads; a change affects only Retrofit instances built
 * after it.
 */
package com.rc.httpcore

/**
 * 服务端请求配置
 */
class HttpConfig {

    companion object {
        //http请求使用的底层框架key
        //  HTTP_STRATEGY_Retrofit = 1  使用Retrofit获取数据
        const val HTTP_STRATEGY_Retrofit = 1

        //默认使用Retrofit
        var HTTP_STRATEGY: Int = HTTP_STRATEGY_Retrofit

        var API_BASE_URL: String = "http://192.168.1.9:8080/";

        var FILE_BROWSER_BASE_URL: String = "http://192.168.251.2:8012/";

    }
}
