/*
 * Shows a remotely configured web page in a WebView, optionally narrowed to one card through a
 * "card" query parameter taken from the fragment's params. On view creation it fills shared
 * request headers and sets a cookie for the built URL. It then wires a file-chooser chrome client,
 * a download-aware web view client, a JavaScript bridge and a back-key listener, and loads the
 * page. The companion object holds the card name and headers for every instance, so buildUrl and
 * loadWebView read whatever onViewCreated or onParamsChanged last stored. The web view client and
 * the bridge call back through the HostCallbacks and TokenCallback methods.
 */
package com.alsabex.selfcare.v2.explore.views

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.alsabex.fbrc.ExploreRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.SslErrorDialogs
import com.alsabex.selfcare.util.webview.DownloadWebViewClient
import com.alsabex.selfcare.util.webview.FileChooserChromeClient
import com.alsabex.selfcare.util.webview.WebViewConfig
import com.kddi.kdla.jp.R
import app.deeplink.DeeplinkHandler
import disposables.DisposableBag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import app.session2.SessionDetails
import app.user.CredentialsPreferences
import app.user.UserPreferences
import app.webauth.JsBridge
import app.webauth.LoginScriptBuilder
import app.webauth.TokenCallback
import java.lang.ref.WeakReference

class ExploreFragment : BaseFragment(), DownloadWebViewClient.HostCallbacks, TokenCallback {

    companion object {
        /**
         * The literal "placeholderCardName" is the sentinel that buildUrl treats as no card, so
         * nothing is appended while it is set.
         */
        private var cardName = "placeholderCardName"
        /**
         * Captured once, when the companion object is first initialised, and reused for the
         * headers and cookie of every instance.
         */
        private val defaultSession = CredentialsPreferences.CredentialsProvider.get()
        /**
         * Sent with every loadUrl call; because it lives in the companion, entries written by one
         * instance carry over to later ones.
         */
        private val headers = HashMap<String, String>()

        fun newInstance(args: Bundle) = ExploreFragment().apply { arguments = args }

        /**
         * Looks the WebView up again from the fragment's view and loads the current URL with the
         * shared headers; if the view does not exist yet, nothing is loaded.
         */
        private fun loadWebView(fragment: ExploreFragment) {
            val url = fragment.buildUrl()

            fragment.view?.run {
                fragment.wvContent = findViewById(R.id.webView)
                fragment.wvContent.loadUrl(url, headers)
            }

        }
    }


    lateinit var wvContent: WebView
    internal lateinit var circlesWebViewClient: DownloadWebViewClient
    lateinit var circlesChromeClient: FileChooserChromeClient
    lateinit var errorTitleTextView: TextView
    lateinit var errorBodyTextView: TextView


    private val remoteConfig: ExploreRC by lazy { FirebaseHelper.create(ExploreRC::class.java) }
    private val tokenService: LoginScriptBuilder by inject()
    private val disposables = DisposableBag()
    private val appInfo: SessionDetails by inject()
    private val sessionProvider: CredentialsPreferences by inject()


    override fun getScreenTag(): String = "ExploreFragment"
    override fun getInitialMessage(): String? = "ExploreFragment"


    override fun closeWebView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val translations = mutableListOf<String>()

