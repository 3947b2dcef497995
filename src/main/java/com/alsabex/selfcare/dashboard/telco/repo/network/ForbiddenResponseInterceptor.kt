/*
 * Turns HTTP 403 replies into session action after the call completes. A guest session is sent to
 * relogin and any other session is logged out, but the response itself is still returned to the
 * caller.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network

import auth.LogoutHandler
import okhttp3.Interceptor
import okhttp3.Response
import app.user.CredentialsPreferences
import access.AccessDeniedHandler

class ForbiddenResponseInterceptor(
        private val reloginHandler: AccessDeniedHandler,
        private val sessionStore: CredentialsPreferences,
        private val logoutHandler: LogoutHandler)
    : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        if (response.code == 403) {
            if (sessionStore.isGuest) {
                reloginHandler.relogin()
            } else {
                logoutHandler.logout()
            }
        }

        return response
    }
}
