/*
 * Holds each outgoing request while TokenRefreshAuthenticator reports a refresh in progress, then
 * sends it on. Requests whose URL contains refresh_token skip the wait.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network

import okhttp3.Interceptor
import okhttp3.Response

class RefreshWaitInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        if (originalRequest.url.toString().contains("refresh_token").not() &&
                TokenRefreshAuthenticator.refreshInProgress.get()) {
            // The wait lasts at most 45 seconds; if the lock is still closed then, the request
            // proceeds anyway.
            TokenRefreshAuthenticator.refreshLock.block(45000L) //wait till refresh
        }

        val request = chain.request()
        return chain.proceed(request)
    }
}
