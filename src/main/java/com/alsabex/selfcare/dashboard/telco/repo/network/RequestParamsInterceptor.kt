/*
 * Rewrites each outgoing request before it is sent. GET requests gain sin and uuid query
 * parameters and have their query re-encoded. URL-encoded and JSON POST bodies gain a uuid field.
 * Some versioned URLs get their locale and path segments rewritten, and session headers are
 * attached. intercept sends every request through buildRequest, and TokenRefreshAuthenticator also
 * calls buildRequest directly to rebuild a request from its tag after a token refresh.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network

import android.net.Uri
import config.ApiConfig
import okio.Buffer
import logging.AppLogger
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import app.user.CredentialsPreferences
import app.user.UserPreferences
import java.util.Locale

/**
 * This interceptor adds the needed headers to all the request being sent out
 */
class RequestParamsInterceptor(private val userAgent: String, private val sessionStore: CredentialsPreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        request = buildRequest(request)
        return chain.proceed(request)
    }

    /**
     * requestBuilder starts as a copy of the incoming request, while urls holds the working URL
     * text that each step below may overwrite before it is applied.
     */
    fun buildRequest(request: Request): Request {
        var baseRequest = request
        val requestBuilder = request.newBuilder()

        var urls = request.url.toString()

        val querySb = StringBuilder("")

        // Push-notification history GETs get no sin, no uuid and no query re-encoding.
        if ("GET".equals(request.method, true) && urls.contains("notification/history/push").not()) {

            // The service instance number is fetched from UserPreferences through the Koin
            // container on every GET; when it is empty, the URL is left as it came.
            val sin = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).getServiceInstanceNumber()
            if (sin.isNotEmpty()) {
                val newUrl = request.url.newBuilder().apply {
                    // uuid is added only when absent, but sin is appended unconditionally, so a
                    // URL that already carries sin ends up with two sin values.
                    if (request.url.queryParameterNames.contains("uuid").not())
                        addQueryParameter("uuid", ApiConfig.deviceUuid().toString())
                }.addQueryParameter("sin", sin).build()
                baseRequest = request.newBuilder().url(newUrl).build()
                urls = baseRequest.url.toString()
            }

            val querySize = baseRequest.url.querySize

            // Re-encoding runs only when every parameter name is distinct. With a repeated name,
            // e.g. a=1&a=2 (size 2, one name), the query stays as it is. Otherwise each name
            // contributes its first value through Uri.encode, e.g. q=a b becomes ?q=a%20b.
            if (querySize > 0 && baseRequest.url.queryParameterNames.size == querySize) {
                baseRequest.url.queryParameterNames.forEachIndexed { index, paramKey ->

                    val paramValue = baseRequest.url.queryParameter(paramKey)

                    if (index == 0) {
                        querySb.append("?$paramKey=${Uri.encode(paramValue)}")
                    } else {
                        querySb.append("&$paramKey=${Uri.encode(paramValue)}")
                    }
                }

                // The original encoded query is cut out of urls so the rebuilt querySb can be
                // appended in its place.
                urls = urls.replace("?${baseRequest.url.encodedQuery}", "")
            }

        } else if ("POST".equals(request.method, true)) {
            val body = request.body
            if (body != null && body.contentLength() > 0) {
                val contentType: MediaType? = body.contentType()

                if (contentType.toString().contains("application/x-www-form-urlencoded")) {

                    val formBody = request.body as FormBody
                    var containsUuid = false
                    // The form is rebuilt pair by pair, keeping the existing encoded values and
                    // order, and a uuid field is appended when no field of that name exists.
                    FormBody.Builder().apply {

                        for (index in 0 until formBody.size) {
                            val paramName = formBody.name(index)
                            addEncoded(paramName, formBody.value(index))
                            if (paramName == "uuid") containsUuid = true
                        }

                        if (containsUuid.not())
                            add("uuid", ApiConfig.deviceUuid().toString())
                    }.build().let {
                        requestBuilder.post(it)
                    }

                } else if (contentType.toString().contains("application/json")) {
                    // The JSON body is read from a buffer, given a uuid key if it lacks one, and
                    // replaced by the re-serialised object.
                    val buffer = Buffer()
                    body.writeTo(buffer)
                    val param = buffer.readUtf8()
                    var convertedParams: String? = param
                    // Text that is not a JSON object, such as an array, makes the parse throw; the
                    // error is logged and the original text is sent unchanged.
                    try {
                        JSONObject(param).apply {
                            if (!this.has("uuid"))
                                this.put("uuid", ApiConfig.deviceUuid().toString())
                        }.let {
                            convertedParams = it.toString()
                        }
                    } catch (e: Exception) {
                        AppLogger.logError("body is invalid JSONObject, must be a JSONArray")
                    }
                    val requestBody = RequestBody.create(body.contentType(), convertedParams!!)
                    requestBuilder.post(requestBody)
                    buffer.close()
                }

                val buffer = Buffer()
                body.writeTo(buffer)
                buffer.readUtf8()
                buffer.close()
            }
        }

        // Applies the working URL with the rebuilt query; the versioned-URL block below may
        // replace it.
        if (querySb.isNotEmpty()) {
            requestBuilder.url(urls + querySb)
        } else {
            requestBuilder.url(urls)
        }

        if (urls.contains("api/v3/discover") || urls.contains("v1/api/marketplace")
            ||urls.contains("api/v3/user-service")|| urls.contains("v1/mobile/layout/help/list")
            || urls.contains("v4/") || urls.contains("sphere")) {

            if (querySb.isNotEmpty()) {
                requestBuilder.url(urls + querySb)
            } else {
                requestBuilder.url(urls)
            }
        }

        // Versioned URLs outside user-service get /en/ replaced by the default locale's language,
        // e.g. /fr/ for French. /sg/ becomes /jp/, and every /api is removed unless the URL
        // contains v1/ or discover.
        if ((urls.contains("v4/") || urls.contains("v1/")) && (!urls.contains("api/v3/user-service"))) {
            val currentSystemLocale = Locale.getDefault()

            urls = urls.replace("/en/", "/" + currentSystemLocale.language + "/")
            urls = urls.replace("/sg/", "/jp/")
            if (urls.contains("v1/").not() && urls.contains("discover").not()) {
                urls = urls.replace("/api", "")
            }
            if (querySb.isNotEmpty()) {
                requestBuilder.url(urls + querySb)
            } else {
                requestBuilder.url(urls)
            }
        }

        // header() replaces any existing value of the same name. User id and token are read at
        // build time, so a rebuild after refresh carries the new token.
        requestBuilder.header("User-Agent", userAgent)
        requestBuilder.header("X-USER-ID", sessionStore.userId)
        requestBuilder.header("X-AUTH", sessionStore.getAuthToken())
        requestBuilder.header("X-App-Platform", "Android")

        // The extra header is sent only for guest sessions.
        if (sessionStore.isGuest) {
            requestBuilder.header("X-Enable-Auth", "true")
        }

        // The tag holds the request before URL and header rewriting, with only the GET sin/uuid
        // additions applied. TokenRefreshAuthenticator casts it back to Request to rebuild.
        requestBuilder.tag(baseRequest)

        return requestBuilder.build()
    }
}
