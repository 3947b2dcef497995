package com.alsabex.selfcare.util.rollingfilelogger.networklogger

import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Writes each call's method, URL, status and duration to the app log, where the rolling file
 * tree keeps it for RollingLogShipper.
 */
class NetworkLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        try {
            val response = chain.proceed(request)
            AppLogger.tag("NetworkLog").info("%s %s -> %d (%d ms)", request.method, request.url,
                response.code, System.currentTimeMillis() - start)
            return response
        } catch (e: Exception) {
            AppLogger.tag("NetworkLog").warn("%s %s failed: %s", request.method, request.url, e.toString())
            throw e
        }
    }
}
