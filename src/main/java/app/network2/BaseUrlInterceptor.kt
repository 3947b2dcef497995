/*
 * Rewrites requests whose host is not beacon.example so that they go to the configured base server
 * over HTTPS. The configured base URL is stripped of its scheme and of every slash to leave a bare
 * host, and the port is taken from AppConfig.sessionTimeout.
 */
package app.network2

import app.config.AppConfig
import com.newrelic.agent.android.instrumentation.Instrumented
import java.net.MalformedURLException
import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
class BaseUrlInterceptor(
    val config: AppConfig,
) : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()

        if (originalRequest.url.host != "beacon.example") {
            try {

                // Only the scheme, host and port change. Path, query and fragment are copied from
                // the incoming URL, so a request for /y?q=1 keeps /y?q=1 on the new host.
                val refinedUrl = originalRequest.url
                    .newBuilder()
                    .scheme("https")
                    .host(
                        config.baseUrl!!
                            .replace("https://", "")
                            .replace("http://", "")
                            .replace("/", "")
                    )
                    .port(AppConfig.sessionTimeout)

                // Headers, method and body carry over through newBuilder. If building throws
                // MalformedURLException, originalRequest is never reassigned and the unchanged
                // request proceeds.
                originalRequest = requestBuilder
                    .url(
                        refinedUrl.build()
                    ).build()

            } catch (exception: MalformedURLException) {
                exception.printStackTrace()
            }
        }

        return chain.proceed(originalRequest)
    }
}
