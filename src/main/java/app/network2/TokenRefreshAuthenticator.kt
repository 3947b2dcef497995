/*
 * Answers 401 responses by refreshing the token once across threads and returning a re-signed copy
 * of the request, or null to give up. It shares refreshInProgress and refreshLock with
 * SelfcareTokenRefreshAuthenticator. The thread that wins the compare-and-set fetches and stores
 * the token while the lock is closed, and the others block up to 45 seconds for it to reopen.
 * Elapsed time is logged, with a warning above 12 seconds.
 */
package app.network2

import app.user.CredentialsPreferences
import auth.LogoutHandler
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.dashboard.telco.repo.network.RequestSigningInterceptor
import com.alsabex.selfcare.dashboard.telco.repo.network.TokenRefreshAuthenticator as SelfcareTokenRefreshAuthenticator
import logging.AppLogger
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.HttpException

class TokenRefreshAuthenticator(
    val authHandler: LogoutHandler,
    val tokenStore: CredentialsPreferences,
    val loginServiceProvider: Lazy<UserApi>,
    val requestRetrier: RequestSigningInterceptor
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val clearTimeStart = System.currentTimeMillis()

        var request: Request? = null

        if (response.code == 401) run retry@{

            AppLogger.warn("TokenRefreshManager 401 for: ${response.request.url}")

            val refreshing = SelfcareTokenRefreshAuthenticator.refreshInProgress
            // Only one thread flips the flag from false to true and becomes the refresher; every
            // other concurrent 401 waits on the lock instead.
            val isTokenRefreshed = refreshing.compareAndSet(false, true)

            if (isTokenRefreshed) {
                val refreshCondition = SelfcareTokenRefreshAuthenticator.refreshLock
                refreshCondition.close()

                // attempt to get a new access token
                try {
                    val token = SelfcareTokenRefreshAuthenticator.RefreshTokenFetcher.fetchRefreshToken(loginServiceProvider.value)
                    // A fetched token equal to the stored email value is treated as a failed
                    // refresh.
                    if (tokenStore.email == token) {
                        throw IllegalStateException("same jwt as previous")
                    }
                    tokenStore.phoneNumber = token
                } catch (error: Exception) {
                    AppLogger.error(error)
                    // A 403 from the refresh call also logs the user out. Every failure clears the
                    // flag and reopens the lock so waiters wake, and this thread returns null.
                    if (error is HttpException && error.code() == 403) {
                        authHandler.logout()
                    }

                    SelfcareTokenRefreshAuthenticator.refreshInProgress.set(false)
                    SelfcareTokenRefreshAuthenticator.refreshLock.open()
                    return@retry
                }
                refreshing.set(false)
                refreshCondition.open()
            } else {
                // Waiters that time out after 45000 ms return null; those woken by open() re-sign
                // with whatever token is stored.
                val success = SelfcareTokenRefreshAuthenticator.refreshLock.block(45000L)
                if (!success) {
                    return@retry
                }
            }
            // Re-signing starts from the Request stored as the failed request's tag; a tag of any
            // other type makes this cast throw.
            val originalRequest = response.request.tag() as Request
            request = requestRetrier.signRequest(originalRequest)
        }

        val clearTimeEnd = System.currentTimeMillis()
        val duration = clearTimeEnd - clearTimeStart

        AppLogger.info("Execution for LegacyTokenRefreshManager took $duration")
        if (duration > 12000L) {
            AppLogger.warn(" -=[ BENCHMARK MISSED LegacyTokenRefreshManager ]=-  ")
        }

        return request
    }
}
