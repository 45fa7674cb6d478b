/*
 * Adds the session token and fixed headers to each request that passes through. It then peeks at
 * the buffered response body, parses it with Gson into CommonResponse, and sends a local
 * token-expired broadcast when isTokenExpired holds. The response is returned unchanged whatever
 * the check finds.
 */
package com.rc.httpcore.interceptor

import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.rc.httpcore.HttpClient
import com.rc.httpcore.vo.CommonResponse

import java.nio.charset.StandardCharsets

import okhttp3.Interceptor
import okhttp3.Response

class TokenHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val current = chain.request()
        // 构建新的请求
        val requestBuilder = current.newBuilder()
        // 添加公共参数
        if (!HttpClient.token.isNullOrEmpty()) {
            Log.d("=====authorization", "token attached")
            requestBuilder.addHeader("authorization", HttpClient.token!!)
        }
        requestBuilder.header("vName", HttpClient.vName)
            .header("Accept", "application/json, text/plain, */*")

        // 完成构建
        val newRequest = requestBuilder.build()
        // 发送请求并获取响应
        val response = chain.proceed(newRequest)
        try {
            val responseBody = response.body
            if (responseBody != null) {
                val source = responseBody.source()
                // Forces the whole body into the source buffer, so the clone below sees all of it.
                source.request(Long.MAX_VALUE)
                // read a copy of the buffered body so the caller can still consume it
                val raw = source.buffer.clone().readString(StandardCharsets.UTF_8)
                val body = Gson().fromJson(raw, CommonResponse::class.java)
                // An empty body makes fromJson return null, and non-JSON makes it throw; either
                // way this call fails and the catch below swallows the error.
                if(body.isTokenExpired()){
                    // Without an appContext, the expiry is detected but not broadcast.
                    HttpClient.appContext?.let {
                        val intent = Intent("com.rc.core.token_expired")
                        LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return response
    }
}
