package com.alsabex.selfcare.util.webview

/**
 * How a web view screen behaves: the page and its title, the basic-auth answer, the URL that
 * closes the screen, whether visited URLs are tracked, whether pulling down reloads, and whether
 * the session's X-AUTH header goes with the page.
 */
data class WebViewConfig(
    val url: String,
    val title: String,
    val basicAuthCredentials: BasicAuthParam?,
    val logoutUrl: String?,
    val isTrackBrowsingEnabled: Boolean,
    val isPullToRefreshEnabled: Boolean,
    val useXAuth: Boolean
)