        translations.add("8142451b-9efc-4507-880f-e598917dde29")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val content = inflater.inflate(R.layout.fragment_explore, container, false)
        // The explore layout is passed as content to inflateBaseLayout, and its result becomes the
        // root, so the error views and refresh button are looked up in that combined hierarchy.
        return inflateBaseLayout(inflater, content, container, false, null)
    }

    override fun onStop() {
        super.onStop()
        // Cleared on every stop so subscriptions held in the bag end when the fragment leaves the
        // screen.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are replaced by getParams() before "card" is read; a missing key falls back to
        // the sentinel, so buildUrl adds no parameter.
        arguments = getParams()
        val fixedArgs = arguments?.getString("card")

        cardName = fixedArgs ?: "placeholderCardName"


        // X-AUTH carries the stored email, or an empty string when there is none.
        headers["X-AUTH"] = defaultSession.email.orEmpty()

        headers["X-App-Version"] = appInfo.sessionId

        val cookieManager = CookieManager.getInstance()
        val url = buildUrl()

        // The cookie is keyed to the built URL but scoped by the remotely configured domain, and
        // it is set before loadWebView so the first request can carry it.
        val cookieDomain = remoteConfig.exploreConfig.cookieDomainUrl
        AppLogger.withTag("ExploreFragment").log("EXPLORE COOKIE: %s", cookieDomain)

        cookieManager.setCookie(
            url,
            "x-auth=${defaultSession.email};Domain=${cookieDomain};X-App-Version=${appInfo.sessionId};Secure;HttpOnly"
        )


        wvContent = view.findViewById(R.id.webView)
        val errorLayout: View = view.findViewById(R.id.error_layout)
        errorTitleTextView = view.findViewById(R.id.error_text_view)
        errorBodyTextView = view.findViewById(R.id.error_text_view_body)
        val refreshButton: TextView = view.findViewById(R.id.fragment_base_layout_refresh)

        errorTitleTextView.text = resources.getString(R.string.data_loading_error_message_title)
        errorBodyTextView.text = resources.getString(R.string.data_loading_error_message_body)

        setToolbarVisible(false)

        val webViewConfig = WebViewConfig("", "", null, null, false, false, false)



        // The launcher starts the chooser intent from this fragment, and the result returns
        // through onActivityResult; the last argument says whether the page URL resolves to an
        // installed activity.
        circlesChromeClient = FileChooserChromeClient(
            requireContext(),
            false,
            {
                    intent, _ ->
                // request code under which the file chooser result comes back
                startActivityForResult(
                    intent,
                    48879
                )
            },canResolveUrl()
        )


        circlesWebViewClient = DownloadWebViewClient(
            this,
            webViewConfig
        )


        wvContent.settings.apply {
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        // The bridge is exposed to page scripts under a name from resources and holds this
        // fragment weakly, so it does not keep a destroyed fragment reachable.
        wvContent.addJavascriptInterface(
            JsBridge(WeakReference(this)),
            wvContent.context.getString(R.string.povo_android_web_bridge)
        )
        // Multiple windows are turned on only under the same resolve check that is given to the
        // chrome client.
        if (canResolveUrl()) wvContent.settings.setSupportMultipleWindows(true)
        wvContent.webChromeClient = circlesChromeClient
        wvContent.webViewClient = circlesWebViewClient

        wvContent.setOnKeyListener(WebViewKeyListener(wvContent, this))




        // Runs last so the clients, bridge, cookie and headers are in place before the first
        // request.
        loadWebView(this)

    }

    /**
     * A card is joined with "&" when the configured URL already has a query and with "?"
     * otherwise; for example, a base of .../list?a=1 with card gold gives .../list?a=1&card=gold,
     * while the sentinel leaves the base unchanged. The card value is inserted as is.
     */
    fun buildUrl(): String {

        val fullUrl = remoteConfig.exploreConfig.defaultUrl

        val card = if (cardName != "placeholderCardName") {
            if (fullUrl.contains("?")) {
                "&card=$cardName"
            } else {
                "?card=$cardName"
            }
        } else ""


        AppLogger.withTag(getScreenTag()).log("EXPLORE: %s", fullUrl + card)

        return "$fullUrl$card"
    }

    /**
     * Re-reads the card and reloads the page; the headers and cookie keep the values set in
     * onViewCreated.
     */
    override fun onParamsChanged() {
        arguments = getParams()
        cardName = arguments?.getString("card") ?: "placeholderCardName"
        loadWebView(this)
    }


    /**
     * Builds the same URL as the page load and asks the package manager whether any activity
     * handles ACTION_VIEW for it.
     */
    fun canResolveUrl(): Boolean {
        val url = buildUrl()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        return intent.resolveActivity(requireContext().packageManager) != null
    }

    override fun setTitle(title: String?) {}

    override fun setLoading(show: Boolean) {}

    /**
     * The isAdded checks here and below skip callbacks that arrive after the fragment is detached,
     * since requireContext and requireActivity would throw then.
     */
    override fun showSslError(error: SslError?) {
        if(!isAdded) return
        SslErrorDialogs.show(requireContext(), error)
    }

    /**
     * The login script is built on the IO dispatcher; a null script ends the coroutine silently,
     * otherwise it runs in the page on the main thread.
     */
    override fun onTokenRefreshed(callbackName: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val token = tokenService.buildLoginScript(callbackName)
            token ?: return@launch
            launch(Dispatchers.Main) {
                wvContent.evaluateJavascript(token, null)
            }
        }
    }

    override fun onLoggedOut() {
        if(!isAdded) return
        KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).logoutAndRestart(requireActivity())
    }

    override fun launchIntent(intent: Intent, external: Boolean) {
        if(!isAdded) return
        // Any exception from startActivity, for instance when no app handles the intent, becomes a
        // long toast instead of a crash.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(
                requireContext(),
                R.string.referal_code_platform_not_installed,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun openInBrowser(url: String) {
        if(!isAdded) return
        DeeplinkHandler.openDeeplink(requireActivity(), null, url, null)
    }

    override fun getSession(): CredentialsPreferences = sessionProvider

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request code is passed on, so matching the chooser's code is left to the chrome
        // client.
        circlesChromeClient.handleActivityResult(requestCode, resultCode, data)
    }


}
