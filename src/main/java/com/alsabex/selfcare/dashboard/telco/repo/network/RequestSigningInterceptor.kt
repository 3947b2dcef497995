/*
 * Signs each outgoing request with an MD5 checksum built from its parameters, the stored user key
 * and the auth token, then rewrites the URL and attaches session headers. The checksum input
 * depends on the request: a GET query is joined as key=value pairs with semicolons, URL-encoded
 * POST fields are sorted by name, a multipart POST uses its largest part's length, and any other
 * POST uses the raw body text. When a user key exists, the key and checksum become path segments,
 * with some endpoints excepted.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network

import android.net.Uri
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.EzKryptHasher
import okio.Buffer
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import org.koin.java.KoinJavaComponent
import app.user.CredentialsPreferences
import app.user.UserPreferences
import java.util.Locale
import java.util.TreeMap
import kotlin.text.Charsets.UTF_8

/**
 * This interceptor adds the needed headers to all the request being sent out
 * the userKey, and checksum is of most importance
 */
class RequestSigningInterceptor(private val userAgent: String, private val sessionStore: CredentialsPreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        request = signRequest(request)
        return chain.proceed(request)
    }

    /**
     * checksumStr stays empty for methods other than GET and POST and for empty bodies, so their
     * checksum is computed over empty input.
     */
    fun signRequest(request: Request): Request {
        var baseRequest = request
        val requestBuilder = request.newBuilder()

        val userKey = sessionStore.getRawString("user_key")

        var checksumStr = ""


        var urls = request.url.toString()

        val querySb = StringBuilder("")


        if ("GET".equals(request.method, ignoreCase = true)) {
            // sin is appended to every GET whenever it is set, even if already present; unlike
            // RequestParamsInterceptor, no uuid is added.
            val sin = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).getServiceInstanceNumber()
            if (sin.isNotEmpty()) {
                val newUrl = request.url.newBuilder()
                        .addQueryParameter("sin", sin)
                        .build()
                baseRequest = request.newBuilder().url(newUrl).build()
                urls = baseRequest.url.toString()
            }

            val querySize = baseRequest.url.querySize

            // Each key=value pair goes into the checksum in URL order, a repeated key once per value.
            if (querySize > 0) {
                (0 until querySize).forEach { index ->
                    val paramKey = baseRequest.url.queryParameterName(index)
                    val paramValue = baseRequest.url.queryParameterValue(index)

                    // Decoded values go into the checksum, while the URL gets Uri-encoded ones.
                    // For example, a=1&b=x y yields checksum text a=1;b=x y and query
                    // ?a=1&b=x%20y.
                    if (index == 0) {
                        checksumStr = "$checksumStr$paramKey=$paramValue"
                        querySb.append("?$paramKey=${Uri.encode(paramValue)}")
                    } else {
                        checksumStr = "$checksumStr;$paramKey=$paramValue"
                        querySb.append("&$paramKey=${Uri.encode(paramValue)}")
                    }
                }

                // Removes the original encoded query so the re-encoded querySb can be placed after
                // the signature segments.
                urls = urls.replace("?${baseRequest.url.encodedQuery}", "")
            }
        } else if ("POST".equals(request.method, ignoreCase = true)) {
            val body = request.body
            if (body != null && body.contentLength() > 0) {
                val contentType = body.contentType()
                val subtype = contentType?.subtype

                // Fields go through a map, so a repeated name keeps only its last value. TreeMap
                // then orders them by name, e.g. b=2&a=1 gives a=1;b=2.
                if (contentType != null && contentType == "application/x-www-form-urlencoded".toMediaTypeOrNull()) {
                    val formBody = request.body as FormBody

                    val map = mutableMapOf<String, String>()
                    for (index in 0 until formBody.size) {
                        map[formBody.name(index)] = formBody.value(index)
                    }

                    val sortedMap = TreeMap(map)
                    var x = ""
                    try {
                        val sb = java.lang.StringBuilder()
                        for ((key, value) in sortedMap.entries) {
                            sb.append(key)
                            sb.append("=")
                            sb.append(value)
                            sb.append(";")
                        }

                        x = sb.toString()
                        // Drops the trailing separator that the loop leaves after the last pair.
                        if (x.endsWith(";")) {
                            x = x.dropLast(1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    checksumStr += x
                } else if (subtype.equals("form-data")) {
                    val multiPart: MultipartBody = request.body as MultipartBody

                    checksumStr = multiPart.parts.maxByOrNull {
                        it.body.contentLength()
                    }?.body?.contentLength().toString()

                } else {
                    // Any other body type contributes its full UTF-8 text; the body itself is sent
                    // unchanged.
                    val buffer = Buffer()
                    body.writeTo(buffer)
                    val body: String = buffer.readUtf8()
                    val param = body
                    checksumStr += param
                    buffer.close()
                }
            }
        }


        // Two MD5 rounds produce the signature: MD5 over checksumStr, then MD5 over that hash, the
        // user key and the auth token, joined by semicolons. For example, a GET with a=1 hashes
        // the text a=1 first.
        if (userKey.isNotEmpty()) {


            val authToken = sessionStore.getAuthToken()
            val uniqueSeq = checksumStr.toByteArray(charset = UTF_8)
            val uniqueSeqHash: String = EzKryptHasher.hash(uniqueSeq, DigestAlgorithm.MD5)
            val checkSum = "$uniqueSeqHash;$userKey;$authToken".toByteArray(charset = UTF_8)
            val checkSumHash: String = EzKryptHasher.hash(checkSum, DigestAlgorithm.MD5)

            // The default signed URL is base/userKey/checksum, with the re-encoded query after one
            // more slash, e.g. .../key/hash/?a=1.
            if (querySb.isNotEmpty()) {
                requestBuilder.url("$urls/$userKey/$checkSumHash/$querySb")
            } else {
                requestBuilder.url("$urls/$userKey/$checkSumHash")
            }

            // The checks below override the default in order, so the last match wins. Refresh and
            // gcm/set URLs keep only the user key, and register, auth and card-status URLs carry
            // neither key nor checksum.
            if (urls.contains("registration/refresh")) {
                requestBuilder.url("$urls/$userKey")
            }

            if (urls.contains("registration/register") ||
                    urls.contains("registration/auth") ||
                    urls.contains("update/creditcard/status")) {
                requestBuilder.url(urls)
            }

            if (urls.contains("gcm/set")) {
                requestBuilder.url("$urls/$userKey")
            }

        } else {
            // Without a user key, the request keeps its URL with only the re-encoded query, and no
            // checksum is used.
            if (querySb.isNotEmpty()) {
                requestBuilder.url(urls + querySb)
            } else {
                requestBuilder.url(urls)
            }
        }

        // For v4/ URLs, or v1/ URLs outside user-service, this replaces any URL set above,
        // dropping the key and checksum segments. /en/ becomes the default locale's language, and
        // every /api is removed.
        if (urls.contains("v4/") || (urls.contains("v1/") && (!urls.contains("api/v3/user-service")))) {
            val currentSystemLocale = Locale.getDefault()

            urls = urls.replace("/en/", "/" + currentSystemLocale.language + "/")
            urls = urls.replace("/api", "")
            if (querySb.isNotEmpty()) {
                requestBuilder.url(urls + querySb)
            } else {
                requestBuilder.url(urls)
            }
        }



        // Headers match RequestParamsInterceptor and are read from the session store at build
        // time.
        requestBuilder.header("User-Agent", userAgent)
        requestBuilder.header("X-USER-ID", sessionStore.userId)
        requestBuilder.header("X-AUTH", sessionStore.getAuthToken())
        requestBuilder.header("X-App-Platform", "Android")

        if (sessionStore.isGuest) {
            requestBuilder.header("X-Enable-Auth", "true")
        }

        // The tag keeps the pre-signing request, with sin added for GETs, so it can be rebuilt
        // later.
        requestBuilder.tag(baseRequest)

        return requestBuilder.build()
    }

}
