/*
 * Builds a WebViewConfig from its arguments in onViewCreated, wires the refresh layout, the
 * file-chooser chrome client, AppWebViewClient, the download and back-key listeners to the web
 * view, and then loads the page. AppWebViewClient gets this fragment as its host, so page events
 * come back through setLoading, setTitle, launchIntent, closeWebView and the other host callbacks.
 * Every way out goes through closeWithResult: a logout cancels, while a close or a launch that
 * closes ends with RESULT_OK.
 */
package com.alsabex.selfcare.util.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.user.CredentialsPreferences
import com.alsabex.selfcare.v2.login.LoginStateListener
import com.kddi.kdla.jp.R
import dialog.SphereDialogFragment
import org.koin.android.ext.android.get

/**
 * Shows a web page in the app. Its arguments are the extras of a WebViewActivity intent: "x-url",
 * "x-title", "x-basic-auth" (a BasicAuthParam), "exit_url" (the URL that closes the screen),
 * "should_instrument_urls", "enablePullToReferesh" and "x-use-xauth" (send the session's X-AUTH
 * header). Closing gives its result to the target fragment, or to the activity that hosts it.
 */
class WebViewFragment : Fragment(), AppWebViewClient.HostCallbacks, LoginStateListener {

    /**
     * These are set only in onViewCreated; reading one before then throws, which is why setLoading
     * checks refresh first.
     */
    private lateinit var webView: WebView
    private lateinit var refresh: SwipeRefreshLayout
    private lateinit var chromeClient: FileChooserChromeClient
    private lateinit var config: WebViewConfig

    /** The page's view, as the host and the pull-to-refresh listener reach it to reload it. */
    class Binding(val webView: WebView)

    /**
     * A new Binding around the current web view on each read, so it is valid only once
     * onViewCreated has run.
     */
    val binding: Binding
        get() = Binding(webView)

    companion object {
        // onActivityResult hands only this request code to the chrome client.
        private const val FILE_CHOOSER_REQUEST = 48879

        // An intent with no extras gives an empty Bundle, so every setting takes its default in
        // onViewCreated.
        @JvmStatic
        fun create(intent: Intent) = WebViewFragment().apply { arguments = intent.extras ?: Bundle() }

        @JvmStatic
        fun newInstance(intent: Intent) = create(intent)

        /** Tells the user whether installing the eSIM worked. */
        @JvmStatic
        fun showESimDialog(fragment: WebViewFragment, isFailure: Boolean) {
            // Nothing is shown while the fragment has no activity.
            val manager = fragment.activity?.supportFragmentManager ?: return
            SphereDialogFragment.make {
                title = fragment.getString(if (isFailure) R.string.esim_title_failure else R.string.esim_title_success)
                message = fragment.getString(if (isFailure) R.string.esim_message_failure else R.string.esim_message_success)
                positiveButton = fragment.getString(R.string.esim_action)
            }.show(manager, "SphereDialogFragment")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_web_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        // Missing extras give an empty URL and title, pull-to-refresh on, and URL tracking and
        // X-AUTH off.
        config = WebViewConfig(
            args.getString("x-url") ?: "",
            args.getString("x-title") ?: "",
            args.getSerializable("x-basic-auth") as? BasicAuthParam,
            args.getString("exit_url"),
            args.getBoolean("should_instrument_urls", false),
            args.getBoolean("enablePullToReferesh", true),
            args.getBoolean("x-use-xauth", false)
        )
        setTitle(config.title)
        webView = view.findViewById(R.id.wvContent)
        refresh = view.findViewById<SwipeRefreshLayout>(R.id.srlRefresh).apply {
            isEnabled = config.isPullToRefreshEnabled
            setOnRefreshListener { webView.reload() }
        }
        // The picker is started for a result under FILE_CHOOSER_REQUEST, which onActivityResult
        // passes back to this client.
        chromeClient = FileChooserChromeClient(requireContext(), false, { intent, _ ->
            startActivityForResult(intent, FILE_CHOOSER_REQUEST)
        }, false)
        webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
        }
        webView.webChromeClient = chromeClient
        // The client receives the config as well, so it can act on the exit URL and the tracking
        // setting.
        webView.webViewClient = AppWebViewClient(this, config, this)
        webView.setDownloadListener(PdfDownloadListener(this, webView, config))
        webView.setOnKeyListener(BackKeyListener(webView, this))
        // Called last, so the first page's events already reach the clients and listeners set
        // above.
        load()
    }

    private fun load() {
        // The token is read from the session at this moment and sent only with this first load.
        if (config.useXAuth) webView.loadUrl(config.url, mapOf("X-AUTH" to getSession().getAuthToken()))
        else webView.loadUrl(config.url)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes go on to the default handling.
        if (requestCode == FILE_CHOOSER_REQUEST) chromeClient.handleActivityResult(requestCode, resultCode, data)
        else super.onActivityResult(requestCode, resultCode, data)
    }

    /** Ends the screen with [resultCode]. */
    fun closeWithResult(resultCode: Int) {
        // With a target fragment, the result goes to it directly under its request code and this
        // screen is popped off the back stack; otherwise the hosting activity finishes with the
        // code.
        val target = targetFragment
        if (target != null) {
            target.onActivityResult(targetRequestCode, resultCode, null)
            parentFragmentManager.popBackStack()
        } else {
            activity?.run {
                setResult(resultCode)
                finish()
            }
        }
    }

    override fun setLoading(loading: Boolean) {
        // The client may report loading before onViewCreated has set up the refresh layout.
        if (this::refresh.isInitialized) refresh.isRefreshing = loading
    }

    override fun onLoggedOut() = closeWithResult(Activity.RESULT_CANCELED)

    override fun openInBrowser(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    override fun setTitle(title: String?) {
        // toolbar_title is looked up on every call; with no view or no such TextView, nothing
        // happens.
        view?.findViewById<TextView>(R.id.toolbar_title)?.text = title
    }

    /**
     * The credentials store comes from Koin.
     */
    override fun getSession(): CredentialsPreferences = get()

    override fun showSslError(error: SslError?) {
        // The dialog goes on parentFragmentManager, under the same tag as the eSIM dialog.
        SphereDialogFragment.make {
            title = getString(R.string.dialog_error_title)
            message = getString(R.string.dialog_error_message_unknown)
            positiveButton = getString(R.string.close)
        }.show(parentFragmentManager, "SphereDialogFragment")
    }

    override fun launchIntent(intent: Intent, closeOnLaunch: Boolean) {
        // The activity is started before any close, while the fragment is still attached to its
        // host.
        startActivity(intent)
        if (closeOnLaunch) closeWithResult(Activity.RESULT_OK)
    }

    override fun closeWebView() = closeWithResult(Activity.RESULT_OK)

    /** A plain web view has no barcode scan to wait for, so there is never one to reset. */
    override fun isReady() = true

    /**
     * Nothing to reset.
     */
    override fun reset() {}
}
