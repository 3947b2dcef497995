/*
 * Rewrites each outgoing request path from its VLI-* headers and adds Accept-Language and
 * X-App-Version headers. Each step inserts its segment at the front of the path, so the header
 * handled last ends up outermost. The resulting order is prefix, then version, then locale, then
 * the tenant or mobile segment, then the original path.
 */
package com.alsabex.modules.login.api.service

import device.RequestHelper
import okhttp3.Interceptor
import okhttp3.Response
import version.VersionProvider
import java.util.Locale

/**
 * Interceptor used to construct a valid request path based on the region, version and locale.
 * The VLI-* headers of a request are used to build the request path.
 */

class VersionLocaleInterceptor(private val versionProvider: VersionProvider) : Interceptor {

    private val jp: String = "jp"

    override fun intercept(chain: Interceptor.Chain): Response {
        val userAuth = RequestHelper(chain.request())
        var urlBuilder = userAuth.urlPathBuilder
        // The tenant result decides whether the mobile segment is added below; a non-empty tenant
        // value is inserted as a leading /tenant segment.
        val tenantApplied = userAuth.consumeHeader("VLI-Tenant") {
            if (it.isNotEmpty()) prependSegment(urlBuilder, "/" + it) else urlBuilder
        }

        if (!tenantApplied && userAuth.headers.containsKey("VLI-Localize")) {
            urlBuilder = prependSegment(prependSegment(urlBuilder, "mobile"), "/")
        }

        userAuth.consumeHeader("VLI-Localize") {
            if (it.toBoolean()) {
                var language = Locale.getDefault().language
                // With jp fixed to "jp", the second branch is taken, so the segment is /jp/ja
                // whatever the device language.
                language = if (jp == "id" && language == "in") "id" else if (jp == "jp") "ja" else language
                urlBuilder = prependSegment(urlBuilder, "/" + jp + "/" + language)
            }
        }

        // Example: when these headers are present, a builder holding /users/token with v4,
        // Localize true and the usual prefix ends as
        // /api/v3/user-service/v4/jp/ja/mobile/users/token.
        userAuth.consumeHeader("VLI-Version") {
            urlBuilder = prependSegment(prependSegment(urlBuilder, it), "/")
        }

        userAuth.consumeHeader("VLI-Prefix") {
            urlBuilder = prependSegment(urlBuilder, it)
        }

        // The header value is ignored here; its presence alone adds Accept-Language, which comes
        // out as ja-jp.
        userAuth.consumeHeader("Quilt_Localize") {
            var language = Locale.getDefault().language
            language = if (jp == "id" && language == "in") "id" else if (jp == "jp") "ja" else language
            userAuth.requestBuilder.addHeader("Accept-Language", language + "-" + jp)
        }

        val versionName = versionProvider.getAppVersion()

        userAuth.requestBuilder.addHeader("X-App-Version", versionName)

        val request = userAuth.requestBuilder.url(
            userAuth.request.url.newBuilder().encodedPath(urlBuilder.toString()).build()
        ).build()

        return chain.proceed(request)
    }

    private fun prependSegment(builder: StringBuilder, segment: String): StringBuilder {
        return builder.insert(0, segment)
    }

}
