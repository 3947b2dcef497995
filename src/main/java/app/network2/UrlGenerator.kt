/*
 * Builds an HTTPS URL string on the configured base host for the given path segments, optionally
 * followed by the stored user key and an MD5 signature. The host comes from AppConfig.baseUrl with
 * scheme, slashes and any port removed, and the port comes from AppConfig.sessionTimeout.
 * Configuration and the credential store are resolved through Koin.
 */
package app.network2

import app.config.AppConfig
import app.user.CredentialsPreferences
import app.user.UserPreferences
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.EzKryptHasher
import logging.AppLogger
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject

class UrlGenerator {

    private val appConfigProvider: Lazy<AppConfig> = inject(AppConfig::class.java)
    private val tokenStoreProvider: Lazy<CredentialsPreferences> =
        inject(CredentialsPreferences::class.java)

    fun getUrl(pathSegments: String, includeKey: Boolean, overrideParam: Boolean): String {
        val paramsMap = mutableMapOf<String, Any?>()
        val userPreferences: UserPreferences = get(UserPreferences::class.java, null, null)

        paramsMap["sin"] = userPreferences.getServiceInstanceNumber()

        val builder =
            HttpUrl.Builder()
                .scheme("https")
                .host(
                    this
                        .appConfigProvider.value.baseUrl!!
                        .replace("https://", "")
                        .replace("http://", "")
                        .replace("/", "")
                        // the server setting may name a port; the port is set below
                        .substringBefore(':')
                )
                .port(AppConfig.sessionTimeout)
                .addPathSegments(pathSegments)
                .build()
                .toString()

        // The built URL is re-parsed from its string. toHttpUrlOrNull returns null instead of
        // throwing, in which case urlBuilder is null and no key segments are added.
        var httpUrl = builder.toHttpUrlOrNull()

        val urlBuilder = httpUrl?.newBuilder()

        AppLogger.tag("ParamStringBuilder").info("")

        // Signature Parameters
        val userKey = tokenStoreProvider.value.getRawString("user_key")
        // Key segments are added only when a user_key is stored; an empty key leaves just the base
        // path.
        if (userKey.isNotEmpty()) {
            val email = tokenStoreProvider.value.email
            val timeStampHashParameter = EzKryptHasher.hash("".toByteArray(), DigestAlgorithm.MD5)
            // The signature is an MD5 hash of the hash parameter, user key and email joined by
            // semicolons.
            val keyStr = "$timeStampHashParameter;$userKey;$email"
            val signatureHashSig = EzKryptHasher.hash(keyStr.toByteArray(), DigestAlgorithm.MD5)

            // includeKey with overrideParam appends the key and signature, as in /path/KEY/SIG/.
            // includeKey alone appends /path/KEY/, and overrideParam alone adds nothing.
            if (includeKey && overrideParam) {
                urlBuilder?.addPathSegments("$userKey/$signatureHashSig/")
            } else if (includeKey) {

                urlBuilder?.addPathSegments("$userKey/")
            }
        }

        val fullUrl = urlBuilder?.build() ?: httpUrl

        return fullUrl.toString().also {
            // the generated path carries the user key and signature, so only the base url is logged
            AppLogger.tag("StandAloneUrlGenerator").info(httpUrl.toString())
        }
    }
}
