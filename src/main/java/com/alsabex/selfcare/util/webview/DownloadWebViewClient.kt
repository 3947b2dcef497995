package com.alsabex.selfcare.util.webview

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URISyntaxException

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.google.gson.JsonObject
import com.kddi.kdla.jp.R

import analytics.AnalyticsTracker

import app.user.CredentialsPreferences
import app.deeplink.NavigationListener

import logging.AppLogger

/**
 * A [WebViewClient] that passes app deep links to a [NavigationListener], launches
 * non-http URLs with an external handler, opens product pages in the system browser
 * and downloads image and PDF links with the [DownloadManager].
 *
 * @property host Callback interface to the hosting Activity/Fragment.
 * @property config Behavioral configuration specifying basic auth credentials.
 */
internal class DownloadWebViewClient(
    private val host: HostCallbacks,
    private val config: WebViewConfig
) : WebViewClient() {

    /**
     * Contract for callbacks from [DownloadWebViewClient] to its hosting component.
     */
    interface HostCallbacks {
        /** Updates the loading indicator visibility. */
        fun setLoading(loading: Boolean)

        /** Called when a logout URL is detected. */
        fun onLoggedOut()

        /** Opens the given URL in the system browser. */
        fun openInBrowser(url: String)

        /** Updates the toolbar/title text. */
        fun setTitle(title: String?)

        /**
         * Returns the current user session for accessing stored credentials and account info.
         *
         * @return The active [CredentialsPreferences] instance.
         */
        fun getSession(): CredentialsPreferences

        /**
         * Displays an SSL error dialog.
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

        /** Closes the web view. */
        fun closeWebView()
    }

    private fun extractAuthToken(url: String?) {
        try {
            val uri: Uri = Uri.parse(url)
            val authToken = uri.getQueryParameter("auth_token")

            // Check if we got a valid auth token
            if (!authToken.isNullOrEmpty() && authToken != host.getSession().email) {
                host.getSession().phoneNumber = authToken
            }
        } catch (e: Exception) {
            // Log error but don't crash
            AppLogger.error("Error in getQueryParameter: ${e.message}")
        }
    }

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

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        extractAuthToken(url)
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        host.setTitle(view?.title)
        host.setLoading(false)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        host.setLoading(true)
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler,
        host: String?,
        realm: String?
    ) {
        val credentials = config.basicAuthCredentials
        if (credentials != null && Uri.parse(config.url).host?.equals(host, ignoreCase = true) == true) {
            handler.proceed(credentials.username, credentials.password)
            return
        }
        handler.cancel()
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        val h = host
        handler?.cancel()
        h.setLoading(false)

        // show Ssl dialog
        h.showSslError(error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, urlStr: String?): Boolean {
        // get deeplink url
        val deeplinkUrlRelease by lazy {
            view?.context?.getString(R.string.branch_scheme_release)
        }
        val deeplinkUrl by lazy {
            view?.context?.getString(R.string.branch_scheme)
        }

        val url = Uri.parse(urlStr)
        val path = url.path ?: ""


        val logoutUrl = config.logoutUrl
        if (logoutUrl != null && urlStr != null && urlStr.contains(logoutUrl)) {
            host.closeWebView()
            return true
        } else if (path.contains("logged_out")) {
            host.onLoggedOut()
            return true
        }
        // Check for browser:// scheme
        else if (url.scheme == "browser") {
            // Convert browser:// to https:// and open in browser
            val convertedUrl = url.buildUpon().scheme("https").build().toString()
            host.openInBrowser(convertedUrl)
            return true
        }
        // Check for webfront:// scheme
        else if (url.scheme == "webfront") {
            // Extract auth_token and store as phone number
            extractAuthToken(urlStr)
            return true
        }
        // Analytics: log URL navigation
        else if (config.isTrackBrowsingEnabled) {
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

        if (url.host == deeplinkUrl || url.host == deeplinkUrlRelease) {
            view?.stopLoading()
            val activity = view?.context as? NavigationListener
            activity?.onNavigate(urlStr!!, Bundle(0))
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

        if (path.contains("/product") || path.contains("/item") || path.contains("/goods")) {
            host.openInBrowser(urlStr!!)
            return true
        } else {
            val extension = path.substringAfterLast(".","")
            if (extension == "png" || extension == "jpg" || extension == "svg" || extension == "jpeg" || extension == "pdf") {
                view?.stopLoading()

                val downloadManager = view?.context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
                val request = DownloadManager.Request(url)
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

                downloadManager?.enqueue(request)
                return true
            }
            return false
        }
    }
}
