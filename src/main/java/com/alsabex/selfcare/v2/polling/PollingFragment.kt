/*
 * Shows a web-based polling game in a WebView and serves as the host that the web client, chrome
 * client and JavaScript bridge call back into. onViewCreated sets up the views, WebView settings,
 * clients, bridge and back-key handler before it works out the start URL, so the callbacks below
 * rely on those lateinit fields being set. The URL comes from remote config or from a deep link,
 * and the deep link's title drives the toolbar. The page can request a login script, open links,
 * launch intents or log out, and each activity-bound callback first checks isAdded.
 */
package com.alsabex.selfcare.v2.polling

import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.deeplink.DeeplinkHandler
import app.user.CredentialsPreferences
import app.user.UserPreferences
import app.webauth.JsBridge
import app.webauth.LoginScriptBuilder
import app.webauth.TokenCallback
import com.alsabex.fbrc.ExploreRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.PollingGameRC
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.SslErrorDialogs
import com.alsabex.selfcare.util.webview.AppWebViewClient
import com.alsabex.selfcare.util.webview.FileChooserChromeClient
import com.alsabex.selfcare.util.webview.WebViewConfig
import com.alsabex.selfcare.v2.login.LoginStateListener
import com.kddi.kdla.jp.R
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.koin.android.ext.android.inject

