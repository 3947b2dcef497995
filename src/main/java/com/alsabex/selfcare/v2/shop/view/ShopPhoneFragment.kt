/*
 * Shows the phone shop as a web page inside a WebView, using the URL from the remote config's shop
 * screen settings. onViewCreated sets everything up: it stores the session's auth token in the
 * shared header map, builds the chrome and web clients, enables JavaScript and storage, and loads
 * the page. The fragment is the AppWebViewClient's host, so that client calls back here to open
 * links, launch intents, show SSL errors or log out. The callbacks that need an activity return
 * early once the fragment is detached. All activity results go to the chrome client, and onStop
 * halts page loading.
 */
package com.alsabex.selfcare.v2.shop.view

import android.annotation.SuppressLint
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ShopRC
import com.alsabex.selfcare.ui.activity.BarCodeCaptureActivity
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.SslErrorDialogs
import com.alsabex.selfcare.util.webview.AppWebViewClient
import com.alsabex.selfcare.util.webview.FileChooserChromeClient
import com.alsabex.selfcare.util.webview.WebViewConfig
import com.alsabex.selfcare.v2.login.LoginStateListener
import com.kddi.kdla.jp.R
import app.deeplink.DeeplinkHandler
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import app.circles.tracking.ShopAnalytics
import app.user.CredentialsPreferences
import app.user.UserPreferences
import timber.log.Timber
import io.reactivex.disposables.CompositeDisposable

class ShopPhoneFragment : BaseFragment(), AppWebViewClient.HostCallbacks, LoginStateListener {

    companion object {

        /**
         * The credentials are fetched once for the class and shared by every instance;
         * onViewCreated reads the auth token from them.
         */
        private val sessionStore = CredentialsPreferences.get()

        /**
         * All instances share this one map, and each onViewCreated overwrites its X-AUTH entry, so
         * it holds the token from the most recent view creation.
         */
        val requestHeaders: HashMap<String, String> = HashMap()

        fun newInstance(args: Bundle) = ShopPhoneFragment().apply { arguments = args }
    }

    override fun getScreenTag(): String {
        return "ShopPhoneFragment"
    }

    private val shopRemoteConfig: ShopRC by lazy {
        FirebaseHelper.create(ShopRC::class.java)
    }

    private val analyticsTracker: ShopAnalytics by inject()

    private val disposables = CompositeDisposable()

    private val sessionManager: CredentialsPreferences by inject()

    private lateinit var wvContent: WebView

    private lateinit var errorLayout: View
    private lateinit var errorTitleTextView: TextView
    private lateinit var errorBodyTextView: TextView

    private lateinit var circlesWebViewClient: AppWebViewClient

    private lateinit var circlesChromeClient: FileChooserChromeClient

    /**
     * Only reset sets this flag, and isReady reports it, so it stays false until the first scan
     * request and is never cleared in this class.
     */
    private var scanPending: Boolean = false

    override fun isReady(): Boolean = scanPending

    override fun reset() {
        // The flag is raised before the scanner launches, so isReady is already true while the
        // scan activity is open.
        scanPending = true
        startActivityForResult(Intent(context, BarCodeCaptureActivity::class.java), 10190)
    }

    override fun setTitle(title: String?) {
    }

    override fun onParamsChanged() {}

    override fun setLoading(loading: Boolean) {
    }

    override fun getSession(): CredentialsPreferences = sessionManager

    override fun onLoggedOut() {
        // requireActivity throws once the fragment is detached, so a callback that arrives late is
        // dropped.
        if (!isAdded) {
            return
        }
        KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).logoutAndRestart(requireActivity())
    }

    override fun openInBrowser(url: String) {
        if (!isAdded) {
            return
        }
        DeeplinkHandler.openDeeplink(requireActivity(), null, url, null)
    }

    override fun launchIntent(intent: Intent, newTask: Boolean) {
        if (!isAdded) {
            return
        }
        // startActivity throws when no installed app can handle the intent; the user then sees a
        // toast instead of a crash.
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

    override fun showSslError(error: SslError?) {
        if (!isAdded) {
            return
        }
        SslErrorDialogs.show(requireContext(), error)
    }

    override fun closeWebView() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, including the scanner's from reset, is forwarded to the chrome client
        // without filtering by request code.
        circlesChromeClient.handleActivityResult(requestCode, resultCode, data)
    }

    override fun getInitialMessage(): String? {
        return "ShopPhoneFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = R.layout.fragment_shop_phone
        val content = inflater.inflate(layout, container, false)
        return inflateBaseLayout(
            inflater,
            content,
            container,
            false,
            null
        )
    }

    override fun onStop() {
        super.onStop()
        // Clearing disposes pending subscriptions but keeps the container usable, and stopLoading
        // halts the page while the fragment is off screen.
        disposables.clear()
        wvContent.stopLoading()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header is refreshed on every view creation, so the map carries the session's current
        // token.
        requestHeaders["X-AUTH"] = sessionStore.getAuthToken()

        wvContent = view.findViewById(R.id.wvContent)
        errorLayout = view.findViewById(R.id.error_layout)
        errorTitleTextView = view.findViewById(R.id.error_text_view)
        errorBodyTextView = view.findViewById(R.id.error_text_view_body)
        val refreshButton: TextView = view.findViewById(R.id.fragment_base_layout_refresh)
        errorTitleTextView.text =
            resources.getString(R.string.data_loading_error_message_title)
        errorBodyTextView.text =
            resources.getString(R.string.data_loading_error_message_body)

        val config = WebViewConfig(
            "",
            "",
            null,
            null,
            false, false, false
        )
        // File-chooser intents from the page are started for a result, and the answer comes back
        // through onActivityResult to this client.
        circlesChromeClient =
            FileChooserChromeClient(requireContext(), false, { intent, _ ->
                startActivityForResult(intent, 48879)
            }, false)
        circlesWebViewClient =
            AppWebViewClient(this, config, this)
        val webSettings = wvContent.settings
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true
        webSettings.databaseEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        wvContent.webChromeClient = circlesChromeClient
        wvContent.webViewClient = circlesWebViewClient
        wvContent.setOnKeyListener(WebViewBackKeyListener(wvContent, this))
        // The page starts out shown and the error layout hidden; INVISIBLE still keeps the error
        // layout's space in the layout.
        wvContent.visibility = View.VISIBLE
        errorLayout.visibility = View.INVISIBLE
        // At this point this.view is the view passed in, so the lookup finds the same web view.
        // The page URL is the defaultUrl of the remote config's shop screen.
        this.view?.let {
            wvContent = it.findViewById(R.id.wvContent)
            val url = shopRemoteConfig.getShopScreen().defaultUrl
            Timber.tag("ShopPhoneFragment").d("Shop Page: %s", url)
            wvContent.loadUrl(url)
        }
        // The event is sent on every view creation, so returning to this fragment from the back
        // stack records it again.
        analyticsTracker.trackPhoneClick()
    }
}
