package com.alsabex.selfcare.util.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URISyntaxException

import androidx.core.net.toUri

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.v2.login.LoginStateListener
import com.google.gson.JsonObject
import com.kddi.kdla.jp.R

import analytics.AnalyticsTracker

import app.user.CredentialsPreferences

import logging.AppLogger

/**
 * WebViewClient implementation that intercepts URL loading, manages HTTP authentication,
 * extracts session tokens from URLs, detects close/logout events, and handles SSL errors
 * with a fallback to the system browser.
 *
 * @property host Callback interface to the hosting Activity/Fragment.
 * @property config Behavioral configuration specifying basic auth credentials,
 * the close URL, and tracking behavior.
 * @property barcodeScanner Scanner to reset when the web page requests barcode loading.
 */
internal class AppWebViewClient(
    private val host: HostCallbacks,
    private val config: WebViewConfig,
    private val barcodeScanner: LoginStateListener
) : WebViewClient() {

    /**
     * Contract for callbacks from [AppWebViewClient] to its hosting component.
     */
    interface HostCallbacks {
        /**
         * Updates the loading indicator visibility.
         *
         * @param loading True to show the progress indicator, false to hide it.
         */
        fun setLoading(loading: Boolean)

        /**
         * Called when a logout URL is detected, signalling the session has ended.
         */
        fun onLoggedOut()

        /**
         * Opens the given URL in the system browser.
         *
         * @param url The URL to open externally.
         */
        fun openInBrowser(url: String)

        /**
         * Updates the toolbar/title text displayed by the host.
         *
         * @param title The new page title, or null to clear.
         */
        fun setTitle(title: String?)

        /**
         * Returns the current user session for accessing stored credentials and account info.
         *
         * @return The active [CredentialsPreferences] instance.
         */
        fun getSession(): CredentialsPreferences

        /**
         * Displays an SSL error dialog allowing the user to proceed or go back.
         *
         * @param error The SSL error details, or null if unavailable.
         */
        fun showSslError(error: SslError?)

        /**
         * Launches the given intent, optionally closing the current WebView.
         *
         * @param intent The intent to launch.
         * @param closeOnLaunch Whether to close the web view after launching.
         */
        fun launchIntent(intent: Intent, closeOnLaunch: Boolean)

        /**
         * Closes the web view, returning to the previous screen.
         */
        fun closeWebView()
    }

    /**
     * Extracts the "auth_token" query parameter from a URL and stores it as the user's phone number.
     *
     * The token is only stored if it differs from the user's email.
     *
     * @param url The URL to extract the auth_token from. Can be null.
     */
    private fun extractAuthToken(url: String?) {
        try {
            val uri: Uri = Uri.parse(url)
            val authToken = uri.getQueryParameter("auth_token")

            if (!authToken.isNullOrEmpty() && authToken != host.getSession().email) {
                host.getSession().phoneNumber = authToken
            }
        } catch (e: Exception) {
            AppLogger.error("Error in getQueryParameter: ${e.message}")
        }

    }

    /**
     * Parses an intent URI coming from web content so that it can only reach
     * browsable activities and carries no explicit target or URI grants.
     */
    private fun parseBrowsableIntent(uri: String?): Intent {
        val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        intent.removeFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        )
        return intent
    }

    /**
     * Called when the visited history is updated. Extracts the auth token from the URL and calls super.
     *
     * @param view The WebView requesting the operation.
     * @param url The URL being loaded or updated in history.
     * @param isReload Whether this is a reload operation.
     */
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        extractAuthToken(url)
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    /**
     * Called when page loading completes. Updates the host's title and hides the loading indicator.
     *
     * @param view The WebView that finished loading.
     * @param url The URL that finished loading.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        host.setTitle(view?.title)
        host.setLoading(false)
    }

    /**
     * Called when page loading starts. Shows the loading indicator.
     *
     * @param view The WebView starting the load.
     * @param url The URL being loaded.
     * @param favicon Favicon for the page, if available.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        host.setLoading(true)
    }

    /**
     * Handles HTTP authentication requests from the server.
     * Uses the configured basic auth credentials if available and the request comes from the
     * configured page's host, otherwise cancels.
     */
    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler,
        host: String?,
        realm: String?
    ) {
        val credentials = config.basicAuthCredentials
        if (credentials != null && Uri.parse(config.url).host?.equals(host, ignoreCase = true) == true) {
            handler.proceed(credentials.username, credentials.password)
        } else {
            handler.cancel()
        }
    }

    /**
     * Handles SSL certificate errors.
     * If the view has an original URL, opens it in the system browser.
     * Otherwise shows an SSL error dialog.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        val h = host
        handler?.cancel()
        h.setLoading(false)

        // loads html from external source, Open it in default browser
        view?.originalUrl?.let {
            val externalWebpageIntent = Intent(Intent.ACTION_VIEW, it.toUri())
            externalWebpageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            h.launchIntent(externalWebpageIntent, false)
        } ?: h.showSslError(error)
    }


    /**
     * Determines whether to override URL loading and handle special URLs.
     *
     * Handles various URL patterns including:
     * - URLs containing the configured logout URL, or a closewebview path (close)
     * - logged_out - User is logged out and call onLoggedOut
     * - loadBarcode - Resets the barcode scanner if it is not ready
     * - **browser:// scheme** - Converts to https:// and opens in system browser
     * - **webfront:// scheme** - Extracts auth_token parameter and stores as phone number
     * - Deep links to mobile app (opens in app)
     * - External URLs (non-http) - Opens with appropriate app handler
     * - Regular web URLs - Continues loading in WebView
     *
     * @param view The WebView requesting the URL loading.
     * @param urlStr The URL being loaded.
     * @return True to override loading and handle the URL ourselves, false to let WebView handle it.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, urlStr: String?): Boolean {
        val deeplinkUrl by lazy {
            view?.context?.getString(R.string.branch_scheme)
        }
        val url = Uri.parse(urlStr)
        val path = url.path ?: ""

        val logoutUrl = config.logoutUrl
        if (logoutUrl != null && urlStr != null && urlStr.contains(logoutUrl)) {
            host.closeWebView()
            return true
        } else if (path.contains("closewebview")) {
                host.closeWebView()
                return true
        } else if (path.contains("logged_out")) {
            host.onLoggedOut()
            return true
        } else if (path.contains("loadBarcode") && !barcodeScanner.isReady()) {
            //reset the barcode if it is in a different state and the web page will shown it
            barcodeScanner.reset()
        }
        // Check for browser:// scheme

        if (url.scheme == "browser") {
            // Convert browser:// to https:// and open in browser
            val convertedUrl = url.toString().replaceFirst("browser","https")
            host.openInBrowser(convertedUrl)
            return true
        }

        // Check for webfront:// scheme
        if (url.scheme == "webfront") {
            // Extract auth_token and store as phone number
            extractAuthToken(urlStr)
            return true
        }

        // Analytics: log URL navigation
        if (config.isTrackBrowsingEnabled) {
            val extraInfo = JsonObject().apply {
                addProperty("url", urlStr)
            }

            AnalyticsTracker.track(
                "da07fca8-c271-4f06-9cdf-30b6d9d0b89e",
                ViewIdentifierType.moviesWebTracking,
                null,
                UserAction.browse,
                null,
                extraInfo
            )
        }

        if (url.host == deeplinkUrl) {
            view?.stopLoading()
            val deeplink = if (host.getSession().isNonCircles) {
                urlStr
            } else {
                urlStr!!.replaceFirst("https", "circles")
            }

            val intent = parseBrowsableIntent(deeplink)
            host.launchIntent(intent, true)
            return true
        }

        val scheme = url.scheme
        if (scheme != null && !scheme.startsWith("http")) {
            view?.stopLoading()
            val intent = try {
                parseBrowsableIntent(urlStr)
            } catch (e: URISyntaxException) {
                AppLogger.error("Error in parseUri: ${e.message}")
                return true
            }
            host.launchIntent(intent, false)
            return true
        }

        return false
    }
}