class PollingFragment : BaseFragment(), AppWebViewClient.HostCallbacks, LoginStateListener,
    TokenCallback {

    lateinit var wvContent: WebView
    lateinit var errorTitleTextView: TextView
    lateinit var errorBodyTextView: TextView

    private val dialogHelper: UserPreferences by inject()
    private val tokenProvider: LoginScriptBuilder by inject()
    private val navigator: CredentialsPreferences by inject()
    /**
     * Both configs are created lazily on first use, which happens in onViewCreated when the URL is
     * chosen.
     */
    private val pollingGameConfig by lazy { FirebaseHelper.create(PollingGameRC::class.java) }
    private val exploreConfig by lazy { FirebaseHelper.create(ExploreRC::class.java) }
    lateinit var circlesChromeClient: FileChooserChromeClient
    internal lateinit var circlesWebViewClient: AppWebViewClient

    companion object {
        /**
         * Serves as the fallback back-stack count in WebViewKeyListener and also appears in its
         * log line.
         */
        const val zeroValue = 0
    }

    override fun getInitialMessage(): String {
        return "PollingFragment"
    }

    override fun getScreenTag(): String {
        return "PollingFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ids = ArrayList<String>()
        ids.add("YOUR_APP_ID")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws if the base layout returns null, so onCreateView never returns a null
        // view.
        return super.inflateBaseLayout(
            inflater,
            inflater.inflate(R.layout.fragment_polling, container, false),
            container,
            false,
            null
        )!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wvContent = view.findViewById(R.id.pollingWebView)
        val errorLayout = view.findViewById<View>(R.id.error_layout)
        errorTitleTextView = view.findViewById<TextView>(R.id.error_text_view)
        errorBodyTextView = view.findViewById<TextView>(R.id.error_text_view_body)
        val retryRefreshAppButton = view.findViewById<TextView>(R.id.fragment_base_layout_refresh)
        errorTitleTextView.text = resources.getString(R.string.data_loading_error_message_title)
        errorBodyTextView.text = resources.getString(R.string.data_loading_error_message_body)
        // Null or empty when the fragment was opened without a deep link, and in that case the
        // default game URL loads.
        val deeplinkUrl = arguments?.getString("DEEPLINK_URL")
        val webViewConfig =
            WebViewConfig(
                "", "", null, null, false, false, false
            )
        val ctx = requireContext()
        // File chooser intents are started for a result with the fixed request code below, so any
        // result handling must match that code.
        circlesChromeClient =
            FileChooserChromeClient(
                ctx,
                false,
                { intent, _ ->
                    // request code for the file chooser result
                    startActivityForResult(intent, 48879)
                },
                false
            )

        // This fragment acts as both host callbacks and token callback, so requests from the page
        // arrive at the overrides below.
        circlesWebViewClient =
            AppWebViewClient(this, webViewConfig, this)
        val settings = wvContent.settings
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        settings.databaseEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // The fragment is passed inside a WeakReference, so the bridge does not hold it strongly,
        // and the name the page calls comes from a string resource.
        wvContent.addJavascriptInterface(
            JsBridge(WeakReference(this)),
            wvContent.context.getString(R.string.povo_android_web_bridge)
        )
        wvContent.webChromeClient = circlesChromeClient
        wvContent.webViewClient = circlesWebViewClient
        wvContent.setOnKeyListener(WebViewKeyListener(wvContent, this))
        val pollingGameUrl = pollingGameConfig.getDefaultPollingGameUrl()
        val pollingGameUrlEnabledFromConfig = pollingGameConfig.isPollingGameUrlEnabledFromConfig()
        var pageTitle = ""
        // When the config flag is on, any deep link is ignored and the default URL loads with an
        // empty title. Otherwise the link's url parameter is used only if it passes the host
        // check.
        val responseUrl: Pair<String, String> = if (pollingGameUrlEnabledFromConfig) {
            Pair(pollingGameUrl, pageTitle)
        } else {
            if (deeplinkUrl.isNullOrEmpty()) Pair(pollingGameUrl, pageTitle) else {
                val deepLinkUri = deeplinkUrl!!.toHttpUrlOrNull()
                // A linked page opens only on the game's or the explore page's own host.
                val ownHosts = listOfNotNull(pollingGameUrl.toHttpUrlOrNull()?.host,
                    exploreConfig.exploreConfig?.defaultUrl?.toHttpUrlOrNull()?.host)
                val querylist = deepLinkUri?.queryParameter("url")
                    ?.takeIf { ("https://" + it.removePrefix("https://")).toHttpUrlOrNull()?.host in ownHosts }
                if (querylist != null) {
                    val builder = StringBuilder()
                    if (!querylist.startsWith("https://")) {
                        builder.append("https://$querylist")
                    } else {
                        builder.append(querylist)
                    }
                    // More than one parameter means there are extras besides url. They are
                    // appended in the link's order, and url itself is left out.
                    if (deepLinkUri.queryParameterNames.size > 1) {
                        builder.append("?")
                        val queries: MutableList<String> = mutableListOf()
                        for (i in deepLinkUri.queryParameterNames) {
                            if (i != "url")
                                queries.add(i)
                        }
                        // For a link with parameters url, a and pageTitle, queries is [a,
                        // pageTitle], giving target?a=...&pageTitle=.... The pageTitle value is
                        // both forwarded and kept unencoded as the toolbar title.
                        queries.forEachIndexed { index, query ->
                            try {
                                if (query == "pageTitle")
                                    pageTitle = deepLinkUri.queryParameter(query) ?: ""
                                // URLEncoder turns spaces into +, so each + is swapped for %20.
                                // For example, My Page becomes My+Page and then My%20Page.
                                val updatedValue = URLEncoder.encode(
                                    deepLinkUri.queryParameter(query) ?: "", "UTF-8"
                                ).replace("+", "%20")
                                if (index > 0) {
                                    builder.append("&")
                                }
                                builder.append("$query=$updatedValue")
                            } catch (e: UnsupportedEncodingException) {
                                AppLogger.logError(e)
                            }
                        }
                    }
                    Pair(builder.toString(), pageTitle)
                } else Pair(pollingGameUrl, pageTitle)
            }
        }
        AppLogger.tag("PollingFragment").log("Web URL: ${responseUrl.first}")
        AppLogger.tag("PollingFragment").log("Page Title: ${responseUrl.second}")
        // Runs only while the fragment's view exists. An empty title hides the toolbar, and any
        // other title shows it with that text.
        this.view?.let { x ->
            wvContent = x.findViewById(R.id.pollingWebView)
            wvContent.loadUrl(responseUrl.first)

            if(responseUrl.second.isNotEmpty()) setToolbarVisible(true) else setToolbarVisible(false)
            toolbarHolder.bindTitles(responseUrl.second)
        }
    }

    override fun isReady(): Boolean {
        return false
    }

    override fun reset() {
    }

    override fun setLoading(loading: Boolean) {
    }

    /**
     * The script is built on the IO dispatcher and evaluated on Main, because WebView calls belong
     * on the UI thread. A null script sends nothing to the page.
     */
    override fun onTokenRefreshed(callbackName: String) {
        lifecycleScope.launch(Dispatchers.IO) {

            val loginScript = tokenProvider.buildLoginScript(callbackName)
            loginScript?.let {
                launch(Dispatchers.Main) {
                    wvContent.evaluateJavascript(it, null)
                }
            }
        }
    }

    override fun onLoggedOut() {

        // requireActivity throws when the fragment is detached, so the logout is skipped then. The
        // callbacks below use the same guard.
        if (!isAdded) return
        dialogHelper.logoutAndRestart(requireActivity())
    }

    override fun openInBrowser(url: String) {
        if (!isAdded) return

        DeeplinkHandler.openDeeplink(requireActivity(), null, url, null)
    }

    override fun setTitle(title: String?) {
    }

    override fun getSession(): CredentialsPreferences {
        return navigator
    }

    override fun showSslError(error: SslError?) {
        if (!isAdded) return
        SslErrorDialogs.show(requireContext(), error)
    }

    override fun launchIntent(intent: Intent, forceNewTask: Boolean) {
        if (!isAdded) return

        // Any exception from startActivity, such as no app handling the intent, is replaced by a
        // long toast instead of crashing.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            android.widget.Toast.makeText(
                requireContext(),
                R.string.referal_code_platform_not_installed,
                android.widget.Toast.LENGTH_LONG
            ).show()


        }

    }

    override fun closeWebView() {
    }
}
