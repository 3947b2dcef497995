/*
 * Handles 401 replies by refreshing the auth token once, letting concurrent failures wait for it,
 * and replaying each request through RequestParamsInterceptor.buildRequest. The thread that sets
 * refreshInProgress closes refreshLock, fetches and stores a new token, then reopens the lock.
 * Other threads block on the lock for up to 45 seconds, as RefreshWaitInterceptor does for new
 * requests. Returning null hands the 401 back to the caller.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network

import android.os.ConditionVariable
import com.alsabex.modules.login.api.service.UserApi
import auth.LogoutHandler
import logging.AppLogger
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import app.user.CredentialsPreferences
import retrofit2.HttpException
import java.util.concurrent.atomic.AtomicBoolean

class TokenRefreshAuthenticator(private val logoutHandler: LogoutHandler, private val sessionStore: CredentialsPreferences, private val userServiceProvider: Lazy<UserApi>,
                                private val requestParamsInterceptor: RequestParamsInterceptor) : Authenticator {

    /**
     * These are shared by all instances and by RefreshWaitInterceptor. The lock starts open, and
     * the flag is true only while one refresh runs.
     */
    companion object {
        @JvmField
        val refreshLock = ConditionVariable(true)
        @JvmField
        val refreshInProgress: AtomicBoolean = AtomicBoolean(false)
    }

    override fun authenticate(route: Route?, response: Response): Request? {

        val startTime = System.currentTimeMillis()
        try {

            if (response.code != 401)
                return null

            // OTP validation and user-service URLs are not retried, except the two listed
            // user-service calls.
            if (response.request.url.toString().contains("auth/otp/validate") || response.request.url.toString().contains("user-service")) {
                if (!(response.request.url.toString().contains("au_service/toggle") || response.request.url.toString().contains("users?include_telco=true")))
                    return null
            }


            AppLogger.logWarning("TokenRefreshManager 401 for: ${response.request.url}")


            // The compare-and-set and the close happen under one monitor, so the winning thread
            // closes the lock before any other thread can test the flag.
            if (synchronized(refreshLock) { refreshInProgress.compareAndSet(false, true).also { if (it) refreshLock.close() } }) { // Only the first failed request makes the service call

                val token: String?
                try {

                    token = RefreshTokenFetcher.fetchRefreshToken(userServiceProvider.value)
                    val currentToken = sessionStore.getAuthToken()

                    // A refresh that returns the token already stored counts as a failure.
                    if (currentToken == token) {
                        throw IllegalStateException("same jwt as previous")
                    }

                    sessionStore.setAuthToken(token)

                } catch (e: Exception) {

                    AppLogger.logException(e)

                    // A 403 from the refresh call also logs the user out. Any failure clears the
                    // flag, reopens the lock so waiters resume, and gives up on this request.
                    if (e is HttpException) {
                        val statusCode = e.code()
                        if (statusCode == 403) {
                            logoutHandler.logout()
                        }
                    }

                    refreshInProgress.set(false) // reset the flag to try again
                    refreshLock.open()
                    return null
                }

                refreshInProgress.set(false)
                refreshLock.open() // refresh is completed, let the other requests waiting for the refresh to continue
            } else {
                // Waiters retry once the lock opens, whether the refresh succeeded or not; after a
                // 45-second timeout they give up.
                val t = refreshLock.block(45000L)
                if (!t) return null
            }


            // Requires that the request passed through one of the interceptors that set a Request
            // tag. Rebuilding from that tag applies the freshly stored token in X-AUTH.
            val updatedRequest = response.request.tag() as Request
            return requestParamsInterceptor.buildRequest(updatedRequest)
        } finally {
            val endTime = System.currentTimeMillis()
            val executionTime = endTime - startTime
            AppLogger.logInfo("Execution for TokenRefreshManager took $executionTime")
            // Runs that take over 12 seconds, waiting included, log an extra warning.
            if (executionTime > 12000L) {
                AppLogger.logWarning(" -=[ BENCHMARK MISSED TokenRefreshManager ]=-  ")
            }
        }
    }

    object RefreshTokenFetcher {
        fun fetchRefreshToken(userService: UserApi) : String {
            // Blocks the calling thread until the token call emits its first value.
            return userService.getToken().blockingFirst().token.toString()
        }
    }
}
