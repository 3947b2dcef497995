package network

import app.config.AppConfig
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import logging.AppLogger
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

@Instrumented
class RedirectAuthenticator() : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // Retries only 401s, and never for OTP validation, so a rejected code reaches the caller
        // instead of being resent with basic credentials.
        if (response.code == 401 && !response.request.url.toString().contains("auth/otp/validate")
        ) {
            AppLogger.logger("RedirectAuthManager").warn("401 for: "+ response.request.url)
            // Add new header to rejected request and retry it
            val requestBuilder = response.request.newBuilder()
            // addHeader appends, so any Authorization header already on the request is kept
            // alongside this one.
            requestBuilder.addHeader("Authorization", Credentials.basic(AppConfig.basicAuthUser, AppConfig.basicAuthPassword))
            return OkHttp3Instrumentation.build(requestBuilder)
        }
        // Returning null makes OkHttp give up and deliver this response as is.
        return null
    }
}
