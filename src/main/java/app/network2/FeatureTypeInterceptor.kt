/*
 * Adds a Feature-Type header of t2 to any request whose full URL text contains user-service, and
 * passes every other request on untouched.
 */
package app.network2

import com.newrelic.agent.android.instrumentation.Instrumented
import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
class FeatureTypeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (request.url.toString().contains("user-service")) {
            // addHeader appends rather than replaces, so an existing Feature-Type header stays
            // alongside the new one.
            request = request.newBuilder()
                .addHeader("Feature-Type", "t2")
                .build()
        }
        return chain.proceed(request)
    }
}
