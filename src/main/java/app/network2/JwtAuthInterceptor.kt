/*
 * Reads the X-AUTH header of each request as a JWT and refreshes the token before sending when its
 * expiry_time claim lies in the past. Requests to auth/otp/validate or user-service, headers that
 * fail to decode and tokens without a usable expiry pass through unchanged. intercept hands
 * expired requests to retryWithRefreshedToken, which serialises threads on refreshLock. There the
 * first holder calls updateToken2 to fetch and store a new token, and each holder rewrites its
 * header from the credential store through attachAuthHeader.
 */
package app.network2

import app.user.CredentialsPreferences
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.alsabex.modules.login.api.service.UserApi
import com.newrelic.agent.android.instrumentation.Instrumented
import java.time.Instant
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.java.KoinJavaComponent.inject

@Instrumented
class JwtAuthInterceptor : Interceptor {

    /**
     * Both dependencies are resolved lazily from Koin on the first read of value.
     */
    private val loginServiceProvider: Lazy<UserApi> = inject(UserApi::class.java)
    private val tokenStoreProvider: Lazy<CredentialsPreferences> =
        inject(CredentialsPreferences::class.java)

    private val refreshLock = ReentrantLock()
    /**
     * Set once a refresh has succeeded and left set while other threads still wait on refreshLock,
     * so those threads reuse the stored token instead of refreshing again.
     */
    private val refreshInProgress = AtomicBoolean(false)
    /**
     * Counts threads that have entered retryWithRefreshedToken but do not yet hold refreshLock.
     */
    private val pendingRefreshCount = AtomicInteger(0)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            var jwt: JWT? = null
            val accessToken = request.url.toString()
            if (accessToken.contains("auth/otp/validate") || accessToken.contains("user-service")
            ) {
                return chain.proceed(chain.request())
            }
            // A missing header is treated as an empty token. If decoding throws DecodeException,
            // jwt stays null and the request is sent as is.
            val token = request.header(JwtAuthInterceptor.KEY_AUTH) ?: ""
            try {
                jwt = JWT(token)
            } catch (ignored: DecodeException) {
            }

            // short-circuit if we dont need to handle authentication, otherwise clause handles all work
            // needed to evaluate if we are worthy of updating our auth token
            if (jwt != null) {
                // With no expiry_time claim, or one that cannot be parsed as epoch seconds, the
                // request is sent unchanged.
                val tokenExpiryAt = extractExpiry(jwt)
                    ?: return chain.proceed(
                        request
                    )

                // Only an expiry strictly earlier than the current clock triggers a refresh.
                if (tokenExpiryAt.isBefore(Instant.now())) {
                    AppLogger.debug("Token determined to be invalid")
                    val updatedRequest = retryWithRefreshedToken(request, tokenExpiryAt)

                    AppLogger.info("Attempt to proceed chain with updated Headers")

                    return chain.proceed(updatedRequest)
                }
            }

        } catch (error: Exception) {
            // Any exception thrown above is logged, and the original request is then sent below.
            error.printStackTrace()
            AppLogger.debug(" $Unit")
        }

        return chain.proceed(request)
    }

    /**
     * Returns the request with its X-AUTH header replaced by the stored token, or the original
     * request if anything in the refresh fails.
     */
    fun retryWithRefreshedToken(request: Request, tokenExpiryAt: Instant): Request {
        var refreshed: Request? = null
        try {
            // The count rises before blocking on the lock and falls once the lock is held, so it
            // counts only queued threads; the finally block reads it to decide whether the flag
            // must stay set.
            pendingRefreshCount.incrementAndGet()
            refreshLock.lock()
            pendingRefreshCount.decrementAndGet()
            // A set flag means an earlier holder refreshed while this thread was queued, so the
            // stored token is reused without another network call.
            refreshed = if (refreshInProgress.get()) {

                // request the latest cached credentials
                attachAuthHeader(request)
            } else {
                AppLogger.debug("Token will be updated: ${request.url.encodedPath}")

                updateToken2(tokenExpiryAt)

                // The flag is set only after updateToken2 returns. If that call throws, the flag
                // stays clear and the next queued thread attempts the refresh itself.
                refreshInProgress.compareAndSet(false, true)

                // request the latest cached credentials
                attachAuthHeader(request)
            }
        } catch (error: Exception) {
            AppLogger.exception(error)
        } finally {
            // release primary camper
            if (pendingRefreshCount.get() == 0) {
                AppLogger.debug("Latch has been released ${Thread.currentThread().name}")
                refreshInProgress.compareAndSet(true, false)
            }
            refreshLock.unlock()
        }
        return refreshed ?: request
    }

    /**
     * Fetches a token with a blocking call to UserApi.getToken and stores its accessToken text in
     * the credential store's phoneNumber field. It does nothing if the expiry is not in the past,
     * and it logs and rethrows any failure to the caller.
     */
    fun updateToken2(tokenExpiryAt: Instant) {
        AppLogger.info("Attempting to update token from updateToken(timestamp: DateTime)")

        try {
            val now = Instant.now()
            if (tokenExpiryAt.isBefore(now)) {
                val result = loginServiceProvider.value.getToken().blockingFirst()

                tokenStoreProvider.value.phoneNumber = result?.accessToken.toString()

                AppLogger.debug("Token updated, token is(....)")
            }
        } catch (error: Exception) {
            error.printStackTrace()
            AppLogger.info("Exception $Unit")
            throw error
        }
    }

    /**
     * Copies the request, replacing any X-AUTH header with the credential store's email value
     * (empty if null) and keeping the method and body.
     */
    fun attachAuthHeader(request: Request): Request {
        return request.newBuilder()
            .header(KEY_AUTH, tokenStoreProvider.value.email.orEmpty())
            .method(request.method, request.body)
            .build()
    }

    companion object {
        private const val KEY_AUTH = "X-AUTH"

        @JvmStatic
        fun extractExpiry(jwt: JWT): Instant? {

            try {
                val expiryClaim = jwt.claims["expiry_time"]
                val date = expiryClaim?.asString()

                if (date != null) {
                    // Is extracted epoc seconds now valid?
                    return Instant.ofEpochSecond(date.toLong())
                }
            } catch (error: Exception) {
                AppLogger.error(error)
            }
            return null
        }
    }
}
