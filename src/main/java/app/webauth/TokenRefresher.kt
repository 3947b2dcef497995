/*
 * Builds a JavaScript call that passes the stored token, as JSON, to a named callback function.
 * Before building it, buildLoginScript decodes tokenStore.email as a JWT. If the JWT's expiry has
 * passed, it fetches a token from userService and writes the access token to
 * tokenStore.phoneNumber. The tokenRefreshInProgress flag skips this check while it is set.
 */
package app.webauth

import logging.AppLogger
import app.network2.JwtAuthInterceptor
import app.dashboard.state.TokenAuthResponse
import app.user.CredentialsPreferences
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.alsabex.modules.login.api.model.login.Token
import com.alsabex.modules.login.api.service.UserApi
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import java.time.Instant

@Instrumented
internal class TokenRefresher(
    private val tokenStore: CredentialsPreferences,
    private val userService: UserApi,
    private val jwtHelper: JwtAuthInterceptor
) : LoginScriptBuilder {

    /**
     * Set when a refresh starts, and cleared on an exception or when a script is returned.
     */
    private var tokenRefreshInProgress = false

    override fun buildLoginScript(callbackFunctionName: String): String? {

        if (!tokenRefreshInProgress) {
            try {
                // First check if the login session is still valid.
                val token = tokenStore.email
                var jwt: JWT? = null

                try {
                    // A value that fails to decode leaves jwt null, so the expiry check is skipped
                    // instead of failing.
                    jwt = JWT(token.orEmpty())
                }catch (decodex: DecodeException) {
                    // Not a decodable JWT; skip the expiry check.
                }

                // If an expiry date exists, check if it is before now.
                if (jwt != null) {

                    JwtAuthInterceptor.extractExpiry(jwt)?.let {

                        if (it.isBefore(Instant.now())) {
                            // Session expired.  Begin refresh.
                            tokenRefreshInProgress = true

                            // blockingFirst blocks the calling thread until the first item
                            // arrives, and any error goes to the catch below.
                            val tokenResponse =
                                userService.getToken().blockingFirst() as Token
                            tokenStore.phoneNumber = tokenResponse.accessToken.toString()
                        }
                    }
                }
            } catch(any: Exception) {
                // Log the error and reset the refresh flag.
                AppLogger.d(any)
                tokenRefreshInProgress = false
            }
        }

        // A null or empty token yields null; otherwise, for the callback cb, the result is
        // javascript:cb('<json>'), with the JSON inside single quotes.
        return if(!tokenStore.email.isNullOrEmpty()) {
            val response = GsonInstrumentation.toJson(Gson(), TokenAuthResponse(token = tokenStore.email!!))
            tokenRefreshInProgress = false
            "javascript:$callbackFunctionName('$response')"
        }else {
            null
        }

    }
}
