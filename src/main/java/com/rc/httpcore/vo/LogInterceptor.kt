package com.rc.httpcore.vo

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each call's method, URL, status and duration through [LogUtil] (silent unless
 * LogUtil.isDebug is set). The request and response pass through unchanged.
 */
class LogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            LogUtil.e("${request.method} ${request.url} failed: $e")
            throw e
        }
        val tookMs = (System.nanoTime() - start) / 1_000_000
        LogUtil.i("${request.method} ${request.url} -> ${response.code} (${tookMs}ms)")
        return response
    }
}
