package com.alsabex.modules.login.api.service

import com.alsabex.fbrc.AbTestRC
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the user service which A/B test groups the device is in: login calls carry the groups
 * from remote config in X-AB-Test. Other calls, or an empty group list, pass unchanged.
 */
class LoginAbTestInterceptor(private val abTestConfig: AbTestRC) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!request.url.encodedPath.contains("users/login")) return chain.proceed(request)
        val groups = abTestConfig.getABTestPayload()?.metadata?.abs
        if (groups.isNullOrEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("X-AB-Test", groups).build())
    }
}
