/*
 * Hands every certificate check to the platform's default X509 trust manager, so client and server
 * chains are accepted or rejected just as the system would.
 */
package com.alsabex.selfcare.core.di

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** The platform's own certificate checks, as the X509TrustManager the network module hands out. */
class DefaultTrustManager : X509TrustManager {
    private val platform: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            // A null KeyStore makes the factory load the platform's installed CA certificates.
            init(null as KeyStore?)
            // first() throws NoSuchElementException, failing construction, if the factory offers
            // no X509TrustManager.
            trustManagers.filterIsInstance<X509TrustManager>().first()
        }

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) =
        platform.checkClientTrusted(chain, authType)

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) =
        platform.checkServerTrusted(chain, authType)

    override fun getAcceptedIssuers(): Array<X509Certificate> = platform.acceptedIssuers
}
