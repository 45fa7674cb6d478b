/*
 * Builds Retrofit service proxies on request and holds process-wide settings for them.
 * createRetrofitApi calls buildRetrofit, which calls buildHttpClient, so every call gets its own
 * OkHttpClient and Retrofit; nothing is cached between calls. appContext stays null until init
 * runs, while vName and token can be set from anywhere.
 */
package com.rc.httpcore

import android.content.Context

import com.rc.httpcore.client.factory.ClientFactory
import com.rc.httpcore.client.factory.RetrofitFactory
import com.rc.httpcore.converter.NullOnEmptyConverterFactory
import com.rc.httpcore.interceptor.TokenHeaderInterceptor
import com.rc.httpcore.vo.LogInterceptor

import java.util.concurrent.TimeUnit
import java.util.logging.Logger

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Http客户端
 */
object HttpClient {

    /**
     * Seconds, applied alike to read, connect and write, so each phase of one request may wait up
     * to 180 s.
     */
    private const val TIMEOUT_DEFAULT = 180L

    private val LOGGER: Logger = Logger.getLogger(
        HttpClient::class.java.name
    )

    fun init(appContext: Context) {
        // Only writer of appContext, because its setter is private.
        this.appContext = appContext;
    }

    var appContext: Context? = null
        private set

    /**
     * app版本号
     */
    var vName: String = "1.0.0"

    var token: String? = null

    /**
     * 根据配置创建客户端工厂
     * @return ClientFactory
     */
    fun createClientFactory(): ClientFactory {
        // Both branches create a RetrofitFactory, so each call returns a new one whatever
        // HTTP_STRATEGY holds.
        var clientFactory: ClientFactory? = null

        //根据配置选择使用的底层请求框架
        if (HttpConfig.HTTP_STRATEGY_Retrofit == HttpConfig.HTTP_STRATEGY) { //Retrofit方式
            clientFactory = RetrofitFactory()
        } else {
            //默认方式 Retrofit方式
            clientFactory = RetrofitFactory()
        }
        return clientFactory
    }

    /**
     * 获取服务列表
     */
    fun <T> createRetrofitApi(apiClass: Class<T>, baseUrl: String = HttpConfig.API_BASE_URL): T {
        // Retrofit's baseUrl throws IllegalArgumentException unless the URL ends with '/'.
        val retrofitFactory = buildRetrofit(baseUrl = baseUrl)
        return retrofitFactory.create(apiClass)
    }

    /**
     * 初始化配置
     */
    private fun buildRetrofit(
        baseUrl: String = HttpConfig.API_BASE_URL,
        httpClient: OkHttpClient = buildHttpClient()
    ): Retrofit {
        val retrofit = Retrofit.Builder()
            .client(httpClient)
            .baseUrl(baseUrl)
            //用于RxJava处理
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            //自定义 NullOnEmptyConverterFactory 解决Converter
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create()) //解析json字符串
            .build()
        return retrofit
    }

    /**
     * 初始化OkHttpClient
     */
    private fun buildHttpClient(): OkHttpClient {

        val builder = OkHttpClient.Builder()
            //单次请求最大超时时间
            .readTimeout(TIMEOUT_DEFAULT, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT_DEFAULT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_DEFAULT, TimeUnit.SECONDS)

            .addNetworkInterceptor(TokenHeaderInterceptor())
            .addInterceptor(LogInterceptor())
            .retryOnConnectionFailure(true)

        return builder.build()
    }

}
