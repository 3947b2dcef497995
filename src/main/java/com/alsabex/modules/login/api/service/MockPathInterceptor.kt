package com.alsabex.modules.login.api.service

import okhttp3.Interceptor
import okhttp3.Response
import session.UserSession

/**
 * Interceptor used to replace user ids in paths in order to be able to test with mock objects.
 */

class MockPathInterceptor(
    private val userIdProvider: UserSession
) : Interceptor {

    // Mocking is off, so the MOCK header is only stripped from requests.
    private val mockEnabled = false

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newRequestBuilder = chain.request().newBuilder()
        val headers = originalRequest.headers.names()
        val path = StringBuilder(originalRequest.url.encodedPath)

        // With mockEnabled false, requests pass through unchanged except that MOCK is removed.
        // When enabled, only the first MOCK value counts and only the first occurrence of the user
        // id becomes "test".
        if (mockEnabled) {
            if (headers.contains("MOCK") &&
                originalRequest.headers.values("MOCK").first().toBoolean() &&
                path.contains(userIdProvider.userId, false)
            ) {
                val index = path.indexOf(userIdProvider.userId)
                path.replace(index, index + userIdProvider.userId.length, "test")
            }

            // The URL is rebuilt even when nothing was replaced.
            newRequestBuilder.url(originalRequest.url.newBuilder().encodedPath(path.toString()).build())
        } else {
            newRequestBuilder.removeHeader("MOCK")
        }

        return chain.proceed(newRequestBuilder.build())
    }
}
