/*
 * OkHttp interceptor that, when the device reports no connection, rewrites each request to be
 * answered only from the HTTP cache, accepting entries up to 24 hours stale; connected requests
 * pass through unchanged.
 */
package app.network2

import android.content.Context
import com.newrelic.agent.android.instrumentation.Instrumented
import device.NetworkUtils
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
class OfflineCacheInterceptor(val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        if (!NetworkUtils.isConnected(context)) {
            val maxStale = 24 // tolerate 24-hour stale
            val offlineRequest =
                CacheControl.Builder().maxStale(maxStale, TimeUnit.HOURS).onlyIfCached()
                    .build()
            request = request.newBuilder().removeHeader("Pragma").cacheControl(offlineRequest)
                .build()
        }

        return chain.proceed(request)
    }
}
