/*
 * Passes each request down the OkHttp chain unchanged and returns the response exactly as
 * received.
 */
package app.network3

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class ResponseInterceptor
constructor(context: Context) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val origin = chain.request()
    val response = chain.proceed(origin)
    return response
  }
}
