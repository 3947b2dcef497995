/*
 * OkHttp interceptor that copies each outgoing request and appends an X-Deviceid header holding
 * Credentials2's getRefreshToken value. It builds the request through OkHttp3Instrumentation
 * before passing it on. Because addHeader appends, any X-Deviceid already on the request is kept
 * alongside.
 */
package headers

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Response
import session.Credentials2

@Instrumented
class DeviceIdInterceptor(val deviceIds: Credentials2) : Interceptor {

	override fun intercept(chain: Interceptor.Chain): Response {
		val builder = chain.request().newBuilder().apply {
			addHeader("X-Deviceid", deviceIds.getRefreshToken())
		}
		return chain.proceed(OkHttp3Instrumentation.build(builder))
	}
}
