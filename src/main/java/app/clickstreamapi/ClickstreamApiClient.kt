package app.clickstreamapi

import app.network3.ResponseInterceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The clickstream endpoint of the backend at [baseUrl]: the request each batch is posted with,
 * tagged with the app's [country].
 */
class ClickstreamApiClient(
    private val country: String,
    baseUrl: String,
    responseInterceptor: ResponseInterceptor,
    interceptor: HttpLoggingInterceptor,
) {
    val mediaType: MediaType = "application/json; charset=utf-8".toMediaType()

    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(responseInterceptor)
        .addInterceptor(interceptor)
        .build()

    val requestBuilder: Request.Builder
        get() = Request.Builder()
            .url(url)
            .header("Content-Type", mediaType.toString())
            .header("x-country-code", country)

    private val url = baseUrl.trimEnd('/') + "/clickstream/v2/events"
}
